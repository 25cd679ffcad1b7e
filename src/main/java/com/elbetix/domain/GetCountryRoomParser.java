/*
 * Turns a room-list reply into a loose key/value map. parseResponseToHashMap passes the inherited
 * mResponse string to the static parser. That parser records a connect flag, the status code and
 * message, and, on status 0, the rooms list that AttentionRoomInfo.json2Bean builds from data.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.AttentionRoomInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCountryRoomParser extends ResponseParser {

    public GetCountryRoomParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (mResponse != null) {
            result = parseFansConsumResult(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 解析房间列表
     */
    public static HashMap<Object, Object> parseFansConsumResult(String jsonString) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        // The literal reply "fail" returns at once with connect = 1 and no other keys; any other
        // text sets connect = 0 and is parsed as JSON.
        if (jsonString.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject response = new JSONObject(jsonString);
            JSONObject jsStatus = response.optJSONObject("status");
            // Without a status object the result is null, not the partial map, so callers must
            // null-check.
            if (jsStatus == null)
                return null;
            // statuscode is read as text and then parsed, so a JSON string "0" and a JSON number 0
            // both give 0.
            int nStatus = Integer.parseInt(jsStatus.optString("statuscode"));
            String strMessage = jsStatus.optString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject jsData = response.optJSONObject("data");
                // When data has no rooms key, the map keeps only connect, statuscode and message.
                if (jsData.has("rooms")) {
                    map.put("rooms", AttentionRoomInfo.json2Bean(jsData, "rooms"));

                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return map;
    }
}
