/*
 * Holds a chat message on the client side, with its delivery state, media, gift and lottery
 * figures. It has no JSON parser and is built only through its constructors and setters. The full
 * constructor fills the core message fields. id, image, ispopup, height, isProgress, isShow,
 * expiretime, lotteryCount, lotteryGold and giftNum start at their defaults and must be set
 * afterwards with setters.
 */
package com.elbetix.domain;

public class MessageInfo {
	
	private String id;
	private int from;
	private int to;
	private String message;
	private int type;
	private int state;  // 用于发送时状态 是否成功 2 发送中 3发送成功  4发送失败
	private long dateline;  // 时间戳
	private int uid;
	private String url;
	private double latitude;
	private double longitude;
	private String avatar;
	private int gender;
	private String image;
	private int ispopup;
	private int height;
	private int isProgress; //进度条现实隐藏
	/**
	 * Uses the boolean accessor pair isShow/setShow instead of get/set.
	 */
	private boolean isShow;
	private long sysdateline; // 当前时间 
	private int duration;//语音时长
	private String thumburl; //调整显示用
	private String mGiftNote;//礼物自定义消息
	private long expiretime; // 离过期时间 秒
	private int lotteryCount;
	private int lotteryGold;//单笔壕气产生的金币数
	private int giftNum;//礼物数量
	
	/**
	 * 信息 状态 值
	 */
	public static final int STATE_LOADING=2;
	public static final int STATE_SEND_SUCCESS=3;
	public static final int STATE_SEND_FAIL=4;
	
	/**
	 * 信息 类型 值
	 */
	public static final int TYPE_IMAGE=2;
	/**
	 * These type codes match the 2 and 8 in the type list of MessageDataInfo, so a type copied
	 * from there can be compared with them directly.
	 */
	public static final int TYPE_VIDEO=8;

	// 只保存消息内容，其余参数不使用
	public MessageInfo(String message, int type,int from,int to){
		this.message=message;
	}
	
	/**
	 * The parameter order differs from the field order. latitude comes before longitude, and
	 * sysdateline comes last after mGiftNote. Neighbours of the same type, such as the two doubles
	 * or gender and duration, can be swapped and still compile, so check positions when calling.
	 */
	public MessageInfo(int from, int to, String message, int type, int state,
			long dateline, int uid, String url,double latitude,double longitude,
			String avatar,int gender,int duration,String thumburl,String mGiftNote,long sysdateline ) {
		super();
		this.from = from;
		this.to = to;
		this.message = message;
		this.type = type;
		this.state = state;
		this.dateline = dateline;
		this.uid = uid;
		this.url = url;
		this.latitude=latitude;
		this.longitude=longitude;
		this.avatar=avatar;
		this.gender=gender;
		this.duration=duration;
		this.thumburl=thumburl;
		this.mGiftNote = mGiftNote;
		this.sysdateline = sysdateline;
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
	public int getFrom() {
		return from;
	}
	public int getGender() {
		return gender;
	}
	public int getGiftNum() {
		return giftNum;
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

	public int getIsProgress() {
		return isProgress;
	}
	public int getIspopup() {
		return ispopup;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getLotteryCount() {
		return lotteryCount;
	}
	public int getLotteryGold() {
		return lotteryGold;
	}
	
	public String getMessage() {
		return message;
	}

	public int getState() {
		// The value is one of the STATE_ constants, or 0 when nothing has set it yet.
		return state;
	}

	public long getSysdateline() {
		return sysdateline;
	}

	public String getThumburl() {
		return thumburl;
	}

	public int getTo() {
		return to;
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
	/**
	 * The accessors keep the field's m prefix, giving getmGiftNote and setmGiftNote.
	 */
	public String getmGiftNote() {
		return mGiftNote;
	}

	public boolean isShow() {
		return isShow;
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
	public void setFrom(int from) {
		this.from = from;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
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

	public void setIsProgress(int isProgress) {
		this.isProgress = isProgress;
	}
	public void setIspopup(int ispopup) {
		this.ispopup = ispopup;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setLotteryCount(int lotteryCount) {
		this.lotteryCount = lotteryCount;
	}
	public void setLotteryGold(int lotteryGold) {
		this.lotteryGold = lotteryGold;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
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
	public void setTo(int to) {
		this.to = to;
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
	public void setmGiftNote(String mGiftNote) {
		this.mGiftNote = mGiftNote;
	}

	
}
