/*
 * Handles JSON responses for two callers, chosen by which constructor built the handler. For a
 * gift-panel message it copies the server msgid into the sent message object when the status code
 * is 0 and the message type is 106. For a TelraFenActivity connection it resets the failure count,
 * cancels message 9999, runs UI tasks and joins the room on the first success. It reconnects when
 * the response or its status is missing or the status code is nonzero.
 */
package app.show.listener;

import android.widget.Toast;

import app.telrafen.handler.ShowUiTask;

import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.HashMap;

import network.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kind 0：GiftPanel 消息回执；kind 1：TelraFenActivity 连接结果。
 */
public final class JsonResponseHandler extends JsonResponseCallback {

    /**
     * kind fixes the payload type. 0 means a JSONObject gift message and 1 means an
     * TelraFenActivity. The response handlers cast the payload to match.
     */
    public final int kind;

    public final Object payload;

    /**
     * Builds the activity variant; msg goes to the superclass and mode is not stored.
     */
    public JsonResponseHandler(TelraFenActivity target, String msg, int mode) {
        super(msg);
        this.kind = 1;
        this.payload = target;
    }

    /**
     * Builds the gift-panel variant, holding the JSON message that a successful response amends in
     * place.
     */
    public JsonResponseHandler(String msg, JSONObject jsonObject) {
        super(msg);
        this.kind = 0;
        this.payload = jsonObject;
    }

    private void onGiftPanelResponse(JSONObject response) {
        JSONObject giftbag = (JSONObject) this.payload;
        // Responses without a status object leave the message unchanged.
        if (response != null && response.optJSONObject("status") != null) {
            JSONObject status = response.optJSONObject("status");
            if (status.optInt("statuscode") == 0 && giftbag.optInt("type") == 106) {
                try {
                    // The payload object itself is changed, so every holder of that JSONObject
                    // sees the msgid; a response without msgid writes 0 through optInt.
                    giftbag.put("msgid", response.optInt("msgid"));
                } catch (JSONException e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                }
            }
        }
    }

    private void onTelraFenActivityResponse(JSONObject response) {
        TelraFenActivity ac = (TelraFenActivity) this.payload;
        if (response != null) {
            JSONObject status = response.optJSONObject("status");
            if (status != null && status.optInt("statuscode") == 0) {
                // Success resets the failure counter and removes any pending message 9999 from the
                // activity's handler before any UI work.
                ac.failCount = 0;
                if (ac.messageHolder != null && ac.messageHolder.handler != null) {
                    ac.messageHolder.handler.removeMessages(9999);
                }
                ac.runOnUiThread(new ShowUiTask(ac, 5));
                // The first success queues a posters task carrying the room id; an active activity
                // then runs UI task 6, while an inactive one only gets roomJoined set. Once
                // roomJoined is true, later successes just refresh the room while active.
                if (!ac.roomJoined) {
                    HashMap params = new HashMap<>();
                    ac.addTask(com.bef.effectsdk.IdiomHelper.putIntAndWrap(ac.roomId, params, "roomid", TelraFenActivity.CODE_POSTERS, params), ac);
                    if (ac.isActive) {
                        ac.runOnUiThread(new ShowUiTask(ac, 6));
                    } else {
                        ac.roomJoined = true;
                    }
                } else {
                    if (ac.isActive) {
                        ac.refreshRoom();
                    }
                }
            } else {
                // A missing or nonzero status code leads to reconnect, as does a null response
                // below.
                ac.serverConfig.getShall_serv_ip();
                ac.reconnect();
            }
        } else {
            ac.serverConfig.getShall_serv_ip();
            ac.reconnect();
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch (this.kind) {
            case 0: // GiftPanel
                onGiftPanelResponse(response);
                break;
            default: // TelraFenActivity
                onTelraFenActivityResponse(response);
                break;
        }
    }
}
