/*
 * Reads only the status block of a poster state response and returns connect, statuscode and
 * message in a HashMap, with no "data" section parsed. parseResponseToHashMap forwards the stored
 * response to the private parser. A missing status object gives null, while other failures still
 * return a map.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetShowPosterStateParser extends ResponseParser {

    public GetShowPosterStateParser() { super(2); }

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

        }catch (Exception e){
            e.getMessage();
            Toast toast = Utils.toast;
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
