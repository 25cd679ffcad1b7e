/*
 * Serializable message between two users, each with a uid, nickname and avatar, plus an id, text
 * and time. jsonToActivityMessageInfo parses a JSON string into one instance. It maps short
 * lower-case keys onto fields and turns the time from seconds into a Date.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMessageInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private int mid;
	private int aUid;
	private String aNickname;
	private String aAvatar;
	private int bUid;
	private String bNickname;
	private String bAvatar;
	private Date dateline; //消息时间
	private String text; //消息文本内容
	
	/**
	 * Stores the references as given; the Date is not copied.
	 */
	public ActivityMessageInfo(int mid, int aUid, String aNickname,	String aAvatar, int bUid, String bNickname, String bAvatar,	Date dateline, String text){
		super();
		this.mid = mid;
		this.aUid = aUid;
		this.aNickname = aNickname;
		this.aAvatar = aAvatar;
		this.bUid = bUid;
		this.bNickname = bNickname;
		this.bAvatar = bAvatar;
		this.dateline = dateline;
		this.text = text;
	}
	
	public ActivityMessageInfo(){
		
	}
	
	/**
	 * Returns null only for null input. Text that is not a JSON object makes the JSONObject
	 * constructor throw. The exception is caught and the method returns an instance with every
	 * field at its default, including null strings and a null dateline, rather than null.
	 */
	public static ActivityMessageInfo jsonToActivityMessageInfo(String message){
		if(message == null) return null;
		ActivityMessageInfo activityMessageInfo = new ActivityMessageInfo();
		try{
			JSONObject jsonMessage = new JSONObject(message);
			// Keys differ from field names here: 'id' fills mid and 'note' fills text.
			activityMessageInfo.setMid(jsonMessage.optInt("id"));	
			activityMessageInfo.setaUid(jsonMessage.optInt("auid"));
			activityMessageInfo.setaNickname(jsonMessage.optString("anickname"));
			activityMessageInfo.setaAvatar(jsonMessage.optString("aavatar"));
			activityMessageInfo.setbUid(jsonMessage.optInt("buid"));
			activityMessageInfo.setbNickname(jsonMessage.optString("bnickname"));
			activityMessageInfo.setbAvatar(jsonMessage.optString("bavatar"));
			activityMessageInfo.setText(jsonMessage.optString("note"));
			long dateLine = jsonMessage.optLong("dateline");
            // Seconds are scaled to milliseconds, so 1500000000 becomes 1500000000000 ms. A
            // missing dateline gives 0 and so a Date at the epoch, not null.
            activityMessageInfo.setDateline(new Date(dateLine*1000));	
		}catch(JSONException e){
			e.getMessage();
            Toast toast = Utils.toast;
		}
		return activityMessageInfo;
	}

	public Date getDateline() {
		return dateline;
	}

	public int getMid() {
		return mid;
	}

	public String getText() {
		return text;
	}

	public String getaAvatar() {
		return aAvatar;
	}

	public String getaNickname() {
		return aNickname;
	}

	public int getaUid() {
		return aUid;
	}

	public String getbAvatar() {
		return bAvatar;
	}

	public String getbNickname() {
		return bNickname;
	}

	public int getbUid() {
		return bUid;
	}

	public void setDateline(Date dateline) {
		this.dateline = dateline;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setaAvatar(String aAvatar) {
		this.aAvatar = aAvatar;
	}

	public void setaNickname(String aNickname) {
		this.aNickname = aNickname;
	}

	public void setaUid(int aUid) {
		this.aUid = aUid;
	}

	public void setbAvatar(String bAvatar) {
		this.bAvatar = bAvatar;
	}

	public void setbNickname(String bNickname) {
		this.bNickname = bNickname;
	}

	public void setbUid(int bUid) {
		this.bUid = bUid;
	}	
}
