/*
 * Performs one HTTP call on the calling thread with HttpURLConnection and turns the JSON reply
 * into a result. executeSync calls perform, which sends either a plain request with the configured
 * method or, once setMultipart has supplied parts, a multipart POST; it reads the whole body as
 * UTF-8 and hands it to parseReply. Transport failures and unparsable JSON both become
 * APIException with code NO_REPLY, so callers see one code for a missing usable reply.
 * setMultipart must be called before executeSync to take effect.
 */
package com.galvavik.services.api.http;

import com.galvavik.core.api.client.APIException;
import com.galvavik.core.api.result.ResultData;
import com.galvavik.core.api.result.ResultStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A service request run on the calling thread. The reply is {"status":{"statuscode","message"},
 * "data":{...}}: a non-zero statuscode becomes an APIException with that code, and data is read
 * into the request's result type (null when the reply has none).
 */
public class HttpSyncRequest<T extends ResultData> {

    /**
     * Reads a reply's data object (as JSON text) into the result type.
     */
    public interface DataParser<T> {
        /**
         * Receives the data object re-serialised with toString, not the raw reply body; it is
         * called only when the reply has a data object.
         */
        T parse(String dataJson);
    }

    /**
     * A code mapped by methodName: 1 POST, 2 PUT, 3 DELETE, anything else GET. It is ignored for
     * multipart requests, which always POST.
     */
    private final int method;
    private final String url;
    private final String apiName;
    private final Object tag;
    private final DataParser<T> parser;
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds; 0 means no timeout
     * for HttpURLConnection.
     */
    private final int timeoutMillis;
    /**
     * Null until setMultipart is called; either map being non-null switches perform to a multipart
     * POST.
     */
    private Map<String, String> formParams;
    private Map<String, byte[]> files;

    public HttpSyncRequest(int method, String url, String apiName, Object tag, DataParser<T> parser, int timeoutMillis) {
        this.method = method;
        this.url = url;
        this.apiName = apiName;
        this.tag = tag;
        this.parser = parser;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Makes this a multipart POST with the given text parts and file parts.
     */
    public void setMultipart(Map<String, String> formParams, Map<String, byte[]> files) {
        this.formParams = formParams;
        this.files = files;
    }

    public String getUrl() {
        return url;
    }

    public String getApiName() {
        return apiName;
    }

    public Object getTag() {
        return tag;
    }

    public T executeSync() throws APIException {
        String body;
        try {
            body = perform();
        } catch (IOException e) {
            // Any IOException, including an HTTP status that comes without a body, becomes
            // NO_REPLY with the URL in the message and the cause kept.
            throw new APIException(APIException.NO_REPLY, "request failed: " + url, e);
        }
        return parseReply(body);
    }

    T parseReply(String body) throws APIException {
        try {
            JSONObject reply = new JSONObject(body);
            JSONObject statusObj = reply.optJSONObject("status");
            // The code is read from a nested status object when present, otherwise from top-level
            // statuscode and message. A missing code reads as 0, which counts as success. E.g.
            // {"statuscode":3,"message":"x"} throws APIException(3, "x").
            ResultStatus status = statusObj == null
                    ? new ResultStatus(reply.optInt("statuscode"), reply.optString("message"))
                    : new ResultStatus(statusObj.optInt("statuscode"), statusObj.optString("message"));
            if (status.getStatuscode() != 0) {
                throw new APIException(status.getStatuscode(), status.getMessage());
            }
            JSONObject data = reply.optJSONObject("data");
            // A successful reply without a data object yields null rather than calling the parser.
            return data == null ? null : parser.parse(data.toString());
        } catch (JSONException e) {
            // Malformed JSON, such as an HTML error page, is reported with the same NO_REPLY code
            // as a network failure.
            throw new APIException(APIException.NO_REPLY, "unreadable reply from " + url, e);
        }
    }

    private String perform() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeoutMillis);
        conn.setReadTimeout(timeoutMillis);
        conn.setRequestProperty("Accept", "application/json");
        try {
            // An empty map still counts here, so setMultipart with two empty maps sends a POST
            // carrying only the closing boundary.
            if (formParams != null || files != null) {
                writeMultipart(conn);
            } else {
                conn.setRequestMethod(methodName(method));
            }
            int code = conn.getResponseCode();
            // For 4xx and 5xx the error stream is read instead, so a JSON error reply still
            // reaches parseReply and its status code.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + code + " without a body");
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                // Reads in 8 KB chunks until end of stream; the whole body is held in memory.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // Runs even when writing or reading fails, after the stream has been closed.
            conn.disconnect();
        }
    }

    private void writeMultipart(HttpURLConnection conn) throws IOException {
        // A random UUID with its dashes removed gives 32 hex digits after four leading dashes,
        // unlikely to occur inside any part.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestMethod("POST");
        // setDoOutput must come before getOutputStream; the request is sent when perform later
        // asks for the response code.
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        try {
            if (formParams != null) {
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    // Each text part opens with --boundary, a Content-Disposition header naming
                    // the field, and a blank line; a null value is written as the text null.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            if (files != null) {
                for (Map.Entry<String, byte[]> entry : files.entrySet()) {
                    // The map key serves as both the field name and the filename, and every file
                    // is sent as application/octet-stream.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + entry.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(entry.getValue());
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
            }
            // The closing delimiter is the boundary followed by two dashes, which ends the
            // multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }

    /**
     * E.g. methodName(2) returns PUT, while methodName(0) or methodName(7) returns GET.
     */
    static String methodName(int method) {
        switch (method) {
            case 1:
                return "POST";
            case 2:
                return "PUT";
            case 3:
                return "DELETE";
            default:
                return "GET";
        }
    }
}
