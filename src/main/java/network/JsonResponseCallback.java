package network;

import org.json.JSONObject;

/**
 * Waits for the reply to one request sent over the chat connection: requestId names the request,
 * and onResponse gets the reply's JSON (null when none came or it could not be read).
 */
public abstract class JsonResponseCallback {

    public final String requestId;

    public JsonResponseCallback(String requestId) {
        this.requestId = requestId;
    }

    public abstract void onResponse(JSONObject response);
}
