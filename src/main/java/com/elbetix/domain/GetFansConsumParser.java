/*
 * Parses a fan-spending ranking reply. After the shared connect/status handling, status 0 turns
 * each object in data.fansRanks into a FansConsumInfo by passing its JSON text to
 * FansConsumInfo.jsonToBean, and stores the list under user. Elements that are not objects, or for
 * which the factory returns null, are dropped, so the list can be shorter than the array.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFansConsumParser extends ResponseParser {

    public GetFansConsumParser() {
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
     * 粉丝消费排行
     */
    public static HashMap<Object, Object> parseFansConsumResult(String jsonString) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        // The reply text "fail" marks a connection failure: connect is 1 and no status keys are
        // written.
        if (jsonString.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject jsEmoji = new JSONObject(jsonString);
            JSONObject jsStatus = jsEmoji.optJSONObject("status");
            // A reply without a status object yields null instead of a map.
            if (jsStatus == null)
                return null;
            int nStatus = Integer.parseInt(jsStatus.optString("statuscode"));
            String strMessage = jsStatus.optString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject jsData = jsEmoji.optJSONObject("data");
                JSONArray fansUser = jsData.optJSONArray("fansRanks");
                // user is written only for a non-empty array; if every element is skipped, an
                // empty list is still stored.
                if (fansUser != null && fansUser.length() > 0) {
                    ArrayList<FansConsumInfo> fansUsers = new ArrayList<FansConsumInfo>();
                    for (int i = 0; i < fansUser.length(); i++) {
                        FansConsumInfo info = null;
                        JSONObject jsUser = fansUser.optJSONObject(i);
                        if (jsUser != null) {
                            // Each element is turned back into a string because the bean factory
                            // takes JSON text, not a JSONObject.
                            info = FansConsumInfo.jsonToBean(jsUser.toString());
                            if (null != info)
                                fansUsers.add(info);
                        }
                    }
                    map.put("user", fansUsers);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return map;
    }
}
