/*
 * Runs an interval query on its own thread. It sends an HTTP GET with the caller's query string
 * appended, reads the whole response body into one string and parses it as a JSON object. On errno
 * 0 it passes the interval to the callback and stores it with the current time in StatsTimer.
 * Every other outcome ends in onQueryError with a distinct code: the server errno, the HTTP
 * status, 2000 for a parse failure or -1 for an I/O failure.
 */
package com.ksyun.mc.agoravrtc.stats.query;

import android.util.Log;

import com.ksyun.mc.agoravrtc.stats.util.StatsTimer;
import com.ksyun.mc.agoravrtc.stats.result.StatsConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the reporting interval from the server and passes the result to the callback.
 */
public class IntervalQueryTask extends Thread {
    public static final int CONNECT_TIMEOUT_MS = 5 * 1000;
    private static final int READ_TIMEOUT_MS = 5 * 1000;


    private QueryCallback callback;
    private final String queryParams;

    public IntervalQueryTask(QueryCallback callback, String queryParams) {
        this.callback = callback;
        this.queryParams = queryParams;
    }

    @Override
    public void run() {
        super.run();
        try {
            String url = "http://videodev.example:8980/univ/intervalquery?" + queryParams;
            URL object = new URL(url);

            // The full URL, query parameters included, is logged only when StatsConfig has logging
            // enabled.
            if (StatsConfig.getInstance().isLogEnabled()) Log.d("auth", "url = " + object.toString());

            HttpURLConnection connection = (HttpURLConnection) object.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);

            try {
            if (connection.getResponseCode() == 200) {
                InputStreamReader buffer = new InputStreamReader(connection.getInputStream());
                BufferedReader bf = new BufferedReader(buffer);
                try {
                String inputLine = "";
                StringBuffer resultData = new StringBuffer();
                // readLine strips line terminators, so a multi-line body is joined with no
                // separators before it is parsed.
                while ((inputLine = bf.readLine()) != null) {
                    resultData.append(inputLine);
                }
                try {
                    JSONObject json = new JSONObject(resultData.toString());
                    // getInt throws JSONException when errno is missing or not numeric, so that
                    // case is reported as 2000 rather than as a server error.
                    int errno = json.getInt("errno");
                    if (errno == 0) {
                        int interval = json.getInt("interval");
                        if (callback != null) {
                            callback.onIntervalResult(errno, interval);
                            // StatsTimer is updated only inside the callback check and only after
                            // onIntervalResult returns; with a null callback the interval is not
                            // stored anywhere.
                            StatsTimer.setInterval(interval);
                            StatsTimer.setLastQueryTime(System.currentTimeMillis());
                        }
                    } else {
                        // If errmsg is absent, getString throws and the caller gets 2000 instead
                        // of the server's errno.
                        String errmsg = json.getString("errmsg");
                        if (callback != null) {
                            callback.onQueryError(errno, errmsg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onQueryError(2000, "json result parse failed");
                    }
                }
                } finally {
                    buffer.close();
                    bf.close();
                }
            } else {
                int errno = connection.getResponseCode();
                if (callback != null) {
                    callback.onQueryError(errno, null);
                }
            }
            } finally {
                // The finally block disconnects on every path through the try, including a thrown
                // exception.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Also catches MalformedURLException from building the URL and failures from opening
            // the connection or reading it; all of these become -1 with the exception text.
            e.printStackTrace();
            if (callback != null) {
                callback.onQueryError(-1, e.toString());
            }
        }
    }
}
