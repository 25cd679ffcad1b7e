/*
 * Issues one blocking HTTP GET to url with a newly built OkHttpClient whose connect, read and
 * write timeouts default to 5 seconds each. execute returns the Response, which the caller must
 * close, or null if building or running the call throws.
 */
package http;

import android.widget.Toast;

import com.showself.utils.Utils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class HttpClientFactory {
    public boolean retryOnConnectionFailure;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public String url;
    public String returnType;

    public HttpClientFactory() {
        this.retryOnConnectionFailure = true;
        this.connectTimeout = 5;
        this.readTimeout = 5;
        this.writeTimeout = 5;
        this.url = "";
        this.returnType = "RETURN_TYPE_STRING";
        HashMap headers = new HashMap();
    }

    public final Response execute() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();


            // A zero timeout skips the builder call, which leaves OkHttp's own default in place
            // rather than disabling the timeout.
            if (this.connectTimeout != 0) {
                builder.connectTimeout(this.connectTimeout, TimeUnit.SECONDS);
            }

            if (this.readTimeout != 0) {
                builder.readTimeout(this.readTimeout, TimeUnit.SECONDS);
            }

            if (this.writeTimeout != 0) {
                builder.writeTimeout(this.writeTimeout, TimeUnit.SECONDS);
            }

            OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(this.url);
            requestBuilder.get();


            // execute blocks the calling thread until the response headers arrive.
            return client.newCall(requestBuilder.build()).execute();
        } catch (Exception ex) {
            ex.getMessage();
            Toast toast = Utils.toast;
            return null;
        }
    }
}
