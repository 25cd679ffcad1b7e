/*
 * Holds one user from a search result and builds a list of them from a named JSON array inside a
 * response object. json2Bean creates one bean per array element, in order, reading each key with
 * opt getters so absent keys give 0 or an empty string. The nickname key fills nick_name and
 * live_status fills the liveStatus accessors. The getters and setters only copy fields.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUserInfo {
	private int id;
	private int uid;
	private String avatar;
	private String intro;
	private String nick_name;
	private int gender;
	private String l_avatar;
	private int relation;
	private int live_status;
	private int showid;
	private int level;
	private String vip_url;
	private String big_avatar;
	private int category;
	
	public int getCategory() {
		return category;
	}

	public String getAvatar() {
		return avatar;
	}
	
	/**
	 * Never returns null: a missing, non-array or empty value under listkey gives an empty list.
	 * The outer json must be non-null and each array element a JSON object, since both are
	 * dereferenced without checks.
	 */
	public static ArrayList<SearchUserInfo> json2Bean(JSONObject json, String listkey) {
		ArrayList<SearchUserInfo> mListInfo = new ArrayList<SearchUserInfo>();

		JSONArray listjson = json.optJSONArray(listkey);
		if (null != listjson && listjson.length() > 0) {
			for (int i = 0; i < listjson.length(); i++) {
				SearchUserInfo mUserInfo = new SearchUserInfo();
				JSONObject muteJson = listjson.optJSONObject(i);

				mUserInfo.setGender(muteJson.optInt("gender"));
				mUserInfo.setUid(muteJson.optInt("uid"));
				mUserInfo.setShowid(muteJson.optInt("showid"));
				mUserInfo.setRelation(muteJson.optInt("relation"));
				mUserInfo.setLiveStatus(muteJson.optInt("live_status"));
				
				mUserInfo.setId(muteJson.optInt("id"));
				mUserInfo.setAvatar(muteJson.optString("avatar"));
				mUserInfo.setL_avatar(muteJson.optString("l_avatar"));
				mUserInfo.setIntro(muteJson.optString("intro"));
				mUserInfo.setNick_name(muteJson.optString("nickname"));
				mUserInfo.setLevel(muteJson.optInt("level"));
				mUserInfo.setVip_url(muteJson.optString("vip_url"));
				mUserInfo.setBig_avatar(muteJson.optString("big_avatar"));
				mUserInfo.setCategory(muteJson.optInt("category"));
				mListInfo.add(mUserInfo);
			}
		}

		return mListInfo;

	}

	public String getBig_avatar() {
		return big_avatar;
	}

	public int getGender() {
		return gender;
	}

	public int getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public String getL_avatar() {
		return l_avatar;
	}

	public int getLevel() {
		return level;
	}

	public int getLiveStatus() {
		return live_status;
	}

	public String getNick_name() {
		return nick_name;
	}

	public int getRelation() {
		return relation;
	}

	public int getShowid() {
		return showid;
	}

	public int getUid() {
		return uid;
	}

	public String getVip_url() {
		return vip_url;
	}


	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBig_avatar(String big_avatar) {
		this.big_avatar = big_avatar;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setL_avatar(String l_avatar) {
		this.l_avatar = l_avatar;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLiveStatus(int live_status) {
		this.live_status = live_status;
	}



	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public void setShowid(int showid) {
		this.showid = showid;
	}



	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setVip_url(String vip_url) {
		this.vip_url = vip_url;
	}


}
