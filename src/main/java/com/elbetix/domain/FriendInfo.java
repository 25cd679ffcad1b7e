/*
 * Builds a user profile from one JSON response string, on top of the fields it inherits from
 * UserInfo, and fills a nested PhotoInfo from the same flat JSON object. jsonToFriendInfo reads
 * each key with optString, optInt or isNull checks, turns numeric text into numbers with
 * Integer.parseInt or Long.parseLong, and stores the results through the setters below. The other
 * members are plain getters and setters with no checks.
 */
package com.elbetix.domain;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfo extends UserInfo{
	private int type;
	private int beautychange;
	private String vedio_url;
	private String vedio_image;
	private int liveStatus;
	private String level_url;
	private String userLevelUrl;
	private String anchorLevelUrl;
	private int vedio_id;
	private String city;  //这个是城市。  
	private int totalrank;
	private int totalpraisenum; //点赞总数 是这个东西 。  
	private Date birthday; //生日 。  
	private String activityName;
	private String winnerImage;
	private int roomId;  //房间id。 
	private String intro;//个性签名。 
	private String media_url;
	/**
	 * Set by jsonToFriendInfo whenever parsing reaches its end, even if the JSON has none of the
	 * photo keys, in which case the PhotoInfo holds only defaults and empty strings.
	 */
	private PhotoInfo praisePhoto;
	private int relation;
	/**
	 * Comes from the "dateline" key, in seconds, and is converted to milliseconds the same way as
	 * birthday.
	 */
	private Date actionDay;
	
	/**
	 * Returns null only for a null input. Only the JSONObject constructor can throw JSONException
	 * here, so invalid JSON returns a FriendInfo with every field left at its default, and the
	 * exception is swallowed.
	 */
	public static FriendInfo jsonToFriendInfo(String mJsonString) {
		if(mJsonString == null){
			return null;
		}
		FriendInfo potrait = new FriendInfo();		
		try {
			JSONObject json = new JSONObject(mJsonString);
			// uid is checked with has, not isNull, so a present key must hold numeric text.
			// parseInt's NumberFormatException is not a JSONException, so it passes through the
			// catch below.
			if (json.has("uid"))
				potrait.setUid(Integer.parseInt(json.optString("uid")));
			// optInt and optString give 0 and the empty string for absent keys, so these setters
			// always run, even when the key is missing.
			potrait.setRoomId(json.optInt("roomid"));
			potrait.setUserLevelUrl(json.optString("userLevelUrl"));
			potrait.setAnchorLevelUrl(json.optString("anchorLevelUrl"));
			if (json.has("media_url_android"))
				potrait.setMedia_url(json.optString("media_url_android"));
			// Keys guarded by isNull skip the setter when they are missing or JSON null, so the
			// field keeps the value it had before.
			if (!json.isNull("nickname"))
				potrait.setUsername(json.optString("nickname"));
			potrait.setAvatar(json.optString("avatar"));
			if (!json.isNull("totalrank"))
				potrait.setTotalrank(Integer.parseInt(json
						.optString("totalrank")));
			// The response's "location" key fills city.
			potrait.setCity(json.optString("location"));
			if (!json.isNull("gender"))
				potrait.setGender(Integer.parseInt(json.optString("gender")));
			if (!json.isNull("relation"))
				potrait.setRelation(Integer.parseInt(json.optString("relation")));
			if (!json.isNull("intro"))
				potrait.setIntro(json.optString("intro"));
			// birthday arrives as seconds since the epoch, and Date takes milliseconds. For
			// example, "86400" becomes new Date(86400000), one day past the epoch.
			if (!json.isNull("birthday")) {
				long age = Long.parseLong(json.optString("birthday"));
				potrait.setBirthday(new Date(age * 1000));
			}
			if (!json.isNull("intro")) {
				potrait.setIntro(json.optString("intro"));
			}
			if (!json.isNull("dateline")) {
				long birthday = Long.parseLong(json.optString("dateline"));
				potrait.setActionDay(new Date(birthday * 1000));
			}
			if (!json.isNull("winner_image"))
				potrait.setWinnerImage(json.optString("winner_image"));
			if (!json.isNull("acttitle"))
				potrait.setActivityName(json.optString("acttitle"));
			if (!json.isNull("totalpraisenum")) {
				potrait.setTotalpraisenum(Integer.parseInt(json
						.optString("totalpraisenum")));
			}
			if (!json.isNull("beautychange")) {
				potrait.setBeautychange(Integer.parseInt(json
						.optString("beautychange")));
			}
			// From here the type, video, level and live fields are read without guards, so missing
			// keys set 0 or empty strings.
			potrait.setType(json.optInt("type"));
			potrait.setVedio_url(json.optString("vedio_url"));
			potrait.setVedio_image(json.optString("vedio_image"));
			potrait.setLevel_url(json.optString("level_url"));
			potrait.setVedio_id(json.optInt("vedio_id"));
			potrait.setLiveStatus(json.optInt("liveStatus"));
			// The same flat object also describes a praised photo. Its owner_* keys, rid and
			// counts go into a separate PhotoInfo, so the photo's uid comes from owner_id and may
			// differ from the friend's uid.
			PhotoInfo photo = new PhotoInfo();
			if (!json.isNull("owner_id"))
				photo.setUid(Integer.parseInt(json.optString("owner_id")));
			if (!json.isNull("rid"))
				photo.setPid(Integer.parseInt(json.optString("rid")));
			if (!json.isNull("big_url"))
				photo.setBigUrl(json.optString("big_url"));
			if (!json.isNull("url"))
				photo.setUrl(json.optString("url"));
			if (!json.isNull("praisenum"))
				photo.setPraiseNum(Integer
						.parseInt(json.optString("praisenum")));
			if (!json.isNull("commentnum"))
				photo.setCommentNum(Integer.parseInt(json
						.optString("commentnum")));
			if (!json.isNull("actionid"))
				photo.setActionid(Integer.parseInt(json.optString("actionid")));
			if (!json.isNull("owner_gender")) 
				photo.setGender(Integer.parseInt(json.optString("owner_gender")));
			if (!json.isNull("owner_nickname"))
				photo.setNickName(json.optString("owner_nickname"));
			if (!json.isNull("owner_avatar")) 
				photo.setAvatar(json.optString("owner_avatar"));
			// These four photo fields are set without a guard, so they become empty strings or 0
			// when absent.
			photo.setAudio_url(json.optString("audio_url"));
			photo.setDuration(json.optInt("duration"));
			photo.setNote(json.optString("note"));
			photo.setTags(json.optString("tags"));
			potrait.setPraisePhoto(photo);
		} catch (JSONException e) {
			e.getMessage();
		}
		return potrait;
	}
	
	public int getLiveStatus() {
		return liveStatus;
	}
	
	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}
	
	public int getVedio_id() {
		return vedio_id;
	}

	public void setVedio_id(int vedio_id) {
		this.vedio_id = vedio_id;
	}

	public String getAnchorLevelUrl() {
		return anchorLevelUrl;
	}

	public void setAnchorLevelUrl(String anchorLevelUrl) {
		this.anchorLevelUrl = anchorLevelUrl;
	}

	public void setLevel_url(String level_url) {
		this.level_url = level_url;
	}
	
	public String getLevel_url() {
		return level_url;
	}

	public String getVedio_image() {
		return vedio_image;
	}

	public void setVedio_image(String vedio_image) {
		this.vedio_image = vedio_image;
	}

	public String getVedio_url() {
		return vedio_url;
	}

	public void setVedio_url(String vedio_url) {
		this.vedio_url = vedio_url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getBeautychange() {
		return beautychange;
	}

	public void setBeautychange(int beautychange) {
		this.beautychange = beautychange;
	}

	public String getMedia_url() {
		return media_url;
	}

	public void setMedia_url(String media_url) {
		this.media_url = media_url;
	}

	public int getRelation() {
		return relation;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public Date getActionDay() {
		return actionDay;
	}

	public void setActionDay(Date actionDay) {
		this.actionDay = actionDay;
	}

	public int getRoomId() {
		return roomId;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getTotalrank() {
		return totalrank;
	}

	public void setTotalrank(int totalrank) {
		this.totalrank = totalrank;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getWinnerImage() {
		return winnerImage;
	}

	public void setWinnerImage(String winnerImage) {
		this.winnerImage = winnerImage;
	}

	public int getTotalpraisenum() {
		return totalpraisenum;
	}

	public void setTotalpraisenum(int totalpraisenum) {
		this.totalpraisenum = totalpraisenum;
	}

	public String getUserLevelUrl() {
		return userLevelUrl;
	}

	public void setUserLevelUrl(String userLevelUrl) {
		this.userLevelUrl = userLevelUrl;
	}

	public PhotoInfo getPraisePhoto() {
		return praisePhoto;
	}

	public void setPraisePhoto(PhotoInfo praisePhoto) {
		this.praisePhoto = praisePhoto;
	}
	
}
