/*
 * Describes one prop record built by json2Bean from a server JSON object. The numeric fields and
 * remain come straight from the JSON. The display text and image come from local lookups through
 * Utils, keyed by the same adminPropId against the vehicles resource table. The getters and
 * setters only store and return values.
 */
package com.elbetix.show.bean;

import com.showself.utils.Utils;

import org.json.JSONObject;

public class ShowProp {

	private int admin_pid;
	/**
	 * remain is kept as text here, while StorePropBean holds remain as an int.
	 */
	private String remain;
	private String descr;
	private String name;
	private String pic_url;
	/**
	 * duration is copied as an int with no unit conversion.
	 */
	private int duration;
	private String icon;
    private int price;
    private int type;
    private int renew_price;
    
	/**
	 * Expects a non-null object. Missing numeric keys become 0 through optInt, and a missing
	 * remain becomes an empty string. The JSON key renewPrice feeds renew_price, and adminPropId
	 * feeds admin_pid.
	 */
	public static ShowProp json2Bean(JSONObject json){
			ShowProp prop = new ShowProp();
			prop.setAdmin_pid(json.optInt("adminPropId"));
			// descr, name and icon come from Utils.queryResourceValue keyed by adminPropId, not from this JSON.
			// pic_url comes from Utils.getVehicleImageUrl with the same id, so a different adminPropId changes all
			// four.
			prop.setDescr(Utils.queryResourceValue(json.optInt("adminPropId"), "vehicles", "vehicleId", "descr"));
			prop.setDuration(json.optInt("duration"));
			prop.setName(Utils.queryResourceValue(json.optInt("adminPropId"), "vehicles", "vehicleId", "name"));
			prop.setPic_url(Utils.getVehicleImageUrl(json.optInt("adminPropId")));
			prop.setIcon(Utils.queryResourceValue(json.optInt("adminPropId"), "vehicles", "vehicleId", "icon"));
			prop.setPrice(json.optInt("price"));
			prop.setRemain(json.optString("remain"));
			prop.setType(json.optInt("type"));
			prop.setRenew_price(json.optInt("renewPrice"));

			return prop;
	}
	
	
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public int getAdmin_pid() {
		return admin_pid;
	}
	public void setAdmin_pid(int admin_pid) {
		this.admin_pid = admin_pid;
	}
	public String getRemain() {
		return remain;
	}
	public void setRemain(String remain) {
		this.remain = remain;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}

	public int getRenew_price() {
		return renew_price;
	}

	public void setRenew_price(int renew_price) {
		this.renew_price = renew_price;
	}

}
