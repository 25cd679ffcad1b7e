/*
 * Parses the server reply to a medal-display change into a HashMap with a connect flag plus a
 * status code and message. parseResponseToHashMap delegates to the static parseBoardTagResult
 * whenever the inherited mResponse is set.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//换勋章显示
public class ChangeMedalShowParser extends ResponseParser {
    public ChangeMedalShowParser() {
        super(2);
    }

    /**
     * The literal reply "fail" gives {connect=1} and nothing else. Any other text gives connect=0,
     * after which the status object's code and message are added. If the status object is missing,
     * the method returns null instead of the map, and on a JSONException the map keeps only
     * connect=0.
     */
    public static HashMap<Object, Object> parseBoardTagResult(String response) {
        HashMap<Object, Object> result = new HashMap<Object, Object>();
        if (response.equals("fail")) {
            result.put("connect", 1);
        } else {
            result.put("connect", 0);
            try {
                JSONObject root = new JSONObject(response);
                JSONObject status = root.optJSONObject(STATUS_KEY);
                if (status == null) {
                    return null;
                }
                int resultCode = Integer.parseInt(status.optString("statuscode"));
                String resultMsg = status.optString("message");
                result.put(NetConstants.KEY_STATUS_CODE, resultCode);
                result.put(NetConstants.KEY_MESSAGE, resultMsg);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if (mResponse != null) {
            return parseBoardTagResult(mResponse);
        }

        return null;
    }
}
