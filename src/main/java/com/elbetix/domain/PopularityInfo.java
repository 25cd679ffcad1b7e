/*
 * Holds one user entry with avatar, nickname, follower count and uid, and turns a JSON array into
 * a list of such entries. Each entry also carries a selection flag, which the parser turns on.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopularityInfo {
	private String  avatar; 
	private int  followerNum; 
	private String  nickname; 
	private int uid;
	/**
	 * JsonToBeans does not read this value, so it stays 0 for parsed entries unless setRoomid is
	 * called.
	 */
	private int  roomid; 
	private boolean isSelect;

	/**
	 * Never returns null: a null array gives an empty list. An element that is not a JSON object
	 * makes getJSONObject throw, and the catch skips only that element, so three elements with one
	 * bad one give a list of two.
	 */
	public static ArrayList<PopularityInfo> JsonToBeans(JSONArray jsonArray) {
		ArrayList<PopularityInfo> popularityInfos = new ArrayList<PopularityInfo>();
		if (jsonArray != null) {
			JSONObject jsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					jsonObject = jsonArray.getJSONObject(i);
					PopularityInfo popularityInfo = new PopularityInfo();
					popularityInfo.setAvatar(jsonObject.optString("avatar"));
					popularityInfo.setNickname(jsonObject.optString("nickname"));
					popularityInfo.setFollowerNum(jsonObject
							.optInt("followerNum"));
					popularityInfo.setUid(jsonObject.optInt("uid"));
					// Every parsed entry starts selected; only setSelect changes that.
					popularityInfo.setSelect(true);
					popularityInfos.add(popularityInfo);
				} catch (JSONException e) {
					e.getMessage();
				}
			}
		}
		return popularityInfos;
	}
 
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}

	public String getAvatar() {
		return avatar;
	}
	public int getFollowerNum() {
		return followerNum;
	}
	public String getNickname() {
		return nickname;
	}
	public int getRoomid() {
		return roomid;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setFollowerNum(int followerNum) {
		this.followerNum = followerNum;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
	
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
