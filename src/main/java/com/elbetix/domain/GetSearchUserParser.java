/*
 * Parses a user search response into a HashMap with connect, statuscode and message. On
 * NetConstants.SUCCESS it also adds the "rooms" result built by SearchUserInfo.json2Bean and an
 * "is_next" paging flag. parseResponseToHashMap forwards the stored response, and a missing status
 * or a JSON error gives null.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSearchUserParser extends ResponseParser {
    public GetSearchUserParser() { super(2); }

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
            // A non-numeric statuscode throws NumberFormatException, which is outside the
            // JSONException catch and propagates.
            int statuscode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");
            map.put("statuscode", statuscode);
            map.put("message", message);
            if (statuscode == NetConstants.SUCCESS) {
                JSONObject data = root.optJSONObject("data");
               // "rooms" is added only when data exists and has that key. SearchUserInfo.json2Bean
               // receives the whole data object and the key name, and reads the array itself.
               if(data != null && data.has("rooms"))
               {
                   map.put("rooms", SearchUserInfo.json2Bean(data,"rooms"));

               }
                // is_next is always put on success, and becomes 0 when data is missing or has no
                // is_next value.
                int nexts = data != null ? data.optInt("is_next") : 0;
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
