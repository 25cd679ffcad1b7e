/*
 * Holds one photo or media post and builds it from a JSON string through the static
 * jsonToPhotoInfo, which copies each key into a field through the setters. getNote is the only
 * getter with logic: it puts the tags, wrapped in # signs, in front of the stored note text. The
 * class is Serializable, and every field can be written by Java serialization, the Date included.
 */
package com.elbetix.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int actionid;
	private String audio_url;
	private String avatar;
	private String bigUrl;
	private int commentNum;
	/**
	 * Kept as a Date that the parser builds from a seconds value, not as the raw number.
	 */
	private Date dateLine;
	private int duration;
	private int gender;
	private String location;
	/**
	 * Holds text produced by the parser, not a number.
	 */
	private String media_duration;
	private String media_url;
	private String nickName;
	private String note;
	private int pid;
	private int praiseNum;
	private String tags;
	private int type;
	private int uid;
	private String url;
	
	public int getActionid() {
		return actionid;
	}

	public String getAudio_url() {
		return audio_url;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBigUrl() {
		return bigUrl;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public Date getDateLine() {
		return dateLine;
	}

	public int getDuration() {
		return duration;
	}

	public int getGender() {
		return gender;
	}

	public String getLocation() {
		return location;
	}

	public String getMedia_duration() {
		return media_duration;
	}

	public String getMedia_url() {
		return media_url;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Adds the tags in front: with tags "travel" and note "sunset" it returns "#travel#sunset",
	 * and with null or empty tags it returns the note alone. The stored note has no prefix, so
	 * passing this result back to setNote would repeat the tags.
	 */
	public String getNote() {
		if(TextUtils.isEmpty(getTags())){
			return note;
		}
		return "#" + getTags() + "#" + note ;
	}

	public int getPid() {
		return pid;
	}

	public int getPraiseNum() {
		return praiseNum;
	}

	public String getTags() {
		return tags;
	}

	public int getType() {
		return type;
	}

	public int getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public void setActionid(int actionid) {
		this.actionid = actionid;
	}

	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBigUrl(String bigUrl) {
		this.bigUrl = bigUrl;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public void setDateLine(Date dateLine) {
		this.dateLine = dateLine;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setMedia_duration(String media_duration) {
		this.media_duration = media_duration;
	}

	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public  void setPraiseNum(int praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Returns null only for a null argument. Text that is not a JSON object yields a PhotoInfo
	 * with every field at its default, because the parse throws before any setter runs.
	 */
	public static PhotoInfo jsonToPhotoInfo(String response){
		if(response != null){
			PhotoInfo photoInfo = new PhotoInfo();
			try {
				JSONObject obj = new JSONObject(response);
				// The id is read from the "rid" key, not from "pid".
				photoInfo.setPid(obj.optInt("rid"));
				photoInfo.setUrl(obj.optString("url"));
				photoInfo.setBigUrl(obj.optString("bigUrl"));
				photoInfo.setPraiseNum(obj.optInt("praiseNum"));
				photoInfo.setCommentNum(obj.optInt("commentNum"));
				photoInfo.setMedia_url(obj.optString("media_url"));
				// A missing key gives 0, which becomes a Date at the epoch.
				long dateline = obj.optLong("dateline");
				photoInfo.setType(obj.optInt("type"));
				// Seconds become milliseconds, so 60 gives 60000 ms. Because dateline is a long,
				// the multiplication does not overflow the int range.
				photoInfo.setDateLine(new Date(dateline * 1000));
				photoInfo.setUid(obj.optInt("uid"));
				photoInfo.setAvatar(obj.optString("avatar"));
				photoInfo.setLocation(obj.optString("location"));
				photoInfo.setActionid(obj.optInt("actionId"));
				photoInfo.setGender(obj.optInt("gender"));
				photoInfo.setNickName(obj.optString("nickname"));
				photoInfo.setAudio_url(obj.optString("audioUrl"));
				photoInfo.setNote(obj.optString("note"));
				photoInfo.setTags(obj.optString("tags"));
				photoInfo.setDuration(obj.optInt("duration"));
				// The field receives the text that MediaInfo.stringForTime returns for the
				// integer. A missing key passes 0.
				photoInfo.setMedia_duration(MediaInfo.stringForTime(obj.optInt("media_duration")));
			} catch (JSONException e) {
				e.getMessage();
			}
			
			return photoInfo;
		}
		return null;
	}
}
