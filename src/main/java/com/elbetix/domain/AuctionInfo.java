/*
 * Auction record linking an auctor and a target user in a room, with a cost and a time.
 * jsonToGloryInfo parses a JSON string into one instance using opt getters, so absent numbers
 * become 0 and absent strings become empty.
 */
package com.elbetix.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionInfo {
	private int	auctor;
	private String auctor_avatar;
	private String auctor_nickname;
	private int cost;
	/**
	 * Held as the raw number read from JSON, with no unit conversion and no Date wrapping.
	 */
	private long dateline;
	private int	roomid;
	private String target_avatar;
	private String target_nickname;
	private int target_uid;

	/**
	 * Returns null for null input. If the string is not valid JSON, the JSONException is caught
	 * and the method returns an instance with all fields at defaults: 0 for numbers and null for
	 * strings. For '{"cost":50}' the result has cost 50, dateline 0 and empty-string nicknames and
	 * avatars.
	 */
	public static AuctionInfo jsonToGloryInfo(String message) {
		if (message == null) {
			return null;
		}
		AuctionInfo gloryInfo = new AuctionInfo();
		try {
			JSONObject jsonMessage = new JSONObject(message);
			gloryInfo.setAuctor(jsonMessage.optInt("auctor"));
			gloryInfo.setAuctor_avatar(jsonMessage.optString("auctor_avatar"));
			gloryInfo.setAuctor_nickname(jsonMessage
					.optString("auctor_nickname"));
			
			gloryInfo.setCost(jsonMessage.optInt("cost"));
			gloryInfo.setDateline(jsonMessage.optLong("dateline"));			
			gloryInfo.setRoomid(jsonMessage.optInt("roomid"));			
			gloryInfo.setTarget_nickname(jsonMessage.optString("target_nickname"));
			gloryInfo.setTarget_uid(jsonMessage
					.optInt("target_uid"));			
			gloryInfo.setTarget_avatar(jsonMessage.optString("target_avatar"));
			

		} catch (JSONException e) {
			e.getMessage();
		}
		return gloryInfo;

	}

	public int getAuctor() {
		return auctor;
	}

	public String getAuctor_avatar() {
		return auctor_avatar;
	}

	public String getAuctor_nickname() {
		return auctor_nickname;
	}

	public int getCost() {
		return cost;
	}

	public long getDateline() {
		return dateline;
	}

	public int getRoomid() {
		return roomid;
	}

	public String getTarget_avatar() {
		return target_avatar;
	}

	public String getTarget_nickname() {
		return target_nickname;
	}

	public int getTarget_uid() {
		return target_uid;
	}

	public void setAuctor(int auctor) {
		this.auctor = auctor;
	}

	public void setAuctor_avatar(String auctor_avatar) {
		this.auctor_avatar = auctor_avatar;
	}

	public void setAuctor_nickname(String auctor_nickname) {
		this.auctor_nickname = auctor_nickname;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public void setTarget_avatar(String target_avatar) {
		this.target_avatar = target_avatar;
	}

	public void setTarget_nickname(String target_nickname) {
		this.target_nickname = target_nickname;
	}

	public void setTarget_uid(int target_uid) {
		this.target_uid = target_uid;
	}
}
