/*
 * Turns a finished HttpURLConnection into failure text. readErrorMessage returns null for any 2xx
 * status. Otherwise it returns a heading with the URL and status code, followed by the server's
 * error body. close disconnects the connection.
 */
package app.dispatch;

import app.logging.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpErrorReader implements Closeable {

    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    public String readErrorMessage() {
        boolean success = false;
        try {
            // Integer division groups status codes by hundreds: 204 / 100 is 2, so it succeeds,
            // while 404 / 100 is 4, so it fails.
            if (connection.getResponseCode() / 100 == 2) {
                success = true;
            }
        } catch (IOException e) {
            // an unreadable response code counts as a failure
        }
        if (success) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to fetch " + connection.getURL() + ". Failed with "
                    + connection.getResponseCode() + "\n");

            // getErrorStream is null when the server sent no error body, so only the heading line
            // is returned.
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                return sb.toString();
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder sb2 = new StringBuilder();
            try {
                while (true) {
                    String readLine = br.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb2.append(readLine).append('\n');
                }
            } finally {
                // Closing in finally releases the stream even if readLine throws; a failure while
                // closing is ignored so the body already read is still returned.
                try {
                    br.close();
                } catch (Exception unused) {
                }
            }

            sb.append(sb2.toString());
            return sb.toString();
        } catch (IOException e) {
            Logger.error("get error failed ", e);
            return e.getMessage();
        }
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
