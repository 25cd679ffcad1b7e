/*
 * Parses a red-packet game list response into a HashMap with connect, statuscode and message. On
 * NetConstants.SUCCESS it adds RoomManageInfo beans built from the "packetGames" array, stored
 * under the room-management keys "manage_rooms" and "manage_room_num". parseResponseToHashMap
 * forwards the stored response to the static parser.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSendRedPacketParser extends ResponseParser {

    public GetSendRedPacketParser() { super(2); }

	public static HashMap<Object, Object> parseRoomManageResult(String result){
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
			// A non-numeric statuscode throws NumberFormatException, which escapes the
			// JSONException catch.
			int statuscode = Integer.parseInt(status.optString("statuscode"));
			String message = status.optString("message");
			map.put("statuscode", statuscode);
			map.put("message", message);
			if (statuscode == NetConstants.SUCCESS) {
				JSONObject data = root.optJSONObject("data");
				// Without "data" the status-only map is returned, so a success can come back with
				// no "manage_rooms" or "manage_room_num" keys.
				if (data == null)
					return map;
				RoomManageInfo sendRedPacketBean = null;
				// Entries from "packetGames" are stored under "manage_rooms", and the count is
				// read from "manage_room_num" in the same data object, so callers look up those
				// keys.
				JSONArray room_list = data.optJSONArray("packetGames");
				if(room_list != null && room_list.length() > 0){
					ArrayList<RoomManageInfo> room_manage_list = new ArrayList<RoomManageInfo>();
					for(int i = 0, count = room_list.length(); i < count; i++){
						JSONObject obj = room_list.optJSONObject(i);
						if (obj != null) {
							// Each element is turned back into a string for
							// RoomManageInfo.jsonToBean. Elements that are not objects, and null
							// beans, are skipped.
							sendRedPacketBean = RoomManageInfo.jsonToBean(obj.toString());
							if (sendRedPacketBean != null) {
								room_manage_list.add(sendRedPacketBean);
							}
						}
					}
					map.put("manage_rooms", room_manage_list);
				}
				map.put("manage_room_num", data.optInt("manage_room_num"));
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
			return parseRoomManageResult(this.mResponse);
		}
		return null;
	}

}
