/*
 * Holds one user's request for a seat, and converts a JSON array of such requests into a list of
 * beans in array order. Each element is read with opt getters, so missing numbers become 0 and
 * missing strings become empty. Only the nickname is URL-decoded as UTF-8 before it is stored.
 */
package com.elbetix.chatroom.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplyMicroBean {
	private long roomId; // 房间ID
	private int uid; // 申请用户ID
	private int seatNumber; // 申请麦位
	private String avatar; // 申请用户头像
	private int grade; // 等级
	private String nickname; // 昵称
	private int gender; // 性别
	/**
	 * Stored as the raw long from the JSON, with no unit conversion.
	 */
	private long timestamp; // 申请时间
	/**
	 * Returns a new list with one bean per array index, and an empty array gives an empty list. If
	 * decoding throws UnsupportedEncodingException, the raw nickname is kept.
	 */
	public static List<ApplyMicroBean> jsonToList(JSONArray jsArray) {
		List<ApplyMicroBean> listJoinAnchorInfo = new ArrayList<ApplyMicroBean>();
		for (int i = 0; i < jsArray.length(); i++) {
			JSONObject json = jsArray.optJSONObject(i);
			ApplyMicroBean joinInfo = new ApplyMicroBean();
			joinInfo.setRoomId(json.optLong("roomId"));
			joinInfo.setUid(json.optInt("uid"));
			joinInfo.setSeatNumber(json.optInt("seatNumber"));
			joinInfo.setAvatar(json.optString("avatar"));
			joinInfo.setGrade(json.optInt("grade"));
			String nickname =json.optString("nickname");
			try {
				// URL-decoding turns %XX sequences into UTF-8 characters and '+' into a space, so
				// 'a%20b' becomes 'a b' and 'x+y' becomes 'x y'.
				nickname = URLDecoder.decode(nickname,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.getMessage();
			}
			joinInfo.setNickname(nickname);
			joinInfo.setGender(json.optInt("gender"));
			joinInfo.setTimestamp(json.optLong("timestamp"));
			listJoinAnchorInfo.add(joinInfo);
		}
		return listJoinAnchorInfo;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public int getGrade() {
		return grade;
	}

	public String getNickname() {
		return nickname;
	}

	public long getRoomId() {
		return roomId;
	}

	public int getSeatNumber() {
		return seatNumber;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getUid() {
		return uid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public void setSeatNumber(int seatNumber) {
		this.seatNumber = seatNumber;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
}
