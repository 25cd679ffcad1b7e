/*
 * Describes one seat and its occupant: JsonTobean builds it from a JSON object, and isShangMai
 * tells whether the seat counts as occupied. JsonTobean fills only the fields it reads from JSON.
 * groupType, isSpeaking and memberRegionIconId keep their defaults and change only through their
 * setters. Strings come from optString, so missing keys become empty strings, and the nickname is
 * URL-decoded as UTF-8.
 */
package com.elbetix.chatroom.bean;

import android.text.TextUtils;
import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 所有麦位或者某个用户当前状态声明
 */
public class MicroBean {
	/**
	 * Starts at 0 and is never read from JSON.
	 */
	private int groupType = 0;
	private int seatNumber; // 麦位编号
	private int newSeatStatus; // 麦位状态：4-上麦成功，5-抱麦上麦成功
	private int memberUid; // 用户ID
	private String memberAvatar; // 用户头像
	private String memberNickname; // 用户昵称
	private int memberGrade; // 用户等级
	private boolean isSpeaking;
	private long memberValue; // 用户值
	private String memberRegion; // 地区
	private int memberRegionIconId; // 地区标签ID
	private boolean mvp;
	private boolean voiceOpen;
	private String hatIcon; // 帽子ICON
	private int avatarFrameId; // 头像框ID

	/**
	 * Reads each value with an opt getter, so absent numbers and booleans become 0 or false. A
	 * nickname whose decoding throws UnsupportedEncodingException is stored undecoded.
	 */
	public static MicroBean JsonTobean(JSONObject json) {
		MicroBean microBean = new MicroBean();
		microBean.setSeatNumber(json.optInt("seatNumber"));//麦位编号
		microBean.setNewSeatStatus(json.optInt("newSeatStatus"));//麦位状态
		microBean.setMemberUid(json.optInt("memberUid"));//UID

		microBean.setMemberAvatar(json.optString("memberAvatar"));//头像
		String nickName = json.optString("memberNickname");
		try {
			// Percent sequences become characters and '+' becomes a space, so 'a%20b' is stored as
			// 'a b'.
			nickName = URLDecoder.decode(nickName,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}
		microBean.setMemberNickname(nickName);//昵称
		microBean.setMemberGrade(json.optInt("memberGrade"));//用户等级
		microBean.setVoiceOpen(json.optBoolean("voiceOpen"));//可开麦标识
		microBean.setAvatarFrameId(json.optInt("avatarFrameId"));//头像框资源id
		microBean.setMvp(json.optBoolean("mvp"));//是否MVP
		microBean.setMemberValue(json.optLong("memberValue"));//用户值
		microBean.setHatIcon(json.optString("hatIcon"));//头像帽子
		// The region name is set here, but memberRegionIconId is not.
		microBean.setMemberRegion(json.optString("memberRegion"));//地区

		return microBean;
	}

	public int getAvatarFrameId() {
		return avatarFrameId;
	}

	public int getGroupType() {
		return groupType;
	}

	public String getHatIcon() {
		return hatIcon;
	}

	public String getMemberAvatar() {
		return memberAvatar;
	}

	public int getMemberGrade() {
		return memberGrade;
	}

	public String getMemberNickname() {
		return memberNickname;
	}

	public String getMemberRegion() {
		return memberRegion;
	}

	public int getMemberRegionIconId() {
		return memberRegionIconId;
	}

	public int getMemberUid() {
		return memberUid;
	}

	public long getMemberValue() {
		return memberValue;
	}

	public int getNewSeatStatus() {
		return newSeatStatus;
	}

	public int getSeatNumber() {
		return seatNumber;
	}

	public boolean isMvp() {
		return mvp;
	}

	/**
	 * True only when the status is 4 or 5 and the avatar is non-empty. JsonTobean stores an empty
	 * string for a missing avatar, so a seat with status 4 and no memberAvatar key returns false.
	 * Status 3 returns false whatever the avatar.
	 */
	public boolean isShangMai() {
		return ((getNewSeatStatus() == 4) || (getNewSeatStatus() == 5))
				&& !TextUtils.isEmpty(memberAvatar);
	}

	public boolean isSpeaking() {
		return isSpeaking;
	}

	public boolean isVoiceOpen() {
		return voiceOpen;
	}

	public void setAvatarFrameId(int avatarFrameId) {
		this.avatarFrameId = avatarFrameId;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public void setHatIcon(String hatIcon) {
		this.hatIcon = hatIcon;
	}

	public void setMemberAvatar(String memberAvatar) {
		this.memberAvatar = memberAvatar;
	}

	public void setMemberGrade(int memberGrade) {
		this.memberGrade = memberGrade;
	}

	public void setMemberNickname(String memberNickname) {
		this.memberNickname = memberNickname;
	}

	public void setMemberRegion(String memberRegion) {
		this.memberRegion = memberRegion;
	}

	public void setMemberRegionIconId(int memberRegionIconId) {
		this.memberRegionIconId = memberRegionIconId;
	}

	public void setMemberUid(int memberUid) {
		this.memberUid = memberUid;
	}

	public void setMemberValue(long memberValue) {
		this.memberValue = memberValue;
	}

	public void setMvp(boolean mvp) {
		this.mvp = mvp;
	}

	public void setNewSeatStatus(int newSeatStatus) {
		this.newSeatStatus = newSeatStatus;
	}

	public void setSeatNumber(int seatNumber) {
		this.seatNumber = seatNumber;
	}

	public void setSpeaking(boolean isSpeaking) {
		this.isSpeaking = isSpeaking;
	}

	public void setVoiceOpen(boolean voiceOpen) {
		this.voiceOpen = voiceOpen;
	}

}
