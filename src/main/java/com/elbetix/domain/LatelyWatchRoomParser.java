/*
 * Parses a room list reply into a HashMap. parseResponseToHashMap passes the stored mResponse to
 * parseShowRoomList, which records whether the connection failed and then the status code and
 * message. When the code is 0, it also stores the list that AttentionRoomInfo.json2Bean builds
 * from the historyRooms key.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LatelyWatchRoomParser extends ResponseParser{

	public LatelyWatchRoomParser() {
		super(2);
	}
	
	public static HashMap<Object, Object> parseShowRoomList(String json) {
		HashMap<Object, Object> res = new HashMap<Object, Object>();
		
		// The literal "fail" marks a failed connection, and the map then holds only connect=1. A
		// null json would throw here, which parseResponseToHashMap avoids by checking first.
		if(json.equals("fail")){
			res.put("connect", 1);
		}else{
			res.put("connect", 0);
			
			try {
				JSONObject responseJson = NBSJSONObjectInstrumentation.init(json);
				JSONObject statuses = responseJson.optJSONObject(STATUS_KEY);
				// Without a status object this returns null rather than a map, so callers must
				// handle both.
				if (null == statuses) {
					return null;
				}
				
				// A missing or non-numeric statuscode makes parseInt throw NumberFormatException,
				// which the JSONException catch does not take.
				int result = Integer.parseInt(statuses.optString("statuscode"));
				String message = statuses.optString("message");
				
				res.put(NetConstants.STATUS_CODE_KEY, result);
				res.put(NetConstants.MESSAGE_KEY, message);
				
				if(result == 0){
					JSONObject dataJson = responseJson.optJSONObject(DATA_KEY);
					if (dataJson != null) {
						res.put("rooms", AttentionRoomInfo.json2Bean(dataJson, "historyRooms"));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if(mResponse != null){
			return parseShowRoomList(mResponse);
		}
		return null;
	}

}
