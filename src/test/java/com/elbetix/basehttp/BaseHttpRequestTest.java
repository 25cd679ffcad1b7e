package com.elbetix.basehttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.Header;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's API client runs its requests side by side, and each is answered. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpRequestTest extends AppTest {

    @Test
    public void aRequestHeldUpWhileOthersComeAndGoIsStillAnswered() throws Exception {
        String session = Accounts.create("sidebyside", 0).login().getSessionId();
        AsyncHttpClient client = BaseHttpRequest.getClient();
        // the first request's thread is held up on its way, as a busy machine holds one up, while
        // the other requests take their connections and give them back
        HttpRequestInterceptor holdUp = (request, context) -> {
            if (request.getRequestLine().getUri().contains("users/0/")) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        ((DefaultHttpClient) client.getHttpClient()).addRequestInterceptor(holdUp, 0);
        try {
            List<Object> results = new CopyOnWriteArrayList<>();
            for (int uid = 0; uid < 6; uid++) {
                client.get(server.baseUrl() + "v2/users/" + uid + "/info?accessToken=" + session, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int status, Header[] headers, String body) {
                        results.add(status);
                    }

                    @Override
                    public void onFailure(int status, Header[] headers, String body, Throwable error) {
                        results.add(String.valueOf(error));
                    }
                });
                Thread.sleep(uid == 0 ? 50 : 5);
            }
            assertTrue(waitFor(() -> results.size() == 6));
            assertEquals(Collections.nCopies(6, 200), results);
        } finally {
            ((DefaultHttpClient) client.getHttpClient()).removeRequestInterceptorByClass(holdUp.getClass());
        }
    }
}
