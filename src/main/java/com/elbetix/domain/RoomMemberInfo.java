/*
 * Converts a JSON array of room member entries into a list of beans, one bean per element in array
 * order. Each entry's avatar, userShowValue and guardianState keys fill headUrl, showValue and
 * guardian; the other keys match their field names. Absent keys leave 0 or an empty string, and
 * the getters and setters only copy fields.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomMemberInfo {
	private int uid;
	private int role;
	private String headUrl;
	private String nickName;
	private String showValue; // 用户秀豆消费信息
	private int credit;
	private int guardian;
	private int avatarFrameId;//头像框ID

	/**
	 * The array must be non-null and each element a JSON object, since both are dereferenced
	 * without checks; an empty array gives an empty list.
	 */
	public static ArrayList<RoomMemberInfo> jsonToLists(JSONArray muteListsArray) {
		ArrayList<RoomMemberInfo> lists = new ArrayList<RoomMemberInfo>();
		for (int i = 0; i < muteListsArray.length(); i++) {
			JSONObject mutejson = muteListsArray.optJSONObject(i);
			RoomMemberInfo info = new RoomMemberInfo();
			info.setUid(mutejson.optInt("uid"));
			info.setHeadUrl(mutejson.optString("avatar"));
			info.setNickName(mutejson.optString("nickname"));
			info.setShowValue(mutejson.optString("userShowValue"));
			info.setCredit(mutejson.optInt("credit"));
			info.setRole(mutejson.optInt("role"));
			info.setGuardian(mutejson.optInt("guardianState"));
			info.setAvatarFrameId(mutejson.optInt("avatarFrameId"));
			lists.add(info);
		}
		return lists;
	}

	public int getAvatarFrameId() {
		return avatarFrameId;
	}

	public int getCredit() {
		return credit;
	}

	public int getGuardian() {
		return guardian;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRole() {
		return role;
	}

	public String getShowValue() {
		return showValue;
	}

	public int getUid() {
		return uid;
	}

	public void setAvatarFrameId(int avatarFrameId) {
		this.avatarFrameId = avatarFrameId;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setGuardian(int guardian) {
		this.guardian = guardian;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setShowValue(String showValue) {
		this.showValue = showValue;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
