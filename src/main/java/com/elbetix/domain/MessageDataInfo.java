/*
 * Parses one chat message from JSON into a mutable bean covering text, media, location, gift and
 * timing data. jsonToMessageDataInfo never returns null. A null or empty string gives a bean with
 * every field at its default. Any exception during parsing is caught, and the bean comes back with
 * whatever fields were set before it. state is never read from JSON; the sending side sets it
 * through setState.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import org.json.JSONObject;

public class MessageDataInfo{
	private String id;
	private String message;
	private String avatar;
	private int relation;
	private int type; // 1,文本 2 图片 3语音4礼物 5,进房间6,超管登录公告7,游戏中心8,视频
	private long dateline;
	private long sysdateline; // 当前系统时间
	private long expiretime; // 离过期时间 秒
	private double longitude;
	private double latitudue;
	private int gender;
	private int state;  // 用于发送时状态 是否成功
	private int duration;
	private String username;
	private String url;  //显示图片及语音url
	private String thumburl;//视频缩略图
	private String isOfficial;//是否是官方消息
	
	private String image;//礼物
	private String giftNote;//礼物
	private int ispopup;//礼物 
	private int height;//礼物高度
	private String toUid; //礼物接收者

	/**
	 * Several JSON keys differ from the field names: _seq fills id, name fills username, giftnote
	 * fills giftNote and to fills toUid.
	 */
	public static MessageDataInfo jsonToMessageDataInfo(String json){

		MessageDataInfo messageDataInfo=new MessageDataInfo();
		try {
			// Null is tested first, so equals is never called on a null reference.
			if( null == json||json.equals(""))
			{
				return messageDataInfo;
			}
			
			JSONObject jsonObject = new JSONObject(json);
			messageDataInfo.setAvatar(jsonObject.optString("avatar")); 
			messageDataInfo.setId(jsonObject.optString("_seq"));
			// optDouble returns NaN, not 0, when latitude or longitude is missing or not numeric.
			// Such a value compares unequal to everything, itself included, so test it with
			// Double.isNaN.
			messageDataInfo.setLatitudue(jsonObject.optDouble("latitude"));
			messageDataInfo.setLongitude(jsonObject.optDouble("longitude"));
			messageDataInfo.setMessage(jsonObject.optString("message"));
			messageDataInfo.setRelation(jsonObject.optInt("relation"));
			messageDataInfo.setType(jsonObject.optInt("type"));
			messageDataInfo.setUsername(jsonObject.optString("name"));
			messageDataInfo.setUrl(jsonObject.optString("url"));
			messageDataInfo.setDateline(jsonObject.optLong("dateline"));
			// Both time values are stored exactly as received, with no conversion against the
			// device clock.
			messageDataInfo.setExpiretime(jsonObject.optLong("expiretime"));
			messageDataInfo.setSysdateline(jsonObject.optLong("sysdateline")); 
			messageDataInfo.setGender(jsonObject.optInt("gender"));
			messageDataInfo.setDuration(jsonObject.optInt("duration"));
			messageDataInfo.setIspopup(jsonObject.optInt("ispopup"));
			messageDataInfo.setThumburl(jsonObject.optString("thumburl"));
			messageDataInfo.setGiftNote(jsonObject.optString("giftnote"));
            // The recipient is kept as a string, while MessageInfo stores from and to as ints.
            messageDataInfo.setToUid(jsonObject.optString("to"));
			messageDataInfo.setIsOfficial(jsonObject.optString("isOfficial"));
			messageDataInfo.setImage(jsonObject.optString("image"));
			messageDataInfo.setHeight(jsonObject.optInt("height"));
			
		} catch (Exception e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}
		return messageDataInfo;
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

	public int getGender() {
		return gender; 
	}

	public String getGiftNote() {
		return giftNote;
	}

	public int getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}
	public String getImage() {
		return image;
	}

	public String getIsOfficial() {
		return isOfficial;
	}

	public int getIspopup() {
		return ispopup;
	}

	public double getLatitudue() {
		return latitudue;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMessage() {
		return message;
	}

	public int getRelation() {
		return relation;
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

	public String getToUid() {
		return toUid;
	}

	public int getType() {
		return type;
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

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setExpiretime(long expiretime) {
		this.expiretime = expiretime;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGiftNote(String giftNote) {
		this.giftNote = giftNote;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}

	public void setIspopup(int ispopup) {
		this.ispopup = ispopup;
	}

	public void setLatitudue(double latitudue) {
		this.latitudue = latitudue;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRelation(int relation) {
		this.relation = relation;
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

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsername(String username) {
		this.username = username;
	}


	
}
