/*
 * Parses one VIP offer JSON string into a VipInfo with product id, image, type, day count, coin
 * price, cash amount, button text and description. Each field is set only when its key holds a
 * non-null value, so absent keys leave the int fields at 0 and the string fields null.
 */
package com.elbetix.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class VipInfo {
	private int productid;
	private String vimage;
	private int type;
	private String v_des;
	private String btnText; //按钮上的文字 
	private int day;  
	private int spend; //荷币价格
	private int money; //现金 

	
	/**
	 * json字符串转成bean
	 */
	public static VipInfo jsonToBean(String jsonStr) {
		VipInfo bean = null;
		// Only a null string returns null. The bean is created before parsing, so malformed JSON
		// gives a bean with zero and null fields.
		if (jsonStr != null) {
			bean = new VipInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// isNull is true for both absent keys and JSON null. Numeric fields are read as
				// text and then parsed, so 30 and "30" both give 30. Text such as "3.5" throws
				// NumberFormatException, which the JSONException catch below does not handle.
				if(!jsonObject.isNull("productid"))
					bean.setProductid(Integer.parseInt(jsonObject.optString("productid")));
				if(!jsonObject.isNull("vimage"))
					bean.setVimage(jsonObject.optString("vimage"));
				if(!jsonObject.isNull("type"))
					bean.setType(Integer.parseInt(jsonObject.optString("type")));
				if(!jsonObject.isNull("day"))
					bean.setDay(Integer.parseInt(jsonObject.optString("day")));
				if(!jsonObject.isNull("money"))
					bean.setMoney(Integer.parseInt(jsonObject.optString("money")));
				// The button text comes from the key "btn", not "btnText".
				if(!jsonObject.isNull("btn"))
					bean.setBtnText(jsonObject.optString("btn"));
				if(!jsonObject.isNull("v_des"))
					bean.setV_des(jsonObject.optString("v_des"));
				if(!jsonObject.isNull("spend"))
					bean.setSpend(Integer.parseInt(jsonObject.optString("spend")));
			} catch (JSONException e) {
				e.getMessage();
			}
		}
		return bean;
	}

	public String getBtnText() {
		return btnText;
	}

	public int getDay() {
		return day;
	}

	public int getMoney() {
		return money;
	}

	public int getProductid() {
		return productid;
	}

	public int getSpend() {
		return spend;
	}

	public int getType() {
		return type;
	}

	public String getV_des() {
		return v_des;
	}

	public String getVimage() {
		return vimage;
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}

	public void setSpend(int spend) {
		this.spend = spend;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setV_des(String v_des) {
		this.v_des = v_des;
	}

	public void setVimage(String vimage) {
		this.vimage = vimage;
	}

}
