package com.elbetix.domain;

import com.showself.utils.Utils;

import org.json.JSONObject;

/**
 * Holds one red packet entry parsed from a JSONObject: its id, a uid, an avatar and a nickname.
 */
public class RedPacketBean {
	/**红包ID*/
	private long luckyMoneyId;
	/**uid*/
	private long uid;
	/**用户头像*/
	private String avatar;
	/**用户昵称*/
	private String base64Nickname;
	
	/**
	 * json must not be null. Missing numeric keys give 0 and a missing avatar gives an empty
	 * string. base64Nickname is stored after Utils.decodeBase64, so the field holds that method's
	 * output, not the raw JSON text.
	 */
	public static RedPacketBean JsonToBean(JSONObject json) {
		RedPacketBean info = new RedPacketBean();
		info.setLuckyMoneyId(json.optLong("luckyMoneyId"));
		info.setUid(json.optLong("uid"));
		info.setAvatar(json.optString("avatar"));
		info.setBase64Nickname(Utils.decodeBase64(json.optString("base64Nickname")));
		return info;
	}
	
	
	public long getLuckyMoneyId() {
		return luckyMoneyId;
	}
	public long getUid() {
		return uid;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getBase64Nickname() {
		return base64Nickname;
	}
	
	public void setLuckyMoneyId(long luckyMoneyId) {
		this.luckyMoneyId = luckyMoneyId;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBase64Nickname(String base64Nickname) {
		this.base64Nickname = base64Nickname;
	}
	
	
}
