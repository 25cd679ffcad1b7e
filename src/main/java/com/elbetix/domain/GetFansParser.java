/*
 * Parses a reply that carries one result object rather than a list. After the shared
 * connect/status handling, status 0 copies fixed fields of data into flat keys: avatar, success,
 * animation_message, money, flower_add_time, token and event_cost. Missing fields fall back to the
 * org.json defaults of empty string, false or 0, so every one of these keys is present whenever
 * status is 0 and data exists.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFansParser extends ResponseParser {

    public GetFansParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (mResponse != null) {
            result = parseStatusResult(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 送花
     */
    public static HashMap<Object, Object> parseStatusResult(String jsonString) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        // A "fail" reply sets only connect to 1.
        if (jsonString.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject response = new JSONObject(jsonString);
            JSONObject jsStatus = response.optJSONObject("status");
            // A missing status object returns null rather than a map.
            if (jsStatus == null)
                return null;
            int nStatus = Integer.parseInt(jsStatus.optString("statuscode"));
            String strMessage = jsStatus.optString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject data = response.optJSONObject("data");
                // Each value is stored under the same key as its JSON field name.
                String avatar = data.optString("avatar");
                String animationMessage=data.optString("animation_message");
                map.put("avatar", avatar);
                boolean success = data.optBoolean("success");
                map.put("success", success);
                map.put("animation_message",animationMessage);
                // optInt also converts numeric strings, so "30" and 30 both give 30; anything it
                // cannot convert gives 0.
                int money = data.optInt("money");
                map.put("money",money);
                int flower_add_time = data.optInt("flower_add_time");
                map.put("flower_add_time",flower_add_time);
                map.put("token", data.optString("token"));
                int event_cost = data.optInt("event_cost");
                map.put("event_cost", event_cost);
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return map;
    }
}
