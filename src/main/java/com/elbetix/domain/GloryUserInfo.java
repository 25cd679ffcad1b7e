/*
 * Holds a glory user's profile and award details, built from a JSON object string by
 * jsonToGloryUserInfo. Numeric fields are parsed from string values. The three description fields
 * stay null unless present, and birthday is stored as a Date from a seconds value.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GloryUserInfo {
	/** 属性 **/
	private int uid;
	private String nickname;
	private int gender;
	private Date birthday;
	/**
	 * Filled from the JSON key image, not avatar.
	 */
	private String avatar;
	private int type;
	private int subtype;
	private int num;
	private String unit;
	private String descr1;
	private String descr2;
	private String descr3;

	/** 属性读写方法 **/
	public String getAvatar() {
		return avatar;
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getDescr1() {
		return descr1;
	}

	public String getDescr2() {
		return descr2;
	}

	public String getDescr3() {
		return descr3;
	}

	public int getGender() {
		return gender;
	}

	public String getNickname() {
		return nickname;
	}

	public int getNum() {
		return num;
	}

	public int getSubtype() {
		return subtype;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public String getUnit() {
		return unit;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setDescr1(String descr1) {
		this.descr1 = descr1;
	}

	public void setDescr2(String descr2) {
		this.descr2 = descr2;
	}

	public void setDescr3(String descr3) {
		this.descr3 = descr3;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * @Transform json to GloryUserInfo
	 * @param gloryUserObjectJson
	 * @return GloryUserInfo
	 **/
	public static GloryUserInfo jsonToGloryUserInfo(String gloryUserObjectJson) {
		GloryUserInfo gloryUserInfo = null;
		// A null string gives null. Malformed JSON is caught and leaves an instance whose fields
		// hold defaults and nulls.
		if (gloryUserObjectJson != null) {
			gloryUserInfo = new GloryUserInfo();

			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(gloryUserObjectJson);
				gloryUserInfo.setAvatar(json.optString("image"));
				// gender, num, subtype, type and uid are parsed with Integer.parseInt. A missing
				// key gives an empty string, which throws NumberFormatException. That exception is
				// not caught here, so the caller receives it instead of an object.
				int value2 = Integer.parseInt(json.optString("gender"));
				gloryUserInfo.setGender(value2);
				gloryUserInfo.setNickname(json.optString("nickname"));
				value2 = Integer.parseInt(json.optString("num"));
				gloryUserInfo.setNum(value2);
				gloryUserInfo.setSubtype(Integer.parseInt(json.optString("subtype")));
				gloryUserInfo.setType(Integer.parseInt(json.optString("type")));
				gloryUserInfo.setUid(Integer.parseInt(json.optString("uid")));
				gloryUserInfo.setUnit(json.optString("unit"));

				// isNull is true for both an absent key and an explicit JSON null. Only real
				// values are stored, and otherwise the field keeps null rather than the empty
				// string optString would give.
				if (!json.isNull("descr1")) {
					gloryUserInfo.setDescr1(json.optString("descr1"));
				}

				if (!json.isNull("descr2")) {
					gloryUserInfo.setDescr2(json.optString("descr2"));
				}

				if (!json.isNull("descr3")) {
					gloryUserInfo.setDescr3(json.optString("descr3"));
				}

				// birthday is parsed last and is in seconds; for example, 60 becomes Date(60000).
				// A missing value throws before the instance is returned, discarding the fields
				// set above.
				long timeValue = Long.parseLong(json.optString("birthday"));
				timeValue *= 1000;
				gloryUserInfo.setBirthday(new Date(timeValue));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return gloryUserInfo;
	}
}
