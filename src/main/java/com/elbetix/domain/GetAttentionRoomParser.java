/*
 * Parses the followed-rooms response into a map. It holds the status fields, the raw "posters"
 * array under "poster", an int "location", the AttentionRoomInfo list under "rooms" and a derived
 * "onlinenum". Posters and rooms are added only when their keys exist. A missing data object is
 * treated as empty, so on success "location" is always put, as 0 in that case.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.AttentionRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAttentionRoomParser extends ResponseParser{

	public GetAttentionRoomParser(){
		super(2);
	}
	
	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if(mResponse != null)
		    return parseFansConsumResult(mResponse);
		return null;
	}
	
	/**
	 * "connect" is 1 only for the literal "fail" body. The method returns null when the status
	 * object is missing and the partial map on a JSONException.
	 */
	public static HashMap<Object, Object> parseFansConsumResult(
			String result) {
		HashMap<Object, Object> returnMap = new HashMap<Object, Object>();
		int failed = 0;
		if (result.equals("fail")) {
			failed = 1;
			returnMap.put("connect", failed);
			return returnMap;
		}
		returnMap.put("connect", failed);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject statusObject = json.optJSONObject("status");
			if (statusObject == null) {
				return null;
			}
			int statuscode = Integer
					.parseInt(statusObject.optString("statuscode"));
			String message = statusObject.optString("message");
			returnMap.put("statuscode", statuscode);
			returnMap.put("message", message);
			if (statuscode == NetConstants.SUCCESS) {
				JSONObject data = json.optJSONObject("data");
				if (data == null)
					data = new JSONObject();
				if (data.has("posters")) {
					JSONArray posters = data.optJSONArray("posters");
					// The array is stored as the raw JSONArray without conversion, and under the
					// singular key "poster".
					returnMap.put("poster", posters);
				}
				int location = data.optInt("location");
				returnMap.put("location", location);
				if (data.has("rooms")) {
					ArrayList<AttentionRoomInfo> mRooms = AttentionRoomInfo
							.json2Bean(data, "rooms");
					// 统计不处于状态 3 的房间数
					int count = 0;
					// For example, rooms with live statuses 1, 3 and 2 give onlinenum 2.
					// "onlinenum" is put only alongside "rooms".
					for(AttentionRoomInfo room : mRooms){
						if(room.getLive_status() != 3)
							count++;
					}
					returnMap.put("rooms", mRooms);
					returnMap.put("onlinenum", count);
				}
			}
		} catch (JSONException e) {
			e.getMessage();
		}
		return returnMap;
	}
}
