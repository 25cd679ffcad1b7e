/*
 * Serializable holder for one store prop item: ids, prices, owner avatar and nickname, image URLs,
 * a list of description lines and status fields. It has no parsing or logic; values arrive through
 * setters. Because it is written with Java serialization, every field type must also be
 * serializable, which holds for String, ArrayList and the primitives used here.
 */
package com.elbetix.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class StorePropBean implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits.
	 * Changing it makes old streams fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private int admin_pid;
	private String avatar;
	/**
	 * desc holds several description strings. Declaring it as an ArrayList, a serializable type,
	 * keeps the object serializable, while a field typed as List could hold a non-serializable
	 * implementation.
	 */
	private ArrayList<String> desc;
	/**
	 * duration is a String here, unlike the int duration in ShowProp and StoreVehicleBean.
	 */
	private String duration;
	private String icon;
	private int left;
	private String name;
	private String nickname;
	private String pic_url;
	private int price;
	private int status;
	private String unit;
	private String v_url;
    private int vip;
    /**
     * remain is an int here, but a String in ShowProp and StoreVehicleBean.
     */
    private int remain;
    private int renew_price;
    private int renew_pid;
    private int productid;
    private String small_url;
    
	public int getAdmin_pid() {
		return admin_pid;
	}
	public void setAdmin_pid(int admin_pid) {
		this.admin_pid = admin_pid;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	/**
	 * Returns the stored list, not a copy.
	 */
	public ArrayList<String> getDesc() {
		return desc;
	}
	public void setDesc(ArrayList<String> desc) {
		this.desc = desc;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getLeft() {
		return left;
	}
	public void setLeft(int left) {
		this.left = left;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getV_url() {
		return v_url;
	}
	public void setV_url(String v_url) {
		this.v_url = v_url;
	}
	public int getVip() {
		return vip;
	}
	public void setVip(int vip) {
		this.vip = vip;
	}
	public int getRemain() {
		return remain;
	}
	public void setRemain(int remain) {
		this.remain = remain;
	}
	public int getRenew_price() {
		return renew_price;
	}
	public void setRenew_price(int renew_price) {
		this.renew_price = renew_price;
	}
	public int getRenew_pid() {
		return renew_pid;
	}
	public void setRenew_pid(int renew_pid) {
		this.renew_pid = renew_pid;
	}
	public int getProductid() {
		return productid;
	}
	public void setProductid(int productid) {
		this.productid = productid;
	}
	public String getSmall_url() {
		return small_url;
	}
	public void setSmall_url(String small_url) {
		this.small_url = small_url;
	}
	
	
    
}
