/*
 * Parses one recharge option from JSON into int fields for product id, money, gold and opr_id;
 * operator is filled only through its setter.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转对象
 *
 */
public class RechargeValue {
	/**产品id*/
	private int product_id;
	/**金额*/
	private int money;
	/**金币*/
	private int gold;
	/**运营商*/
	private int operator;
	/**支付类型*/
	private int opr_id;
	
	public static RechargeValue jsonToBean(String json){
		RechargeValue rechargeVvalue = null;
		if(json != null){
			rechargeVvalue = new RechargeValue();
			try {
				JSONObject obj = new JSONObject(json);
				// Keys are read in order, and parseInt and parseDouble throw NumberFormatException
				// for a missing or non-numeric value, which the JSONException catch does not stop.
				// The key productid fills product_id.
				rechargeVvalue.setProduct_id(Integer.parseInt(obj.optString("productid")));
				rechargeVvalue.setMoney(Double.parseDouble(obj.optString("money")));
				rechargeVvalue.setGold(Integer.parseInt(obj.optString("gold")));
				rechargeVvalue.setOpr_id(obj.optInt("opr_id"));
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
		}
		return rechargeVvalue;
	}
	
	/**
	 * set get 方法
	 */
	public int getProduct_id() {
		return product_id;
	}
	public int getMoney() {
		return money;
	}
	public int getGold() {
		return gold;
	}
	public int getOperator() {
		return operator;
	}
	public int getOpr_id() {
		return opr_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	public void setMoney(double money) {
		// The cast truncates toward zero, so a money value of "12.99" is stored as 12.
		this.money = (int) money;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public void setOperator(int operator) {
		this.operator = operator;
	}
	public void setOpr_id(int opr_id) {
		this.opr_id = opr_id;
	}
	
	
}
