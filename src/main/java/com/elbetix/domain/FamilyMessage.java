/*
 * Turns a JSON text into a FamilyMessage whose applicant, uid, status, dateline and descr values
 * are then read and written through plain getters and setters. jsonToBean is the only method that
 * reads JSON; every other method just stores or returns one field.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族消息
 *
 */
@NBSInstrumented
public class FamilyMessage {
	private int applicant_id;
	private String applicant_avatar;
	private String applicant_name;
	private int uid;
	private int status;
	private long dateline;
	private String descr;
	
	/**
	 * Returns null when jsonStr is null or cannot be parsed, because msg is created only after
	 * parsing succeeds, so callers never get a half-filled object; keys that are absent become 0
	 * for numbers and the empty string for text.
	 */
	public static FamilyMessage jsonToBean(String jsonStr) {
		FamilyMessage msg = null;
		if (jsonStr != null) {
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
				msg = new FamilyMessage();
				msg.setApplicant_id(json.optInt("applicant_id"));
				msg.setUid(json.optInt("uid"));
				msg.setStatus(json.optInt("status"));
				// dateline is read with optInt and widened to the long field by the setter.
				msg.setDateline(json.optInt("dateline"));
				msg.setApplicant_avatar(json.optString("applicant_avatar"));
				msg.setApplicant_name(json.optString("applicant_name"));
				msg.setDescr(json.optString("descr"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	public String getApplicant_avatar() {
		return applicant_avatar;
	}

	public int getApplicant_id() {
		return applicant_id;
	}

	public String getApplicant_name() {
		return applicant_name;
	}

	public long getDateline() {
		return dateline;
	}

	public String getDescr() {
		return descr;
	}

	public int getStatus() {
		return status;
	}

	public int getUid() {
		return uid;
	}

	public void setApplicant_avatar(String applicant_avatar) {
		this.applicant_avatar = applicant_avatar;
	}

	public void setApplicant_id(int applicant_id) {
		this.applicant_id = applicant_id;
	}

	public void setApplicant_name(String applicant_name) {
		this.applicant_name = applicant_name;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
