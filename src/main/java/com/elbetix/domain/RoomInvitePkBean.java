/*
 * Turns a room PK JSON object into a public-field bean, with jsonToBean as the entry point.
 * jsonToBean reads the scalar fields with org.json opt getters, so a missing key leaves 0 or an
 * empty string. It then hands the pkRooms array to parseContributeList and the onlineRoomIds array
 * to handleUnnsualPK. The two comma-joined room id strings become string lists, and the money
 * fields are read only when their keys exist.
 */
package com.elbetix.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomInvitePkBean {
	public  int roomId;
	public  long fromMoney;
	public  long toMoney;
	public  int pkId;
	public  int restartPkId;//重新PK任务id
	public  int pkType;
	public  int status;
	public  int pkSeconds;
	public  String topUserName;
	public  String operateUserName;//操作者
	public  String topUserAvatar;
	public ArrayList<InvitePkRoomBean> pkRooms;
	public List<Integer> onlineRoomidList;
	public List<String> fromRoomIds;
	public List<String> toRoomIds;
	public static final long serialVersionUID = 1;

	/**
	 * Always returns a list, empty when the key is missing. Entries that getInt cannot turn into
	 * an int are logged and skipped, so [3, "x", 5] gives [3, 5].
	 */
	private static List<Integer> handleUnnsualPK(JSONObject roomInfo, String onlineRoomidStr) {
		List<Integer> rtn = null;
		JSONArray array = roomInfo.optJSONArray(onlineRoomidStr);
		List<Integer> onlineRoomidList = new ArrayList<>();
		if (array != null) {
			for (int index = 0; index < array.length(); ++index) {
				try {
					onlineRoomidList.add( array.getInt(index));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			rtn = onlineRoomidList;
		} else {
			rtn = onlineRoomidList;
		}
		return rtn;
	}

	public static RoomInvitePkBean jsonToBean(JSONObject roomInfo) {

		// A null object or one with no keys yields null rather than a bean.
		if (null != roomInfo && roomInfo.length() > 0) {
			RoomInvitePkBean info = new RoomInvitePkBean();
			info.roomId = roomInfo.optInt("roomId");
			info.pkId = roomInfo.optInt("pkId");
			info.restartPkId = roomInfo.optInt("restartPkId");
			info.pkType = roomInfo.optInt("pkType");
			info.status = roomInfo.optInt("status");
			info.pkSeconds = roomInfo.optInt("pkSeconds");
			info.topUserName = roomInfo.optString("topUserName");
			info.operateUserName = roomInfo.optString("operateUserName");
			info.topUserAvatar = roomInfo.optString("topUserAvatar");
			info.pkRooms =parseContributeList(roomInfo,"pkRooms");
			info.onlineRoomidList =handleUnnsualPK(roomInfo,"onlineRoomIds");

			if (roomInfo.has("fromRoomIds"))
				info.fromRoomIds = Arrays.asList(roomInfo.optString("fromRoomIds").split(","));
			if (roomInfo.has("toRoomIds"))
				info.toRoomIds = Arrays.asList(roomInfo.optString("toRoomIds").split(","));
			if (roomInfo.has("fromMoney"))
				info.fromMoney= roomInfo.optLong("fromMoney");
			if (roomInfo.has("toMoney"))
				info.toMoney= roomInfo.optLong("toMoney");

			return info;
		}
		return null;
	}

	/**
	 * Returns null when the object or the named array is missing. Array entries that are not JSON
	 * objects are skipped, so the list can be shorter than the array.
	 */
	private static ArrayList<InvitePkRoomBean> parseContributeList(JSONObject jsonObject, String listName) {
		if (null != jsonObject) {
			JSONArray rankArray = jsonObject.optJSONArray(listName);
			if (null != rankArray) {
				ArrayList<InvitePkRoomBean> rankList = new ArrayList<InvitePkRoomBean>();
				for (int i = 0; i <rankArray.length(); i++) {
					JSONObject rankJson = rankArray.optJSONObject(i);
					if (null != rankJson) {
						InvitePkRoomBean contributeItem = InvitePkRoomBean.jsonToBean(rankJson);
						rankList.add(contributeItem);
					}
				}
				return rankList;
			}
		}
		return null;
	}
}
