/*
 * Builds a serializable record of a user's uid, gender, nickname, credit, contribute text and
 * avatar from a JSON object string through jsonToBean. Four setters are private, so only that
 * parser can set uid, nickname, contribute and avatar. Credit and gender stay publicly writable.
 */
package com.elbetix.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝消耗
 *
 */
public class FansConsumInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private int uid;
	private int gender;
	private String nickName;
	private int credit;
	private String contribute;
	private String avatar;

	/**
	 * Returns null when json is null or is not valid JSON, because the bean is created only after
	 * new JSONObject succeeds.
	 */
	public static FansConsumInfo jsonToBean(String json) {
		FansConsumInfo bean = null;
		if (json != null) {
			try {
				JSONObject jo = new JSONObject(json);

				bean = new FansConsumInfo();
				bean.setUid(jo.optInt("uid"));
				bean.setGender(jo.optInt("gender"));
				// The JSON key is the lowercase "nickname" while the field is nickName.
				bean.setNickName(jo.optString("nickname"));
				bean.setCredit(jo.optInt("credit"));
				bean.setContribute(jo.optString("contribute"));
				bean.setAvatar(jo.optString("avatar"));
			} catch (JSONException e) {
				e.getMessage();
			}
		}
		return bean;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getContribute() {
		return contribute;
	}

	public int getCredit() {
		return credit;
	}

	public int getGender() {
		return gender;
	}

	public String getNickName() {
		return nickName;
	}

	public int getUid() {
		return uid;
	}

	private void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	private void setContribute(String contribute) {
		this.contribute = contribute;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	private void setNickName(String nickName) {
		this.nickName = nickName;
	}

	private void setUid(int uid) {
		this.uid = uid;
	}

}
