/*
 * Converts a JSON array of user entries into a list of FateInfo beans through the static
 * JsonToBean. Each entry carries avatar, large avatar, nickname, gender, room, level, uid and
 * showid values, and the remaining methods are plain accessors.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 *	缘分天注信息
 */
public class FateInfo {
	private String avatar;
	private String bigAvatar;
	private String nickname;
	private int gender;
	private int roomid;
	private int level;
	private int uid;
	private int showid;
	
	/**
	 * Returns an empty list, not null, when the array is null or empty, and otherwise one bean per
	 * element in array order. Each element must be a JSON object, because optJSONObject yields
	 * null for other values. Missing int keys become 0 and missing string keys become empty
	 * strings.
	 */
	public static ArrayList<FateInfo> JsonToBean(JSONArray array){
		ArrayList<FateInfo> temp = new ArrayList<FateInfo>();
		if(array!=null&&array.length()>0){
			for(int i=0;i<array.length();i++){
				JSONObject jo = array.optJSONObject(i);
				FateInfo bean = new FateInfo();
				bean.setAvatar(jo.optString("avatar"));
				bean.setBigAvatar(jo.optString("bigAvatar"));
				bean.setNickname(jo.optString("nickname"));
				bean.setGender(jo.optInt("gender"));
				bean.setRoomid(jo.optInt("roomid"));
				bean.setUid(jo.optInt("uid"));
				bean.setLevel(jo.optInt("level"));
				bean.setShowid(jo.optInt("showid"));
				temp.add(bean);
			}
		}
		return temp;
	}
	public String getAvatar() {
		return avatar;
	}

	public String getBigAvatar() {
		return bigAvatar;
	}

	public int getGender() {
		return gender;
	}

	public int getLevel() {
		return level;
	}

	public String getNickname() {
		return nickname;
	}

	public int getRoomid() {
		return roomid;
	}

	public int getShowid() {
		return showid;
	}

	public int getUid() {
		return uid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBigAvatar(String bigAvatar) {
		this.bigAvatar = bigAvatar;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public void setShowid(int showid) {
		this.showid = showid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
