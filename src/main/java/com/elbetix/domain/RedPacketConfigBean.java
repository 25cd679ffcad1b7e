package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds red packet count settings parsed from a JSONObject, including the list of selectable
 * counts.
 */
public class RedPacketConfigBean {
	/**总数*/
	private int total;
	/**默认值启用标记*/
	private int defaultFlag;
	/**默认值个数*/
	private int defaultNum;
	/**可选个数列表*/
	private ArrayList<Integer> numbers;
	/**序号*/
	private int sn;
	
	/**
	 * json must not be null. total, defaultFlag and defaultNum default to 0 when absent, and sn is
	 * not read here, so it stays 0.
	 */
	public static RedPacketConfigBean JsonToBean(JSONObject json){
		RedPacketConfigBean redPacketConfigBean = new RedPacketConfigBean();
		redPacketConfigBean.setTotal(json.optInt("total"));
		redPacketConfigBean.setDefaultFlag(json.optInt("defaultFlag"));
		redPacketConfigBean.setDefaultNum(json.optInt("defaultNum"));
		JSONArray array = json.optJSONArray("numbers");
		// numbers stays null, not empty, when the array is absent or empty, so callers of
		// getNumbers must check for null. A non-numeric element becomes 0, so [1, "x", 10] gives
		// [1, 0, 10].
		if(array != null && array.length() >0){
			ArrayList<Integer> number = new ArrayList<>();
			for(int i = 0;i < array.length();i++){
				number.add(array.optInt(i));
			}
			redPacketConfigBean.setNumbers(number);
		}
		return redPacketConfigBean;
	}
	
	
	public int getTotal() {
		return total;
	}
	public int getDefaultFlag() {
		return defaultFlag;
	}
	public int getDefaultNum() {
		return defaultNum;
	}
	public ArrayList<Integer> getNumbers() {
		return numbers;
	}
	public int getSn() {
		return sn;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	public void setDefaultNum(int defaultNum) {
		this.defaultNum = defaultNum;
	}
	public void setNumbers(ArrayList numbers) {
		this.numbers = numbers;
	}
	public void setSn(int sn) {
		this.sn = sn;
	}
	
	
}
