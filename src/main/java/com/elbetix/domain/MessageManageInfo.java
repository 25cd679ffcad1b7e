/*
 * Serializable bean for one user entry in a message-management list: profile data, a room id and a
 * push setting. It has no parser; callers fill it through setters, and every field defaults to 0
 * or null.
 */
package com.elbetix.domain;

import java.io.Serializable;

public class MessageManageInfo implements Serializable {
	private static final long serialVersionUID = 1L; 
	private String avatar;
	/**
	 * dateline is an int here, while the other message classes use long, so it holds at most
	 * Integer.MAX_VALUE.
	 */
	private int dateline; 
	private int gender;
	private String intro;
	private String level_url;
	private int push; // 接受1 推送是3 允许0 
	private int roomId;
	private int uid;
	private String username; 
	/**
	 * Exposes the serialization version. Changing serialVersionUID makes instances serialized
	 * earlier fail to deserialize with InvalidClassException.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getDateline() {
		return dateline;
	}
	public int getGender() {
		return gender;
	}
	public String getIntro() {
		return intro;
	}
	public String getLevel_url() {
		return level_url;
	}
	public int getPush() {
		return push;
	}
	public int getRoomId() {
		return roomId;
	}
	public int getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setDateline(int dateline) {
		this.dateline = dateline;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setLevel_url(String level_url) {
		this.level_url = level_url;
	}
	public void setPush(int push) {
		this.push = push;
	}
	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
	
}
