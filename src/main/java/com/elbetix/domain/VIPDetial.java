/*
 * Parses a VIP detail response into one VIPDetial holding the level number, name and image. It
 * also builds two lists, VPerm objects from the perms array and VProduct objects from the products
 * array. jsonToBean fills the bean, and the setters replace fields directly.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【VIP】获取 VIP信息 返回的数据是vip的相关信息 vip权利 和可以选择vip等级
 */
public class VIPDetial {

	private int vip;
	
	private String name;
	
	private String vimage;
	/**
	 * 用户可以购买的vip列表
	 */
	private List<VProduct> products;
	/**
	 * vip等级拥有的权限
	 */
	private List<VPerm> perms;

	/**
	 * json字符串转成bean
	 */
	public static VIPDetial jsonToBean(String jsonStr) {
		VIPDetial bean = null;
		if (jsonStr != null) {
			// The bean exists before parsing, so malformed JSON returns a bean with vip 0 and null
			// name, image and lists. Only a null string returns null.
			bean = new VIPDetial();
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				bean.setVip(jsonObject.optInt("vip"));
				bean.setName(jsonObject.optString("name"));
				bean.setVimage(jsonObject.optString("vimage"));
				JSONArray permsArray = jsonObject.optJSONArray("perms");
				// An absent or empty perms array leaves perms null rather than an empty list, so
				// callers must check for null. The same holds for products below.
				if(permsArray!=null && permsArray.length()>0){
					List<VPerm> permsList = new ArrayList<VPerm>();
					for(int i=0;i<permsArray.length();i++){
						// Each array element is expected to be a JSON object, because obj is used
						// without a null check.
						JSONObject obj = permsArray.optJSONObject(i);
						VPerm perm = new VPerm(obj.optString("p_image"),obj.optString("p_des"),obj.optString("p_name"));
						permsList.add(perm);
					}
					bean.setPerms(permsList);
				}
				JSONArray productsArray = jsonObject.optJSONArray("products");
				if(productsArray!=null && productsArray.length()>0){
					List<VProduct> productList = new ArrayList<VProduct>();
					for(int i=0;i<productsArray.length();i++){
						JSONObject obj = productsArray.optJSONObject(i);
						// Arguments follow the VProduct constructor order: productid, name, spend,
						// renew_price, iap_product_id, duration. A missing int key becomes 0 and a
						// missing string key becomes "".
						VProduct product = new VProduct(obj.optInt("productid"),obj.optString("name"),obj.optInt("spend"),obj.optInt("renew_price"),obj.optString("iap_product_id"),obj.optInt("duration"));
						productList.add(product);
					}
					bean.setProducts(productList);
				}
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
		}
		return bean;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVimage() {
		return vimage;
	}

	public void setVimage(String vimage) {
		this.vimage = vimage;
	}

	public List<VPerm> getPerms() {
		return perms;
	}

	public void setPerms(List<VPerm> perms) {
		this.perms = perms;
	}

	public List<VProduct> getProducts() {
		return products;
	}

	public void setProducts(List<VProduct> products) {
		this.products = products;
	}
	
	

}
