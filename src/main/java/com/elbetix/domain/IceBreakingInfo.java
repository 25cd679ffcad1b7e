/*
 * Builds a record from a JSON object string, with gid and type as ints and gift_name plus three
 * message strings. The static jsonToBean factory copies every key in one pass into private fields,
 * which getters and setters then expose. Nothing in the class reads or combines the fields after
 * that.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class IceBreakingInfo {
	private int gid;
	private String gift_name ;
	private int type ;

	
	private String ice_message ;
	private String percent_message ;
	private String reply_message ;
	
	public static IceBreakingInfo jsonToBean(String json){
		IceBreakingInfo info = null ;
		// Both null and the empty string give null, so callers must check for null; any other
		// string gives an object.
		if(json!=null && !"".equals(json)){
			info = new IceBreakingInfo();
			try{
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
				// A missing key falls back to 0 for numbers and "" for strings, so a partly filled
				// object is a normal result.
				info.setGid(jsonObject.optInt("gid")) ;
				
				info.setGift_name(jsonObject.optString("gift_name")) ;
				info.setType(jsonObject.optInt("type"));
				
				info.setIce_message(jsonObject.optString("ice_message")) ;
				info.setPercent_message(jsonObject.optString("percent_message")) ;
				info.setReply_message(jsonObject.optString("reply_message")) ;
			}catch(JSONException e){
				// Malformed JSON lands here and the instance is still returned, keeping the
				// defaults and whatever was set before the failure.
				e.printStackTrace() ;
			}
		}
		
		return info ;
	}

	public int getGid() {
		return gid;
	}

	public String getGift_name() {
		return gift_name;
	}

	public String getIce_message() {
		return ice_message;
	}

	public String getPercent_message() {
		return percent_message;
	}

	public String getReply_message() {
		return reply_message;
	}

	public int getType() {
		return type;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public void setIce_message(String ice_message) {
		this.ice_message = ice_message;
	}

	public void setPercent_message(String percent_message) {
		this.percent_message = percent_message;
	}

	public void setReply_message(String reply_message) {
		this.reply_message = reply_message;
	}

	public void setType(int type) {
		this.type = type;
	}
	
}
