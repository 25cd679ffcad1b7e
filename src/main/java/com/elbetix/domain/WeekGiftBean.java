/*
 * Turns a JSON array of gift objects into a list of WeekGiftBean, one per element, in array order.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekGiftBean {


	private String  giftIcon;
	private int giftId;

	
	public static ArrayList<WeekGiftBean> jsonToLists(JSONArray jsonArray) {
		ArrayList<WeekGiftBean> lists = new ArrayList<WeekGiftBean>();
		// jsonArray must be non-null and each element must be an object. An empty array gives an
		// empty list, and missing keys give giftId 0 and giftIcon "".
		for(int i =0;i< jsonArray.length();i++){
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			WeekGiftBean bean = new WeekGiftBean();
			bean.setGiftId(jsonObject.optInt("giftId"));
			bean.setGiftIcon(jsonObject.optString("giftIcon"));
			lists.add(bean);
		}
		
		return lists;
	}





	public String getGiftIcon() {
		return giftIcon;
	}


	public int getGiftId() {
		return giftId;
	}


	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}


	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}


	

}
