/*
 * Holds one guide action as text fields and builds it from a JSON object string.
 * jsonToGuideActionInfo copies each key into the matching string field only when the key is
 * present and not JSON null, so absent data shows up as null. No value is converted to a number,
 * so fields such as fuid, pid and the counts keep the string form of their JSON value.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GuideActionInfo {
	/**
	 * Every field stays null until jsonToGuideActionInfo finds its key. Numeric JSON values are
	 * stored in string form; for example, fuid 123 becomes "123".
	 */
	private String action_type;
	private String action_sub_type;
	private String content;
	private String first_button;
	private String fuid;
	private String avatar;
	private String nickname;
	private String act_id;
	private String act_title;
	private String act_rule;
	private String act_status;
	private String pid;
	private String bigurl;
	private String praise_num;
	private String comment_num;
	private String is_prise;
	private String gender;

	public String getAction_type() {
		return action_type;
	}

	public void setAction_type(String actionType) {
		this.action_type = actionType;
	}

	public String getAction_sub_type() {
		return action_sub_type;
	}

	public void setAction_sub_type(String actionSubType) {
		this.action_sub_type = actionSubType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFirst_button() {
		return first_button;
	}

	public void setFirst_button(String firstButton) {
		this.first_button = firstButton;
	}

	public String getFuid() {
		return fuid;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String actId) {
		this.act_id = actId;
	}

	public String getAct_title() {
		return act_title;
	}

	public void setAct_title(String actTitle) {
		this.act_title = actTitle;
	}

	public String getAct_rule() {
		return act_rule;
	}

	public void setAct_rule(String actRule) {
		this.act_rule = actRule;
	}

	public String getAct_status() {
		return act_status;
	}

	public void setAct_status(String actStatus) {
		this.act_status = actStatus;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigUrl) {
		this.bigurl = bigUrl;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public void setPraise_num(String praiseNum) {
		this.praise_num = praiseNum;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String commentNum) {
		this.comment_num = commentNum;
	}

	public String getIs_prise() {
		return is_prise;
	}

	public void setIs_prise(String isPrise) {
		this.is_prise = isPrise;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	/**
	 * A null string gives null. Malformed JSON is caught after the instance is created, so the
	 * result is an object with every field null rather than null.
	 */
	public static GuideActionInfo jsonToGuideActionInfo(String guideActionJson){
		GuideActionInfo act = null;

		if (guideActionJson != null) {
			act = new GuideActionInfo();

			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(guideActionJson);
				// isNull covers both a missing key and an explicit JSON null. Without this check,
				// optString would store an empty string for a missing key instead of leaving the
				// field null.
				if (!json.isNull("action_type")) {
					act.setAction_type(json.optString("action_type"));
				}
				if (!json.isNull("action_sub_type")) {
					act.setAction_sub_type(json.optString("action_sub_type"));
				}
				if (!json.isNull("content")) {
					act.setContent(json.optString("content"));
				}
				if (!json.isNull("first_button")) {
					act.setFirst_button(json.optString("first_button"));
				}
				// fuid and the act_ fields are copied as text as well, so callers comparing or
				// adding them must parse the strings themselves.
				if (!json.isNull("fuid")) {
					act.setFuid(json.optString("fuid"));
				}
				if (!json.isNull("avatar")) {
					act.setAvatar(json.optString("avatar"));
				}

				if (!json.isNull("nickname")) {
					act.setNickname(json.optString("nickname"));
				}

				if (!json.isNull("act_id")) {
					act.setAct_id(json.optString("act_id"));
				}
				if (!json.isNull("act_title")) {
					act.setAct_title(json.optString("act_title"));
				}
				if (!json.isNull("act_rule")) {
					act.setAct_rule(json.optString("act_rule"));
				}
				if (!json.isNull("act_status")) {
					act.setAct_status(json.optString("act_status"));
				}
				if (!json.isNull("pid")) {
					act.setPid(json.optString("pid"));
				}
				if (!json.isNull("bigurl")) {
					act.setBigurl(json.optString("bigurl"));
				}
				// praise_num and comment_num are counts kept as strings. An absent count stays
				// null, not "0".
				if (!json.isNull("praise_num")) {
					act.setPraise_num(json.optString("praise_num"));
				}
				if (!json.isNull("comment_num")) {
					act.setComment_num(json.optString("comment_num"));
				}
				if (!json.isNull("is_prise")) {
					act.setIs_prise(json.optString("is_prise"));
				}

				// Each check stands on its own, so one missing key does not stop the remaining
				// keys from being read.
				if (!json.isNull("gender")) {
					act.setGender(json.optString("gender"));
				}

			}

			catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The result is null only when the input string was null.
		return act;
	}

}
