/*
 * Holds one set of PK values as plain fields, each with a getter and a setter. It has no parsing
 * or logic of its own, so values arrive only through the setters or through Java serialization.
 */
package com.elbetix.domain;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so Java serialization writes all of them. With no
 * constructor declared, a new instance starts with zeros and nulls until the setters run.
 */
public class PKInfoBean implements Serializable{ 
	/**
	 * Fixed at 1, so a stream written by one build of the class still reads into another as long
	 * as the field changes stay compatible. Changing this number makes older streams fail to
	 * deserialize.
	 */
	private static final long serialVersionUID =1L;
	private String nickname;
	private String avatar;
	private int win;
	private int roomid;
	private int dateline; 
	private int selfMoney; 
	private int toMoney; 
	private int toWin;
	private int pkType;
	private int tubeMoney;
	private int time;
	private int quota;
	private int id;
	private int dangerousLine;
	private String levelDef;
	private int globalPk;

	public String getNickname() {
		return nickname;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getWin() {
		return win;
	}
	public int getRoomid() {
		return roomid;
	}
	public int getDateline() {
		return dateline;
	}
	public int getSelfMoney() {
		return selfMoney;
	}
	public int getToMoney() {
		return toMoney;
	}
	public int getToWin() {
		return toWin;
	}
	public int getPkType() {
		return pkType;
	}
	public int getTubeMoney() {
		return tubeMoney;
	}
	public int getTime() {
		return time;
	}
	public int getQuota() {
		return quota;
	}
	public int getId() {
		return id;
	}

	public int getDangerousLine() {
		return dangerousLine;
	}

	public String getLevelDef() {
		return levelDef;
	}

	/**
	 * Static accessor for the serialization constant; it depends on no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getGlobalPk() {
		return globalPk;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setWin(int win) {
		this.win = win;
	}
	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}
	public void setDateline(int dateline) {
		this.dateline = dateline;
	}
	public void setSelfMoney(int selfMoney) {
		this.selfMoney = selfMoney;
	}
	public void setToMoney(int toMoney) {
		this.toMoney = toMoney;
	}
	public void setToWin(int toWin) {
		this.toWin = toWin;
	}
	public void setPkType(int pkType) {
		this.pkType = pkType;
	}
	public void setTubeMoney(int tubeMoney) {
		this.tubeMoney = tubeMoney;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public void setQuota(int quota) {
		this.quota = quota;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setDangerousLine(int dangerousLine) {
		this.dangerousLine = dangerousLine;
	}
	public void setLevelDef(String levelDef) {
		this.levelDef = levelDef;
	}
	public void setGlobalPk(int globalPk) {
		this.globalPk = globalPk;
	}
}
