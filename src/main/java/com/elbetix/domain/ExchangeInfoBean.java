package com.elbetix.domain;

import org.json.JSONObject;

/**
 * 
 * 兑换实体记录
 */
public class ExchangeInfoBean {
	/**兑换时间*/
	private long dateline;
	/**换取金币数*/
	private String exchangeNum;
	/**可提换数*/
	private String getGold;
	
	/**
	 * json must not be null, since it is dereferenced without a check. Missing string keys give an
	 * empty string.
	 */
	public static ExchangeInfoBean JsonToBean(JSONObject json){
		ExchangeInfoBean bean = new ExchangeInfoBean();
		bean.setExchangeNum(json.optString("exchangeNum"));
		bean.setGetGold(json.optString("getGold"));
		// Stored exactly as received, with no scaling from seconds to milliseconds.
		bean.setDateline(json.optLong("dateline"));
		return bean;
	}

	/**
	 * @return the dateline
	 */
	public long getDateline() {
		return dateline;
	}

	/**
	 * @param dateline the dateline to set
	 */
	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	/**
	 * @return the exchangeNum
	 */
	public String getExchangeNum() {
		return exchangeNum;
	}

	/**
	 * @param exchangeNum the exchangeNum to set
	 */
	public void setExchangeNum(String exchangeNum) {
		this.exchangeNum = exchangeNum;
	}

	/**
	 * @return the getGold
	 */
	public String getGetGold() {
		return getGold;
	}

	/**
	 * @param getGold the getGold to set
	 */
	public void setGetGold(String getGold) {
		this.getGold = getGold;
	}
}
