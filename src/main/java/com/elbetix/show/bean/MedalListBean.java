/*
 * Carries one medal entry: name, image, count, equipped flag, changeability status and validity
 * flags, with a plain getter and setter per field and no parsing logic of its own.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

public class MedalListBean implements Serializable {
	/**
	 * Fixed serialization version; a stream written under a different value fails to deserialize
	 * into this class.
	 */
	private static final long serialVersionUID = 1L;
	private String desc;//有效期
	private int is_use;//是否装备
	private int medal_id;//勋章id
	private String medal_name;//勋章名字
	private String medal_url;//勋章
	private int num;//获得数量
	private int status;//勋章状态，1可以换勋章，否则不能换
	private int validity;//是否永久 1是永久
	
	
	public String getDesc() {
		return desc;
	}
	public int getIs_use() {
		return is_use;
	}
	public int getMedal_id() {
		return medal_id;
	}
	
	public String getMedal_name() {
		return medal_name;
	}
	public String getMedal_url() {
		return medal_url;
	}
	public int getNum() {
		return num;
	}
	public int getStatus() {
		return status;
	}
	public int getValidity() {
		return validity;
	}
	
	

	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setIs_use(int is_use) {
		this.is_use = is_use;
	}
	public void setMedal_id(int medal_id) {
		this.medal_id = medal_id;
	}
	
	public void setMedal_name(String medal_name) {
		this.medal_name = medal_name;
	}
	public void setMedal_url(String medal_url) {
		this.medal_url= medal_url;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setValidity(int validity) {
		this.validity = validity;
	}
	
	
	
	
}
