/*
 * Parses a weekly-star gift reply. On status 0, data.giftInfoList becomes a WeekGiftBean list
 * under gift. If data.weekStarGiftRankMap is also present, each gift's giftId is looked up in that
 * object, giving a map from giftId to its RankListInfo list under rank. The lookup relies on the
 * rank object being keyed by the gift id written as a decimal string.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFansHongRenStairParser extends ResponseParser {

    public GetFansHongRenStairParser() {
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
     * 解析周星礼物及其排行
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
            // Like the rich-list parser, it reads status, statuscode, message and data with strict
            // getters, so if any of them is missing a JSONException returns the map with only
            // connect = 0.
            JSONObject jsStatus = jsEmoji.getJSONObject("status");
            if (jsStatus == null)
                return null;
            int nStatus = Integer.parseInt(jsStatus.getString("statuscode"));
            String strMessage = jsStatus.getString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject jsData = jsEmoji.getJSONObject("data");
                JSONArray giftInfoList = jsData.optJSONArray("giftInfoList");
                // Neither gift nor rank is written when giftInfoList is missing or empty.
                if (giftInfoList != null && giftInfoList.length() > 0) {
                    ArrayList<WeekGiftBean> rankLists = WeekGiftBean.jsonToLists(giftInfoList);
                    map.put("gift", rankLists);
                    JSONObject weekStarGiftRankMap = jsData.optJSONObject("weekStarGiftRankMap");
                    if (weekStarGiftRankMap != null) {
                        Map<Integer ,ArrayList<RankListInfo>> giftRankInfoMap = new HashMap<>();
                        for (int j = 0; j < giftInfoList.length(); j++) {
                            JSONObject jsonObject = giftInfoList.optJSONObject(j);
                            // A gift without giftId reads as 0, so its ranks are looked up under
                            // the key "0".
                            int giftId = jsonObject.optInt("giftId");
                            // For example, giftId 1207 is looked up under "1207"; a gift with no
                            // entry there passes null on to jsonArrayToRankListInfo.
                            JSONArray rankList1 = weekStarGiftRankMap.optJSONArray(""+giftId);
                            ArrayList<RankListInfo> rankArray = RankListInfo.jsonArrayToRankListInfo(rankList1);
                            // The HashMap keeps no order, so gift order survives only in the gift
                            // list.
                            giftRankInfoMap.put(giftId,rankArray);
                        }
                        map.put("rank", giftRankInfoMap);
                    }
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return map;
    }
}
