/*
 * Plain mutable bean for one VIP level's details: name, level id, description lines, display-page
 * URL, gift id, duration, price, renewal price and remaining text. Nothing is parsed or validated
 * here, and every field stays null or 0 until its setter runs.
 */
package com.elbetix.domain;

import java.util.ArrayList;

/**
 * 【VIP】获取指定VIP详情
 */
public class VipBean {

	private String name;
	private int levelId;
	private ArrayList<String> descr;

	/** vip等级炫酷页面的URL地址 **/
	private String screenUrl;

	/** 为后台礼物ID **/
	private int adminPropId;

	private int duration;
	private int price;
	private int renewPrice;
	/**
	 * remain is kept as text, unlike the numeric duration and price fields.
	 */
	private String remain;

	public int getAdminPropId() {
		return adminPropId;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes alter this bean's descriptions.
	 * It is null until setDescr is called.
	 */
	public ArrayList<String> getDescr() {
		return descr;
	}

	public int getDuration() {
		return duration;
	}

	public int getLevelId() {
		return levelId;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getRemain() {
		return remain;
	}

	public int getRenewPrice() {
		return renewPrice;
	}

	public String getScreenUrl() {
		return screenUrl;
	}

	public void setAdminPropId(int adminPropId) {
		this.adminPropId = adminPropId;
	}

	public void setDescr(ArrayList<String> descr) {
		this.descr = descr;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setRenewPrice(int renewPrice) {
		this.renewPrice = renewPrice;
	}

	public void setScreenUrl(String screenUrl) {
		this.screenUrl = screenUrl;
	}

}
