/*
 * Parses a rich-list ranking reply into the shared connect/statuscode/message map and, on status
 * 0, a rankArray list with one RankListInfo per element of data.ranks. It reads status,
 * statuscode, message and data with the strict get calls, so a missing field throws and ends
 * parsing early.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFansHongRenRichParser extends ResponseParser {

    public GetFansHongRenRichParser() {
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
     * 解析富豪榜
     */
    public static HashMap<Object, Object> parseFansConsumResult(String jsonString) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        if (jsonString.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject jsEmoji = new JSONObject(jsonString);
            // getJSONObject throws instead of returning null when status is absent, so control
            // goes to the catch and the map holding only connect = 0 is returned.
            JSONObject jsStatus = jsEmoji.getJSONObject("status");
            if (jsStatus == null)
                return null;
            int nStatus = Integer.parseInt(jsStatus.getString("statuscode"));
            String strMessage = jsStatus.getString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject data = jsEmoji.getJSONObject("data");
                //排行榜
                JSONArray ranks = data.optJSONArray("ranks");
                if (ranks != null && ranks.length() > 0) {
                    ArrayList<RankListInfo> rankArray = new ArrayList<>();
                    for (int i = 0; i < ranks.length(); i++) {
                        // getJSONObject throws on an element that is not an object, which stops
                        // the loop and leaves rankArray out of the map.
                        JSONObject object = ranks.getJSONObject(i);
                        rankArray.add(RankListInfo.jsonToRankListInfo(object.toString()));
                    }
                    map.put("rankArray", rankArray);
                }
            }
        } catch (Exception e) {
            // Any Exception lands here, including a non-numeric statuscode from parseInt; the keys
            // already written are returned.
            e.getMessage();
        }
        return map;
    }
}
