/*
 * Carries one guard prop record as a plain Serializable bean. It holds product and renewal ids and
 * prices, remaining time, status, room, VIP flags, and display data for the user and anchor such
 * as nicknames, avatars and image URLs. It has no logic beyond one getter and setter per field.
 * Fields are declared at several points between the accessors; in Java, their position in the
 * class body does not affect how they are used.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * 永恒的守护 消息
 */
public class PropShallBean implements Serializable {

	/**
	 * Fixed serialization version; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private int admin_pid; // 礼物id
	private String desc; //道具效果描述
	/**
	 * left and remain both carry a remaining-time value and are set independently; nothing here
	 * keeps them equal.
	 */
	private int left; // 剩余时间
	private int level_url; //用户等级底图
	private String luck_number; // 守护者ID

	private String name; // 守护商品ID的名字。
	private String nickname; //昵称
	private String pic_url;
	private int price; // 价格
	private int productid; // 商品id
	private int remain; // 剩余时间
	private int renew_pid; // 续费产品id
	private int renew_price; // 续费价格
	private int roomid; // 道具使用的房间id
	private String small_url;
	/**
	 * Stored as any int; the class does not enforce the 1, 2 and 3 values named in the comment.
	 */
	private int status; // 道具状态 1过期，2未过期，3永久有效
	private String svgaUrl; //道具效果
	/**
	 * Int flag independent of the boolean isVipProp; setting one does not change the other.
	 */
	private int vip; // 1是vip道具

	/**
	 * Held as text, with no format checked here.
	 */
	private String duration;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getLevel_url() {
		return level_url;
	}

	public void setLevel_url(int level_url) {
		this.level_url = level_url;
	}

	public int getAdmin_pid() {
		return admin_pid;
	}

	public void setAdmin_pid(int admin_pid) {
		this.admin_pid = admin_pid;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	private String anchor_avatar; //主播头像
	private String anchor_nickname; //主播name
	private boolean isVipProp; //是否vip道具
	private String anchorLevelUrl; //主播等级标识

	public String getLuck_number() {
		return luck_number;
	}

	public void setLuck_number(String luck_number) {
		this.luck_number = luck_number;
	}

	public String getAnchor_nickname() {
		return anchor_nickname;
	}

	public void setAnchor_nickname(String anchor_nickname) {
		this.anchor_nickname = anchor_nickname;
	}

	public String getAnchorLevelUrl() {
		return anchorLevelUrl;
	}

	public void setAnchorLevelUrl(String anchorLevelUrl) {
		this.anchorLevelUrl = anchorLevelUrl;
	}

	/**
	 * The isVipProp and setVipProp pair exposes this as a bean property named vipProp, separate
	 * from getVip and setVip.
	 */
	public boolean isVipProp() {
		return isVipProp;
	}

	public void setVipProp(boolean vipProp) {
		isVipProp = vipProp;
	}

	public String getAnchor_avatar() {
		return anchor_avatar;
	}

	public void setAnchor_avatar(String anchor_avatar) {
		this.anchor_avatar = anchor_avatar;
	}

	public int getFuid() {
		return fuid;
	}

	public void setFuid(int fuid) {
		this.fuid = fuid;
	}

	public String getSmall_url() {
		return small_url;
	}

	public void setSmall_url(String small_url) {
		this.small_url = small_url;
	}

	public String getSvgaUrl() {
		return svgaUrl;
	}

	public void setSvgaUrl(String svgaUrl) {
		this.svgaUrl = svgaUrl;
	}

	/**
	 * Declared below getFuid and setFuid, which is legal because field order does not matter for
	 * member access.
	 */
	private int fuid; // 引导者id
	private String v_url;
	private String avatar;
	private String medal_url; //守护勋章

	public String getV_url() {
		return v_url;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public void setV_url(String v_url) {
		this.v_url = v_url;
	}

	public String getBigAvatar() {
		return big_avatar;
	}

	public void setBigAvatar(String big_avatar) {
		this.big_avatar = big_avatar;
	}

	/**
	 * Backing field for getBigAvatar and setBigAvatar, whose names do not match the field name.
	 */
	private String big_avatar;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getProductid() {
		return productid;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}
	
	

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMedal_url() {
		return medal_url;
	}

	public void setMedal_url(String medal_url) {
		this.medal_url = medal_url;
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

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
