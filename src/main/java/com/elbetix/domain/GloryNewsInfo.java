/*
 * Holds one glory news item: a user's id, nickname, avatar, gender, content and timestamp, built
 * from a JSON object string by jsonToBean.
 */
package com.elbetix.domain;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GloryNewsInfo {
	private int fuid;
	private String nickname;
	private String avatar;
	private int gender;
	private String content;
	private Date dateline;

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public Date getDateline() {
		return dateline;
	}

	public int getFuid() {
		return fuid;
	}

	public int getGender() {
		return gender;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDateline(Date dateline) {
		this.dateline = dateline;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public static GloryNewsInfo jsonToBean(String response) {
		GloryNewsInfo gni = null;
		// Null or empty input gives null.
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);

				// The instance is created only after the JSON parses, so malformed input also
				// returns null rather than an empty object.
				gni = new GloryNewsInfo();

				// The opt accessors do not throw here: missing keys give 0 or an empty string.
				gni.setFuid(jsonObject.optInt("fuid"));
				gni.setNickname(jsonObject.optString("nickname"));
				gni.setAvatar(jsonObject.optString("avatar"));
				gni.setGender(jsonObject.optInt("gender"));
				gni.setContent(jsonObject.optString("content"));
				// dateline is in seconds and is converted to milliseconds; for example, 1000
				// becomes Date(1000000). A missing dateline gives the epoch, Date(0).
				long time = jsonObject.optLong("dateline");
				time *= 1000;
				gni.setDateline(new Date(time));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gni;
	}
}
