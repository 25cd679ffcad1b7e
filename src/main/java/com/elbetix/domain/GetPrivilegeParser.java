/*
 * Parses the privilege reply into flat map keys. On status 0 with a data object, it copies the
 * scalar fields and keeps four nested objects (userGradeInfo, anchorGradeInfo, gardenInfo and
 * flowerInfo) as JSON text without parsing them further. It also collects the user_medal medal
 * URLs into PropShallBean entries under manageMedalBean.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.PropShallBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPrivilegeParser extends ResponseParser {

    public GetPrivilegeParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (mResponse != null) {
            result = parseEmoji(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * The failure cases match the other parsers. "fail" yields only connect = 1, and a missing
     * status yields null. Any exception, including a non-numeric statuscode, returns the keys
     * written so far.
     */
    public static HashMap<Object, Object> parseEmoji(String jsonString) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        if (jsonString.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject jsEmoji = new JSONObject(jsonString);
            JSONObject jsStatus = jsEmoji.optJSONObject("status");
            if (jsStatus == null)
                return null;
            int nStatus = Integer.parseInt(jsStatus.optString("statuscode"));
            String strMessage = jsStatus.optString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject jsData = jsEmoji.optJSONObject("data");
                // Without data, only connect, statuscode and message are returned.
                if (jsData != null) {
                    String medal = jsData.optString("medal");
                    map.put("medal", medal);
                    String manager = jsData.optString("manager");
                    map.put("manager", manager);
                    String ward = jsData.optString("ward");
                    map.put("ward", ward);
                    // vip and vehicle are ints that default to 0, while money, diamond and the
                    // other scalars are kept as strings that default to empty, even when the JSON
                    // holds numbers.
                    int vip = jsData.optInt("vip");
                    map.put("vip", vip);
                    int vehicle = jsData.optInt("vehicle");
                    map.put("vehicle", vehicle);
                    String money = jsData.optString("money");
                    map.put("money", money);
                    // Several keys are renamed on the way in: passStep to pass_step, passColor to
                    // pass_color, workload to total, userGradeInfo to exp_info and anchorGradeInfo
                    // to anchor_info. Callers must use the map names.
                    String pass_step = jsData.optString("passStep");
                    map.put("pass_step", pass_step);
                    String pass_color = jsData.optString("passColor");
                    map.put("pass_color", pass_color);
                    String total = jsData.optString("workload");
                    map.put("total", total);
                    String diamond = jsData.optString("diamond");//钻石
                    map.put("diamond", diamond);
                    String signStatus = jsData.optString("signStatus");//签到状态
                    map.put("signStatus", signStatus);
                    JSONObject exp_info = jsData.optJSONObject("userGradeInfo");
                    if (exp_info != null) {
                        // Each nested value is stored only when it is a JSON object, as its JSON
                        // text; otherwise its key is left out rather than set to null.
                        map.put("exp_info", exp_info.toString());
                    }

                    JSONObject anchor_info = jsData.optJSONObject("anchorGradeInfo");
                    if (anchor_info != null) {
                        map.put("anchor_info", anchor_info.toString());
                    }
                    JSONObject gardenInfo = jsData.optJSONObject("gardenInfo");
                    if (gardenInfo != null) {
                        map.put("gardenInfo", gardenInfo.toString());
                    }
                    JSONObject flowerInfo = jsData.optJSONObject("flowerInfo");
                    if (flowerInfo != null) {
                        map.put("flowerInfo", flowerInfo.toString());
                    }
                    JSONArray user_medal = jsData.optJSONArray("user_medal");
                    // The medal list is left out when user_medal is missing or empty.
                    if (user_medal != null && user_medal.length() > 0) {
                        ArrayList<PropShallBean> manageMedalBean = new ArrayList<PropShallBean>();
                        for (int j = 0; j < user_medal.length(); j++) {
                            JSONObject jsMedal = user_medal.optJSONObject(j);
                            PropShallBean bean = new PropShallBean();
                            // Only medalUrl is copied, and a missing one becomes an empty string.
                            bean.setMedal_url(jsMedal.optString("medalUrl"));
                            manageMedalBean.add(bean);
                        }
                        map.put("manageMedalBean", manageMedalBean);
                    }
                }
            }
        } catch (Exception e) {
            // The broad catch means a failure partway through still returns what was written
            // before it; a failure inside the medal loop, for example, returns every scalar key
            // but no manageMedalBean.
            e.getMessage();
        }
        return map;
    }
}
