/*
 * Holds one purchasable VIP product: id, name, spend and renewal amounts, store product id and
 * duration. VIPDetial.jsonToBean creates it through the six-argument constructor, whose parameter
 * order must match that call.
 */
package com.elbetix.domain;

public class VProduct {

	private int productid;
	//商品名称
	private String name;
	//花费的金额
	private int spend;
	//续费的金额
	private int renew_price;
	//商品id
	private String iap_product_id;
	//有效期
	private int duration;
	
	/**
	 * Values are stored as given with no range checks, so zero or negative amounts and durations
	 * pass through.
	 */
	public VProduct(int productid, String name, int spend, int renew_price, String iap_product_id, int duration){
		this.productid = productid;
		this.name = name;
		this.spend = spend;
		this.renew_price = renew_price;
		this.iap_product_id = iap_product_id;
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public String getIap_product_id() {
		return iap_product_id;
	}

	public String getName() {
		return name;
	}

	public int getProductid() {
		return productid;
	}

	public int getRenew_price() {
		return renew_price;
	}

	public int getSpend() {
		return spend;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setIap_product_id(String iap_product_id) {
		this.iap_product_id = iap_product_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProductid(int productid) {
		this.productid = productid;
	}

	public void setRenew_price(int renew_price) {
		this.renew_price = renew_price;
	}

	public void setSpend(int spend) {
		this.spend = spend;
	}
	

}
