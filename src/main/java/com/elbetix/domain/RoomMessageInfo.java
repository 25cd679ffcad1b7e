/*
 * Holds one room message, filled either from a JSON string through jsonToRoomMessageInfo or
 * directly through the long constructor. The parser always returns an instance. Null, empty or
 * unparseable input leaves the Java defaults (null strings, zero numbers), because the JSONObject
 * constructor is the only step that can throw and it runs before any setter. When parsing
 * succeeds, string fields whose key is absent become empty strings, not null.
 */
package com.elbetix.domain;

import org.json.JSONObject;

public class RoomMessageInfo {
	private String id;
	private int loginuserid;
	private int familyid;
	private String message;
	private int type;
	private long dateline;
	private int uid;
	private String url;
	private double latitude;
	private double longitude;
	private String avatar;
	private int duration;
	private String thumburl;
	private String username;
	private long sysdateline;
	/**
	 * Kept as a string read with optString, so checks compare against the text "0" or "1" rather
	 * than ints.
	 */
	private String isOfficial;// 0非官方1官方
	private int state;// 0普通 1主播

	private long expiretime;// 过期时间戳
	private int ispopup;// 0.正常消息，1.运营类，2，置顶 3私信消息

	/**
	 * Used by the parser; every field starts at its Java default.
	 */
	public RoomMessageInfo() {

	}

	public static RoomMessageInfo jsonToRoomMessageInfo(String js) {
		RoomMessageInfo info = new RoomMessageInfo();
		if (null != js && !js.equals("")) {
			try {
				JSONObject json = new JSONObject(js);
				info.setUsername(json.optString("username"));
				info.setUrl(json.optString("url"));
				info.setUid(json.optInt("uid"));
				info.setType(json.optInt("type"));
				info.setState(json.optInt("state"));

				// dateline and sysdateline are read as longs, so values beyond the int range are
				// kept whole.
				info.setDateline(json.optLong("dateline"));
				info.setLoginuserid(json.optInt("loginuserid"));
				info.setThumburl(json.optString("thumburl"));
				info.setFamilyid(json.optInt("familyid"));
				info.setAvatar(json.optString("avatar"));
				info.setMessage(json.optString("message"));
				info.setDuration(json.optInt("duration"));
				// The message id comes from the _seq key, not from an id key.
				info.setId(json.optString("_seq"));
				// Coordinates fall back to 0 when the key is missing or not a number.
				info.setLongitude(json.optDouble("longitude", 0));
				info.setLatitude(json.optDouble("latitude", 0));
				info.setSysdateline(json.optLong("sysdateline"));
				info.setIsOfficial(json.optString("isOfficial"));
				info.setExpiretime(json.optLong("expiretime"));
				info.setIspopup(json.optInt("ispopup"));
			} catch (Exception e) {
				e.getMessage();
			}
		}
		return info;
	}

	public String getAvatar() {
		return avatar;
	}

	public long getDateline() {
		return dateline;
	}

	public int getDuration() {
		return duration;
	}

	public long getExpiretime() {
		return expiretime;
	}

	public int getFamilyid() {
		return familyid;
	}

	public String getId() {
		return id;
	}

	public String getIsOfficial() {
		return isOfficial;
	}

	public int getIspopup() {
		return ispopup;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getLoginuserid() {
		return loginuserid;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMessage() {
		return message;
	}

	public int getState() {
		return state;
	}

	public long getSysdateline() {
		return sysdateline;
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

	public void setAvatar(String string) {
		this.avatar = string;
	}

	public void setDateline(long timestamp) {
		this.dateline = timestamp;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setExpiretime(long expiretime) {
		this.expiretime = expiretime;
	}

	public void setFamilyid(int familyid) {
		this.familyid = familyid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}

	public void setIspopup(int ispopup) {
		this.ispopup = ispopup;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLoginuserid(int loginuserid) {
		this.loginuserid = loginuserid;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setState(int state) {
		this.state = state;

	}

	public void setSysdateline(long sysdateline) {
		this.sysdateline = sysdateline;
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

	/**
	 * Sets the core message fields only; id, isOfficial, state, expiretime and ispopup keep their
	 * defaults (null or 0) until their setters are called.
	 */
	public RoomMessageInfo(int loginuserid, int familyid, String message,
			int type, long dateline, int uid, String url, double latitude,
			double longitude, String avatar, int duration, String thumburl,
			String username, long sysdateline) {
		super();
		this.loginuserid = loginuserid;
		this.familyid = familyid;
		this.message = message;
		this.type = type;
		this.dateline = dateline;
		this.uid = uid;
		this.url = url;
		this.latitude = latitude;
		this.longitude = longitude;
		this.avatar = avatar;
		this.duration = duration;
		this.thumburl = thumburl;
		this.username = username;
		this.sysdateline = sysdateline;
	}

}
