/*
 * Builds an activity description from a JSON string and holds it behind plain getters and setters.
 * jsonToActivityInfo reads each scalar with optInt or optString, so a missing key leaves 0 or an
 * empty string instead of failing. It turns the optional partner array into a list of FriendInfo
 * entries. The photo and video limits are public fields filled directly, while the other values go
 * through setters.
 */
package com.elbetix.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TheActivityInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String title;
	private int status;
	private int aid;
	private int actionid;
	private String posterimage;
	private String rules;
	private List<FriendInfo> partners;
	private String noActivityUrl;
	private int jointype;
	private int joinflag;
	public int has_photo;
	public int has_video;
	public int max_photo_num;
	public int max_video_duration;
	public int max_video_num;
	public int min_video_num;
	public int min_photo_num;
	/**
	 * Returns null only when the input is null. Text that does not parse makes the JSONObject
	 * constructor throw, the exception is printed, and the object is still returned with every
	 * field at its default.
	 */
	public static TheActivityInfo jsonToActivityInfo(String jString){
		if (jString != null) {
			TheActivityInfo act = new TheActivityInfo();
			try {
				JSONObject jObj = new JSONObject(jString);
				act.setAid(jObj.optInt("aid"));
				act.setStatus(jObj.optInt("status"));
				act.setTitle(jObj.optString("title"));
				// Some JSON keys differ from the field names: "joinid" is stored as actionid,
				// "image" as posterimage and "ruleurl" as rules.
				act.setActionid(jObj.optInt("joinid"));
				act.setPosterimage(jObj.optString("image"));
				act.setRules(jObj.optString("ruleurl"));
				act.setJoinflag(jObj.optInt("joinflag"));
				act.setJointype(jObj.optInt("jointype"));
				act.has_photo=jObj.optInt("has_photo");
				act.has_video=jObj.optInt("has_video");
				act.max_photo_num=jObj.optInt("max_photo_num");
				act.max_video_duration=jObj.optInt("max_video_duration");
				act.max_video_num=jObj.optInt("max_video_num");
				act.min_video_num=jObj.optInt("min_video_num");
				act.min_photo_num=jObj.optInt("min_photo_num");
				// The isNull guard means noActivityUrl stays null when the key is missing or null,
				// rather than taking the empty string optString would give.
				if (!jObj.isNull("no_act_detail")) {
					act.setNoActivityUrl(jObj.optString("no_act_detail"));
				}
				// partners stays null when "partner" is missing or null. If the key holds
				// something other than an array, optJSONArray returns null and partners becomes an
				// empty list.
				if (!jObj.isNull("partner")) {
					List<FriendInfo> fifList = new ArrayList<FriendInfo>();
					JSONArray jaParner =jObj.optJSONArray("partner");
					if (jaParner != null) {
						for (int i = 0; i < jaParner.length(); i++) {
							JSONObject joParner = jaParner.optJSONObject(i);
							FriendInfo fif =null;
							// Array elements that are not objects are skipped, so the list can be
							// shorter than the array; for example, [{"uid":3}, 5] yields one
							// partner.
							if (joParner != null) {
								fif = new FriendInfo();
								fif.setUid(joParner.optInt("uid"));
								// Username and winner image are set only when present and
								// non-null, while the avatar is always set and is an empty string
								// when absent.
								if (!joParner.isNull("nickname")) {
									fif.setUsername(joParner.optString("nickname"));
								}
								fif.setAvatar(joParner.optString("avatar"));
								if (!joParner.isNull("winner_image") ) {
									fif.setWinnerImage(joParner.optString("winner_image"));
								}
								fifList.add(fif);
							}
						}
					}
					act.setPartners(fifList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return act;
		}
		return null;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getPosterimage() {
		return posterimage;
	}
	public void setPosterimage(String posterimage) {
		this.posterimage = posterimage;
	}
	public String getRules() {
		return rules;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public List<FriendInfo> getPartners() {
		return partners;
	}
	public void setPartners(List<FriendInfo> partners) {
		this.partners = partners;
	}
	public int getAid() {
		return aid;
	}
	public void setAid(int aid) {
		this.aid = aid;
	}
	public String getNoActivityUrl() {
		return noActivityUrl;
	}
	public void setNoActivityUrl(String noActivityUrl) {
		this.noActivityUrl = noActivityUrl;
	}
	public int getActionid() {
		return actionid;
	}
	public void setActionid(int actionid) {
		this.actionid = actionid;
	}
	public int getJointype() {
		return jointype;
	}
	public void setJointype(int jointype) {
		this.jointype = jointype;
	}
	public int getJoinflag() {
		return joinflag;
	}
	public void setJoinflag(int joinflag) {
		this.joinflag = joinflag;
	}

	
}
