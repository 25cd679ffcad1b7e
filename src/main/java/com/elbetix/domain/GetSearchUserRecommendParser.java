/*
 * Parses a search-recommendation response into a HashMap with connect, statuscode and message. On
 * NetConstants.SUCCESS it adds the rooms built by AttentionRoomInfo.recommendJson2Bean under
 * "members" and an "is_next" flag. parseResponseToHashMap forwards the stored response, and a
 * missing status or a JSON error gives null.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchUserRecommendParser extends ResponseParser {
    public GetSearchUserRecommendParser() { super(2); }

    public static HashMap<Object, Object> parseFansConsumResult(String result){
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        if(result.equals("fail"))
        {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject root = new JSONObject(result);
            JSONObject status = root.optJSONObject("status");
            if (status == null)
                return null;
            // A non-numeric statuscode throws NumberFormatException, which the JSONException catch
            // does not cover.
            int statuscode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");
            map.put("statuscode", statuscode);
            map.put("message", message);
            if (statuscode == NetConstants.SUCCESS) {
                JSONObject data = root.optJSONObject("data");
                // A missing "data" object is replaced by an empty one, so has() below is false and
                // is_next is stored as 0 instead of failing.
                if (data == null)
                    data = new JSONObject();
               if(data.has("recommend_rooms"))
               {
                   // The result is stored under "members", not under the JSON key
                   // "recommend_rooms", so callers must read "members".
                   map.put("members", AttentionRoomInfo.recommendJson2Bean(data,"recommend_rooms"));

               }
                int nexts = data.optInt("is_next");
                map.put("is_next", nexts);
            }

        }catch (JSONException e){
            e.getMessage();
            Toast toast = Utils.toast;
            return null;
        }
        return map;
    }


    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if( this.mResponse != null ){
            return parseFansConsumResult(this.mResponse);
        }
        return null;
    }

}
