/*
 * Parses a user profile JSON string into a bean with a uid, nickname, gender, avatar, intro and
 * two Date fields, dateline and birthday, both given in seconds.
 */
package com.elbetix.domain;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockUserInfo {
	private int uid;
	private String nickname;
	private int gender;
	private Date dateline;
	private String avatar;
	private String intro;
	private Date birthday;
	
	/**
	 * Never returns null. Null input and text that is not valid JSON both yield an instance with
	 * every field at its default, so a null check cannot tell an empty profile from a failed
	 * parse.
	 */
	public static BlockUserInfo jsonToUserPage(String userPage){
		BlockUserInfo userPageInfo = new BlockUserInfo();
		if(userPage != null){
			userPageInfo = new BlockUserInfo();
			try {
				JSONObject jsonUserPage = new JSONObject(userPage);
				
				userPageInfo.setUid(jsonUserPage.optInt("uid"));
				userPageInfo.setNickname(jsonUserPage.optString("nickname"));
				userPageInfo.setGender(jsonUserPage.optInt("gender"));
				long dateLine = jsonUserPage.optLong("dateline");
				userPageInfo.setDateline(new Date(dateLine*1000));
				userPageInfo.setAvatar(jsonUserPage.optString("avatar"));
				userPageInfo.setIntro(jsonUserPage.optString("intro"));
				long birthday = jsonUserPage.optLong("birthday");
				// Seconds become milliseconds; a birthday of 0 or a missing key gives the epoch
				// date, not null.
				userPageInfo.setBirthday(new Date(birthday*1000));
			} catch (JSONException e) {
                e.getMessage();
			}
		}
		return userPageInfo;
	}
	
	public String getAvatar() {
		return avatar;
	}
	public Date getBirthday() {
		return birthday;
	}
	public Date getDateline() {
		return dateline;
	}
	public int getGender() {
		return gender;
	}
	public String getIntro() {
		return intro;
	}
	public String getNickname() {
		return nickname;
	}
	public int getUid() {
		return uid;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	public void setDateline(Date dateline) {
		this.dateline = dateline;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
}
