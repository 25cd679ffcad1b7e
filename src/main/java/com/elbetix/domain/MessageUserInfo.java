/*
 * Holds one chat-message entry: a message's sender, receiver, text, type, state and timestamp,
 * plus display data for the other user such as nickname, avatar URL or avatar resource id, gender,
 * VIP flag, money and an unread count. Instances come from the twelve-argument constructor, from
 * the no-argument constructor followed by setters, or from the two getStranger factories. Those
 * factories build a synthetic entry that shows a fixed nickname and icon taken from app resources,
 * together with an unread count.
 */
package com.elbetix.domain;

import com.elbetix.R;
import com.showself.utils.Utils;

public class MessageUserInfo {
	private int fuid;//好友id  //历史聊天消息的对方用户id
	private String nickname;//昵称
	private int relation;//关系
	private int from;//发信人id
	private int to;//收信人id
	private String message;//消息
    private int type;//消息类型
	private int state;//消息状态 0：接收；1：上报发送中；
	private long dateline;//消息时间戳
	private int uid;
	private String avatar;//头像url
	private int gender;//0未知 1男 2女
	private int timeFlag;
	private int avatar_id;
	private String isOfficial;// 超级管理员  官方聊天室
	private int is_vip;//是否是vip用户
	private int money;//金额
	private int notReadNum;//陌生人未读消息数量
	
	// R.string.string_0627: string resource id, R.drawable.drawable_03b9: drawable resource id
	public static MessageUserInfo getStranger(int notReadNum) {
		MessageUserInfo userInfo = new MessageUserInfo();
		userInfo.setNickname(Utils.getString(R.string.string_0627));
		userInfo.setAvatar_id(R.drawable.drawable_03b9);
		userInfo.setDateline(0);
		userInfo.setNotReadNum(notReadNum);
		return userInfo;
	}
	
	/**
	 * Works like the one-argument factory but copies the dateline from the given entry, so the
	 * grouped entry takes that entry's time; userInfo must not be null, because its field is read
	 * directly.
	 */
	public static MessageUserInfo getStranger(MessageUserInfo userInfo,int notReadNum) {
		MessageUserInfo sinfo = new MessageUserInfo();
		sinfo.setNickname(Utils.getString(R.string.string_0627));
		sinfo.setAvatar_id(R.drawable.drawable_03b9);
		sinfo.setDateline(userInfo.dateline);
		sinfo.setNotReadNum(notReadNum);
		return sinfo;
	}
  
	public MessageUserInfo(String message, int form, int to, int state) {
		super();
		this.message = message;
	}

	/**
	 * Fields missing from the parameter list (avatar_id, timeFlag, isOfficial, is_vip, money,
	 * notReadNum) keep their defaults of 0 or null until their setters are called.
	 */
	public MessageUserInfo(int from, int to, String message, int type,
			int state, long dateline, int uid,String avatar,int gender,String nickname, 
			int relation,int fuid) {
		super();
		this.fuid = fuid;
		this.nickname = nickname;
		this.relation = relation;
		this.from = from;
		this.to = to;
		this.message = message;
		this.type = type;
		this.state = state;
		this.dateline = dateline;
		this.uid = uid;
		this.avatar = avatar;
		this.gender = gender;
	}
	
	

	/**
	 * Used by both getStranger factories; every field starts at 0 or null until set.
	 */
	public MessageUserInfo() {
	}

	public String getAvatar() {
		return avatar;
	}

	public int getAvatar_id() {
		return avatar_id;
	}

	public long getDateline() {
		return dateline;
	}

	public int getFrom() {
		return from;
	}

	public int getFuid() {
		return fuid;
	}

	public int getGender() {
		return gender;
	}

	public String getIsOfficial() {
		return isOfficial;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public String getMessage() {
		return message;
	}

	public int getMoney() {
		return money;
	}

	public String getNickname() {
		return nickname;
	}

	public int getNotReadNum() {
		return notReadNum;
	}

	public int getRelation() {
		return relation;
	}

	public int getState() {
		return state;
	}

	public int getTimeFlag() {
		return timeFlag;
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

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setAvatar_id(int avatar_id) {
		this.avatar_id = avatar_id;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setIsOfficial(String isOfficial) {
		this.isOfficial = isOfficial;
	}

	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setNotReadNum(int notReadNum) {
		this.notReadNum = notReadNum;
	}

	public void setRelation(int relation) {
		this.relation = relation;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTimeFlag(int timeFlag) {
		this.timeFlag = timeFlag;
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

}
