/*
 * Holds the data for a membership-level card: the level, an image string, a description, button
 * text, popup text and a countdown value, all set at construction and replaceable through setters.
 */
package com.elbetix.domain;

public class MineVIP {
	private int vip; //会员等级
	private String vimage;//会员图片
	private String vdes; //会员描述
	private String btn_des;//按钮文案
	private String alert_des;//弹窗文案
	private int left;//弹窗倒计时
	
	/**
	 * Mind the parameter order: left comes second, before the four strings, which differs from the
	 * field order.
	 */
	public MineVIP(int vip, int left, String vimage, String vdes,
			String btn_des, String alert_des) {
		super();
		this.vip = vip;
		this.vimage = vimage;
		this.vdes = vdes;
		this.btn_des = btn_des;
		this.alert_des = alert_des;
		this.left = left;
	}

	public String getAlert_des() {
		return alert_des;
	}

	public String getBtn_des() {
		return btn_des;
	}

	public int getLeft() {
		return left;
	}

	public String getVdes() {
		return vdes;
	}

	public String getVimage() {
		return vimage;
	}

	public int getVip() {
		return vip;
	}

	public void setAlert_des(String alert_des) {
		this.alert_des = alert_des;
	}

	public void setBtn_des(String btn_des) {
		this.btn_des = btn_des;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setVdes(String vdes) {
		this.vdes = vdes;
	}

	public void setVimage(String vimage) {
		this.vimage = vimage;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}
	
	
}
