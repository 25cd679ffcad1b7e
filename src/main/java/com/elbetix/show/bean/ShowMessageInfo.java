/*
 * Plain holder for one chat or room message: type and subtype codes, the sender's uid, nickname
 * and avatar, the text, and optional picture, audio and gift data. It has no parsing or logic, so
 * every field is filled through its setters and starts at 0 or null.
 */
package com.elbetix.show.bean;

public class ShowMessageInfo {

	private int type;
	private int roomId;
	private String message;

	private String from_nicknam;
	public String getFrom_nicknam() {
		return from_nicknam;
	}
	public void setFrom_nicknam(String from_nicknam) {
		this.from_nicknam = from_nicknam;
	}
	public int getRoomId() {
		return roomId;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	private String avatar;
	private int uid;
	private int subtype;
	private String picUrl;
	private String audioUrl;
	/**
	 * audioTime is stored exactly as given; the class does no unit conversion or range check.
	 */
	private int audioTime;
	/**
	 * giftId and bigUrl are independent of type, and nothing here checks that they agree with the
	 * message type.
	 */
	private int giftId;
	private String bigUrl;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getSubtype() {
		return subtype;
	}
	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
	public int getAudioTime() {
		return audioTime;
	}
	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}
	public int getGiftId() {
		return giftId;
	}
	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}
	public String getBigUrl() {
		return bigUrl;
	}
	public void setBigUrl(String bigUrl) {
		this.bigUrl = bigUrl;
	}



}
