/*
 * Parses one room chat message from JSON into a plain bean of sender, media and text fields.
 * jsonToMessageRoomInfo always returns an instance. Null or empty input gives an all-default bean.
 * Any exception while parsing is caught, and the bean is returned with whatever was set before it.
 * Missing string keys read as "" and missing numbers as 0.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import org.json.JSONObject;

public class MessageRoomInfo { 

	private String id;
	private String username;
	private int uid;
	private String url;
	private int familyid; 
	private String thumburl; 
	private String avatar; 
	private String message;
	private int duration;
	private int type; 
	/**
	 * The sender name is read from username, not name as in MessageDataInfo, while _seq again
	 * fills id.
	 */
	public static MessageRoomInfo jsonToMessageRoomInfo(String json) {
		MessageRoomInfo messageDataInfo=new MessageRoomInfo();
		// Null is tested before equals, so an empty check never dereferences a null json.
		try { if( null == json ||json.equals(""))
				
		{
			return messageDataInfo;
		}
			JSONObject jsonObject = new JSONObject(json);
			messageDataInfo.setUsername(jsonObject.optString("username")); 
			messageDataInfo.setUrl(jsonObject.optString("url"));
			messageDataInfo.setUid(jsonObject.optInt("uid"));
			messageDataInfo.setType(jsonObject.optInt("type"));
			messageDataInfo.setThumburl(jsonObject.optString("thumburl"));
			messageDataInfo.setFamilyid(jsonObject.optInt("familyid"));
			messageDataInfo.setAvatar(jsonObject.optString("avatar"));
			messageDataInfo.setMessage(jsonObject.optString("message"));
			messageDataInfo.setDuration(jsonObject.optInt("duration"));
	
			messageDataInfo.setId(jsonObject.optString("_seq"));
		} catch (Exception e) {

			e.getMessage();
			Toast toast = Utils.toast;
		}
		return messageDataInfo; 
	}
	public String getAvatar() {
		return avatar;
	}
	public int getDuration() {
		return duration;
	}
	public int getFamilyid() {
		return familyid;
	}
	public String getId() {
		return id;
	}
	public String getMessage() {
		return message;
	}
	public String getThumburl() {
		return thumburl;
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
	public String getUsername() {
		return username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public void setFamilyid(int familyid) {
		this.familyid = familyid;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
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
	public void setUsername(String username) {
		this.username = username;
	} 
	
}
