/*
 * Holds a gift sender's profile and builds it from a JSON object string. jsonToGiftPerson and
 * jsonToReceiveGift read the same keys in the same way. The key sender becomes fuid, and the
 * numeric fields are parsed from strings. birthday is read as seconds and stored as a Date in
 * milliseconds.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GiftPersonInfo {
	/**
	 * Filled from the JSON key sender.
	 */
	private int fuid;
	private int gender;
	private int beautyValue;
	private int wealthValue;
	/**
	 * Built from a seconds value multiplied by 1000; for example, 86400 becomes Date(86400000),
	 * one day after the epoch.
	 */
	private Date birthday;
	private String avatar;
	private String userName;
	private String intro;

	/**
	 * A null response gives null. Malformed JSON is caught and yields an instance with default
	 * field values. A missing or non-numeric sender, gender, beautyvalue, wealthvalue or birthday
	 * throws NumberFormatException to the caller, because only JSONException is caught.
	 */
	public static GiftPersonInfo jsonToGiftPerson(String response) {
		GiftPersonInfo gpi = null;
		if (response != null) {
			gpi = new GiftPersonInfo();
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(response);
				// optString returns an empty string for a missing key, and Integer.parseInt
				// rejects that.
				int value1 = Integer.parseInt(json.optString("sender"));
				gpi.setFuid(value1);
				value1 = Integer.parseInt(json.optString("gender"));
				gpi.setGender(value1);
				value1 = Integer.parseInt(json.optString("beautyvalue"));
				gpi.setBeautyValue(value1);
				value1 = Integer.parseInt(json.optString("wealthvalue"));
				gpi.setWealthValue(value1);
				long time = Long.parseLong(json.optString("birthday"));
				time *= 1000;
				gpi.setBirthday(new Date(time));
				gpi.setAvatar(json.optString("avatar"));
				gpi.setUserName(json.optString("nickname"));
				gpi.setIntro(json.optString("intro"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gpi;
	}
	/**
	 * Parses exactly as jsonToGiftPerson does, with the same keys, defaults and exceptions.
	 */
	public static GiftPersonInfo jsonToReceiveGift(String response) {
		GiftPersonInfo gpi = null;
		if (response != null) {
			gpi = new GiftPersonInfo();
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(response);
				int value1 = Integer.parseInt(json.optString("sender"));
				gpi.setFuid(value1);
				value1 = Integer.parseInt(json.optString("gender"));
				gpi.setGender(value1);
				value1 = Integer.parseInt(json.optString("beautyvalue"));
				gpi.setBeautyValue(value1);
				value1 = Integer.parseInt(json.optString("wealthvalue"));
				gpi.setWealthValue(value1);
				long time = Long.parseLong(json.optString("birthday"));
				time *= 1000;
				gpi.setBirthday(new Date(time));
				gpi.setAvatar(json.optString("avatar"));
				gpi.setUserName(json.optString("nickname"));
				gpi.setIntro(json.optString("intro"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return gpi;
	}
	public String getAvatar() {
		return avatar;
	}

	public int getBeautyValue() {
		return beautyValue;
	}

	public Date getBirthday() {
		return birthday;
	}

	public int getFuid() {
		return fuid;
	}

	public int getGender() {
		return gender;
	}

	public String getIntro() {
		return intro;
	}

	public String getUserName() {
		return userName;
	}

	public int getWealthValue() {
		return wealthValue;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBeautyValue(int beautyValue) {
		this.beautyValue = beautyValue;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWealthValue(int wealthValue) {
		this.wealthValue = wealthValue;
	}

}
