/*
 * Builds a serializable room management record from a JSON string, mapping the keys roomid,
 * nickname, avatar, level_url and live_status onto the fields. status has only a private setter,
 * so outside code can get it set only through jsonToBean.
 */
package com.elbetix.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomManageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int roomId;
	private int status;
	private String avatar_url;
	private String nickName;
	private String lvl_url;

	public static RoomManageInfo jsonToBean(String jsonString) {
		RoomManageInfo info = null;
		if (null != jsonString) {
			try {
				// Only this constructor can throw here, so text that is not a JSON object leaves
				// info null, and the method returns null just as it does for null input.
				JSONObject json = new JSONObject(jsonString);
				info = new RoomManageInfo();
				info.setRoomId(json.optInt("roomid"));
				info.setNickName(json.optString("nickname"));
				info.setAvatarUrl(json.optString("avatar"));
				info.setLvlUrl(json.optString("level_url"));
				info.setStatus(json.optInt("live_status"));
			} catch (JSONException e) {
				e.getMessage();
			}
		}
		return info;
	}

	private void setStatus(int status) {
		this.status = status;
	}

	public String getAvatarUrl() {
		return avatar_url;
	}

	public String getLvlUrl() {
		return lvl_url;
	}

	public String getNickName() {
		return nickName;
	}

	public int getRoomId() {
		return roomId;
	}

	public int getStatus() {
		return status;
	}

	public void setAvatarUrl(String mAvatar_url) {
		this.avatar_url = mAvatar_url;
	}
	
	public void setLvlUrl(String mlvl_url) {
		this.lvl_url = mlvl_url;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

}
