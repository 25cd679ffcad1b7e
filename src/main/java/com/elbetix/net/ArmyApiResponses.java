package com.elbetix.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsing of the army group replies. Each result holds "statuscode" and "message" from the reply's
 * status object and, on success, the fields of its data object (objects as maps, arrays as
 * lists). null when the reply has no status object or is not JSON.
 */
public final class ArmyApiResponses {

    private ArmyApiResponses() {
    }

    public static HashMap<Object, Object> parseCreateArmyResponse(String response) {
        return parse(response);
    }

    public static HashMap<Object, Object> parseSetArmyAnnouncement(String response) {
        return parse(response);
    }

    public static HashMap<Object, Object> parseSetArmyApprove(String response) {
        return parse(response);
    }

    public static HashMap<Object, Object> parseWeekArmyList(String response) {
        return parse(response);
    }

    /** As parse; the list under listKey is always present, empty when the reply has none. */
    public static HashMap<Object, Object> parseRoomList(String response, String listKey) {
        HashMap<Object, Object> map = parse(response);
        if (map != null && !(map.get(listKey) instanceof ArrayList)) {
            map.put(listKey, new ArrayList<Object>());
        }
        return map;
    }

    private static HashMap<Object, Object> parse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject status = json.optJSONObject("status");
            if (status == null) {
                return null;
            }
            HashMap<Object, Object> map = new HashMap<>();
            int statusCode = Integer.parseInt(status.optString("statuscode"));
            map.put(NetConstants.KEY_STATUS_CODE, statusCode);
            map.put(NetConstants.KEY_MESSAGE, status.optString("message"));
            JSONObject data = json.optJSONObject("data");
            if (statusCode == NetConstants.SUCCESS && data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, toValue(data.opt(key)));
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
