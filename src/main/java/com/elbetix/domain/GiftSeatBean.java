/*
 * Serializable record of a gift seat entry holding a uid, nickname, gift URL, count and anonymity
 * flag, with isSameData to compare two entries.
 */
package com.elbetix.domain;

import java.io.Serializable;

public class GiftSeatBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int isAnony;
	private String gift_url;
	private String nickname;
	private int realnum;
	private int uid;

	
	
	public int getAnony() {
		return isAnony;
	}

	public String getGift_url() {
		return gift_url;
	}

	public String getNickname() {
		return nickname;
	}

	public int getRealnum() {
		return realnum;
	}

	public int getUid() {
		return uid;
	}

	/**
	 * Compares uid, nickname, gift_url and realnum only, ignoring isAnony. bean must be non-null,
	 * and this bean's nickname and gift_url must be non-null because equals is called on them.
	 */
	public boolean isSameData(GiftSeatBean bean) {
		
		if(uid==bean.getUid()&&nickname.equals(bean.getNickname())&&gift_url.equals(bean.getGift_url())&&realnum==bean.getRealnum()){
			return true;
		}else{
			return false;
		}
	}

	public void setAnony(int isAnony) {
		this.isAnony = isAnony;
	}

	public void setGift_url(String gift_url) {
		this.gift_url = gift_url;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setRealnum(int realnum) {
		this.realnum = realnum;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}
	

}
