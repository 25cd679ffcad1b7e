package http;

import android.widget.Toast;

import com.showself.utils.Utils;

import ec.a0;
import ec.d0_2;
import ec.e0_2;
import ec.k0_2;
import ec.z_2;

import java.util.HashMap;

/**
 * Sends one request to url with the configured timeouts. Each timeout defaults to 5.
 */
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

    /**
     * Any exception makes this return null, so callers must check the result.
     */
    public final k0_2 execute() {
        try {
            z_2 builder = new z_2();


            // A zero timeout is not passed to the builder at all.
            if (this.connectTimeout != 0) {
                builder.a(this.connectTimeout);
            }

            if (this.readTimeout != 0) {
                builder.b(this.readTimeout);
            }

            if (this.writeTimeout != 0) {
                builder.d(this.writeTimeout);
            }

            a0 call = new a0(builder);
            e0_2 request = new e0_2();
            request.g(this.url);
            request.b();


            return d0_2.d(call, request.a()).b();
        } catch (Exception ex) {
            ex.getMessage();
            Toast toast = Utils.toast;
            return null;
        }
    }
}
