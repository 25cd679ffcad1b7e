/*
 * Holds one chargeable product and builds it from a JSON string through the static
 * jsonToPosterInfo, which copies each key into a field through the setters. Several JSON keys
 * differ from the field names, so the parser's key mapping is the place to check when a value
 * comes out empty.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductChargeInfo {
	private int productId;
	private String name;
	private String image;
	private String button;
	 
	private String description;
	private int  usedNum; 
	/**
	 * Filled from the "iap_product_id" key.
	 */
	private String IAPProductId;
	private int  spend; 
	private int  type;
	private int  money;
	private int vote_num;

	/**
	 * 二级分类
	 */
	private int subcategory;
	
	public int getProductId() {
		return productId;
	}
	public String getName() {
		return name;
	}
	public String getImage() {
		return image;
	}
	public String getButton() {
		return button;
	}
 
	public String getDescription() {
		return description;
	}
	public int getUsedNum() {
		return usedNum;
	}
	public String getIAPProductId() {
		return IAPProductId;
	}
	public int getSubcategory() {
		return subcategory;
	}
	public int getSpend() {
		return spend;
	}
	public int getType() {
		return type;
	}
	
	public int getMoney() {
		return money;
	}
	public int getVote_num() {
		return vote_num;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setButton(String button) {
		this.button = button;
	}
 
	public void setDescription(String description) {
		this.description = description;
	}
	public void setUsedNum(int usedNum) {
		this.usedNum = usedNum;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without "this".
	 */
	public void setIAPProductId(String iAPProductId) {
		IAPProductId = iAPProductId;
	}
	public void setSpend(int spend) {
		this.spend = spend;
	}
	public void setType(int type) {
		this.type = type;
	}
	 
	public void setMoney(int money) {
		this.money = money;
	}
	public void setVote_num(int vote_num) {
		this.vote_num = vote_num;
	}
	public void setSubcategory(int subcategory) {
		this.subcategory = subcategory;
	}

	/**
	 * Returns null only for a null argument. If the text is not a JSON object, the parse throws
	 * before any setter runs, and a ProductChargeInfo with default fields is returned.
	 */
	public static ProductChargeInfo jsonToPosterInfo(String json) {
		if (json != null) {
			ProductChargeInfo pci = new ProductChargeInfo();
			try {
				JSONObject obj = new JSONObject(json);
				pci.setProductId(obj.optInt("productId"));
				pci.setName(obj.optString("name"));
				pci.setImage(obj.optString("image"));
				// The JSON keys "descr" and "usednum" map to the fields description and usedNum.
				pci.setDescription(obj.optString("descr"));
				pci.setUsedNum(obj.optInt("usednum"));
				pci.setIAPProductId(obj.optString("iap_product_id"));
				pci.setButton(obj.optString("button"));
				pci.setSpend(obj.optInt("spend"));
				pci.setType(obj.optInt("type"));
				pci.setMoney(obj.optInt("money"));
				pci.setVote_num(obj.optInt("vote_num"));
				pci.setSubcategory(obj.optInt("subcategory"));
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
			return pci;
		}
		return null;
	}

}
