/*
 * Parses a poster response into a HashMap with connect, statuscode and message. On
 * NetConstants.SUCCESS it adds the poster rotation time under "take_turn_time" and ShowPosterInfo
 * beans under "posters". parseResponseToHashMap forwards the stored response to the private
 * parser. Any exception during parsing still returns the map built up to that point.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;

import com.elbetix.net.NetConstants;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetShowPosterParser extends ResponseParser {

    public GetShowPosterParser() { super(2); }

    /**
     * Private and per instance, so only parseResponseToHashMap reaches it.
     */
    private  HashMap<Object, Object> parseEmoji(String result){
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        if(result.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject root = new JSONObject(result);
            JSONObject status = root.optJSONObject("status");
            if (status == null)
                return null;
            int statuscode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");
            map.put("statuscode", statuscode);
            map.put("message", message);
            if (statuscode == NetConstants.SUCCESS) {
                JSONObject data = root.optJSONObject("data");
                if (data != null) {
                    // take_turn_time is put only when data exists, defaulting to 0 when the field
                    // is absent.
                    map.put("take_turn_time", data.optInt("take_turn_time"));
                    JSONArray room_list = data.optJSONArray("posters");
                    if (room_list != null && room_list.length() > 0) {
                        ArrayList<ShowPosterInfo> show_poster = new ArrayList<ShowPosterInfo>();
                        ShowPosterInfo geposter;
                        for (int i = 0, count = room_list.length(); i < count; i++) {
                            // Each element is passed as its string form to
                            // ShowPosterInfo.jsonToBean, and null beans are skipped, so the list
                            // can be shorter than the array.
                            geposter = ShowPosterInfo.jsonToBean(room_list.get(i).toString());
                            if (geposter != null) {
                                show_poster.add(geposter);
                            }
                        }
                        map.put("posters", show_poster);
                    }
                }
            }
        }catch (Exception e){
            e.getMessage();

        }
        return map;
    }

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if( this.mResponse != null ){
			return parseEmoji(this.mResponse);
		}
		return null;
	}

}
