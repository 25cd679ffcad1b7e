/*
 * Parses a vehicle store item from raw JSON text through jsonToBean. Most fields come straight
 * from the JSON, but name and pic_url are computed by Utils from adminPropId. Unlike ShowProp,
 * descr is read from the JSON itself. The rest of the class only stores and returns values.
 */
package com.elbetix.show.bean;

import android.widget.Toast;

import com.showself.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreVehicleBean {

	private int admin_pid;
	private String remain;
	private String descr;
	private String name;
	private String pic_url;
	private int duration;
	
    private int price;
    private int type;
    private int renew_id;
    private int renew_price;
    private String unit;
    
    /**
     * Returns null for a null string. If the text is not valid JSON, the JSONObject constructor
     * throws before any field is set, and the bean comes back with every field at 0 or null. The
     * opt reads themselves do not throw JSONException.
     */
    public static StoreVehicleBean jsonToBean(String result){
    	
    	if(result!=null){
    		StoreVehicleBean bean=new StoreVehicleBean();
    		
    		try {
    			JSONObject json = new JSONObject(result);
    			
    			bean.setAdmin_pid(json.optInt("adminPropId"));
    			bean.setDescr(json.optString("descr"));
    			bean.setDuration(json.optInt("duration"));
    			// name and pic_url come from Utils lookups keyed by adminPropId, not from keys in
    			// this JSON.
    			bean.setName(Utils.queryResourceValue(json.optInt("adminPropId"), "vehicles", "vehicleId", "name"));
    			bean.setPic_url(Utils.getVehicleImageUrl(json.optInt("adminPropId")));
    			bean.setPrice(json.optInt("price"));
    			bean.setRemain(json.optString("remain"));
    			bean.setType(json.optInt("type"));
    			// The JSON key renew_pid feeds renew_id, while renewPrice feeds renew_price.
    			bean.setRenew_id(json.optInt("renew_pid"));
    			bean.setRenew_price(json.optInt("renewPrice"));
    			bean.setUnit(json.optString("unit"));
    			
		} catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
		}
    		return bean;
    	}
    	return null;
    	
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

	public int getRenew_id() {
		return renew_id;
	}

	public void setRenew_id(int renew_id) {
		this.renew_id = renew_id;
	}

	public int getRenew_price() {
		return renew_price;
	}

	public void setRenew_price(int renew_price) {
		this.renew_price = renew_price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
