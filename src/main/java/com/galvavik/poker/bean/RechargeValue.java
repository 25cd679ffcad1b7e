/*
 * Holds one recharge option and builds it from a JSON object string with the keys productid, money
 * and gold, each read as a string and then parsed.
 */
package com.galvavik.poker.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeValue implements Serializable{
	private int gold;
	private int money;
	private int productId;

	public static RechargeValue jsonToBean(String jsonString) {

		// Null input returns null. Text that is not valid JSON raises JSONException, which is
		// swallowed, leaving a bean with every field at 0.
		if (jsonString != null) {

			RechargeValue rv = new RechargeValue();
			try {
				JSONObject sub = new JSONObject(jsonString);
				// optString returns "" for a missing key, and parseInt of "" throws
				// NumberFormatException, which is not caught here and reaches the caller.
				rv.setProduct_id(Integer.parseInt(sub.optString("productid")));
				rv.setMoney(Double.parseDouble(sub
						.optString("money")));
				rv.setGold(Integer.parseInt(sub.optString("gold")));
			} catch (JSONException e) {
				e.getMessage();

				
			}

			return rv;
		} else {

			return null;
		}

	}

	public int getGold() {
		return gold;
	}

	public int getMoney() {
		return money;
	}

	public int getProduct_id() {
		return productId;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setMoney(double money) {
		// Truncates toward zero, so a money value of 6.99 is stored as 6.
		this.money = (int) money;
	}

	public void setProduct_id(int product_id) {
		this.productId = product_id;
	}

}
