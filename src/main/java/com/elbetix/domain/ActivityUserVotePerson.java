/*
 * Parses one voter record from a JSON string into a serializable holder of id, name, avatar,
 * intro, gender, vote count and birthday. The remaining methods are plain accessors, and
 * ActivityUser builds its voters list from these objects.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ActivityUserVotePerson implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Filled from the JSON key "partnerid", not "uid".
	 */
	private int uid;
	private String username;
	private String avatar;
	private String intro;
	private Date birthday;
	private int votenum;
	private int gender;

	/**
	 * Returns null only for a null string. On a JSONException the trace is printed and the object
	 * created before parsing is returned with default fields.
	 */
	public static ActivityUserVotePerson jsonToActivityUserVotePerson(String json) {
		ActivityUserVotePerson activityUserVotePerson = null;
		if (json == null) {
			return activityUserVotePerson;
		}

		try {
			activityUserVotePerson = new ActivityUserVotePerson();
			JSONObject jso = NBSJSONObjectInstrumentation.init(json);
			activityUserVotePerson.setUid(jso.optInt("partnerid"));
			activityUserVotePerson.setUsername(jso.optString("username"));
			activityUserVotePerson.setIntro(jso.optString("intro"));
			activityUserVotePerson.setAvatar(jso.optString("avatar"));
			activityUserVotePerson.setGender(jso.optInt("gender"));
			activityUserVotePerson.setVoteNum(jso.optInt("votenum"));

			// Seconds are converted to the milliseconds Date expects, so 1000 becomes 1000000. A
			// missing key yields the epoch.
			long birthday = jso.optLong("birthday");
			Date date = new Date(birthday * 1000);
			activityUserVotePerson.setBirthday(date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return activityUserVotePerson;
	}

	public String getAvatar() {
		return avatar;
	}

	public Date getBirthday() {
		return birthday;
	}

	public int getGender() {
		return gender;
	}

	public String getIntro() {
		return intro;
	}

	public int getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public int getVoteNum() {
		return votenum;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVoteNum(int votenum) {
		this.votenum = votenum;
	}

}
