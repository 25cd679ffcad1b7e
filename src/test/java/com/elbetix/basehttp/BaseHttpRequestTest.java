/*
 * Checks the app's shared HTTP client against the test server in two ways. The first test holds up
 * one request with an Apache HTTP response interceptor, and every connection hand-back with a
 * log4j appender on the connection manager's logger, while six requests run side by side; it
 * expects each of them to answer 200. The second test ends a session on the server, leaves an
 * empty login token saved, and expects a request still to call back. The hooks put on the shared
 * client and logger are taken off again in finally, as the client is shared.
 */
package com.elbetix.basehttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import app.dialog.TaggedHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.Header;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.protocol.HttpCoreContext;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's API client runs its requests side by side, and each is answered. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpRequestTest extends AppTest {

    @Test
    public void aRequestHeldUpWhileOthersComeAndGoIsStillAnswered() throws Exception {
        String session = Accounts.create("sidebyside", 0).login().getSessionId();
        AsyncHttpClient client = BaseHttpRequest.getClient();
        // the first request's thread is held up once its answer is in, as a busy machine holds one
        // up, while another request takes its connection and gives it back, held up in turn between
        // marking it given back and letting go of it; then the first reads its connection for the
        // user token
        HttpResponseInterceptor holdUp = (response, context) -> {
            // Only the request for uid 0 matches "users/0/"; the others are for uids 1 to 5, so
            // just the first is held, for 300 ms.
            if (HttpCoreContext.adapt(context).getRequest().getRequestLine().getUri().contains("users/0/")) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        ((DefaultHttpClient) client.getHttpClient()).addResponseInterceptor(holdUp, 0);
        Logger connections = Logger.getLogger(ThreadSafeClientConnManager.class);
        // Sleeps 500 ms on each event of this logger whose message starts "Released connection",
        // so the thread giving the connection back is held inside the logging call.
        AppenderSkeleton givingBack = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                if (String.valueOf(event.getMessage()).startsWith("Released connection")) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }

            // Nothing is held open, so there is nothing to close.
            @Override
            public void close() {
            }

            // append never formats the event, so no layout is needed.
            @Override
            public boolean requiresLayout() {
                return false;
            }
        };
        // DEBUG lets the connection manager's release messages reach the appender.
        connections.setLevel(Level.DEBUG);
        connections.addAppender(givingBack);
        try {
            // Callbacks may run on other threads, hence a thread-safe list; a failure adds its
            // error's text, so a failing run shows that error in the assertion message.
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
                // Waiting 50 ms after the first request gives it a head start on a connection; the
                // next five follow 5 ms apart, so they come and go while it is held.
                Thread.sleep(uid == 0 ? 50 : 5);
            }
            assertTrue(waitFor(() -> results.size() == 6));
            // Six 200s are expected; any failure adds a string and breaks the equality.
            assertEquals(Collections.nCopies(6, 200), results);
        } finally {
            ((DefaultHttpClient) client.getHttpClient()).removeResponseInterceptorByClass(holdUp.getClass());
            connections.removeAppender(givingBack);
            // A null level makes this logger take its level from its parents again.
            connections.setLevel(null);
        }
    }

    @Test
    public void anEndedSessionWithNoLoginTokenLeftStillAnswersTheRequest() throws Exception {
        LoginResultInfo me = Accounts.create("notoken", 0).login();
        // The session is ended on the server, then the login token is emptied and saved, so no
        // login token is left.
        Accounts.post(server.baseUrl() + "stub/session/expire?uid=" + me.getUserId(), new JSONObject());
        me.setLoginToken("");
        AppUtils.saveLoginInfo(me);
        // A one-slot array lets the callback lambda hand its result back to the test thread.
        Object[] reply = new Object[1];
        new BaseHttpRequest(BaseHttpRequest.getApiUrl(0, "users/setting"), new TaggedHolder(9), new ResponseParser(2),
                RuntimeEnvironment.getApplication()).requestPost((request, result) -> reply[0] = result);
        assertTrue("the request got no reply", waitFor(() -> reply[0] != null));
        // The reply still arrives through the callback, as a map whose statuscode is -998.
        assertEquals(-998, ((HashMap) reply[0]).get("statuscode"));
    }
}
