/*
 * Parses a drop reply into the same connect/statuscode/message map as the other parsers here. On
 * status 0 it adds an entities map from each entity's tag to the MagicPropBean list built from
 * that entity. The LinkedHashMap keeps tags in the order the entities arrive.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.MagicPropBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDropDataParser extends ResponseParser {

    public GetDropDataParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (mResponse != null) {
            result = parseNotifDrop(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Private and instance-scoped, so parseResponseToHashMap is its only caller; "fail" gives
     * connect = 1 only, and a missing status gives null.
     */
    private HashMap<Object, Object> parseNotifDrop(String jstr) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        if (jstr.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject js = new JSONObject(jstr);
            JSONObject response = js.optJSONObject("status");
            if (response == null)
                return null;
            int nStatus = Integer.parseInt(response.optString("statuscode"));
            String strMessage = response.optString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject data = js.optJSONObject("data");
                JSONArray entities = data.optJSONArray("entities");
                // An absent or empty entities array leaves the entities key out entirely rather
                // than storing an empty map.
                if (entities != null && entities.length() > 0) {
                    Map<String, java.util.ArrayList<MagicPropBean>> propsByTag = new LinkedHashMap<>();
                    for (int i = 0; i < entities.length(); i++) {
                        JSONObject obj = entities.optJSONObject(i);
                        // A repeated tag overwrites the earlier list but keeps its first position;
                        // for example tags a, b, a give two keys, with a mapped to the third
                        // entity's list. A missing tag becomes the key "" through optString.
                        propsByTag.put(obj.optString("tag"), MagicPropBean.jsonToBean(obj));
                    }
                    map.put("entities", propsByTag);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return map;
    }
}
