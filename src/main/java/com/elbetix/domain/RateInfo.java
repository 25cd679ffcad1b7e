/*
 * Parses a JSON object string holding rateid and rate, each read as a string and converted into an
 * int field.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RateInfo {
	private int rate;
	private int rateid;
	
	
	public static RateInfo jsonToRateInfo(String json){
		RateInfo info = null ;
		if(json!=null){
			info = new RateInfo();
			try{
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json) ;
				
				// Both values go through parseInt, so a missing key parses "" and throws
				// NumberFormatException out of the method, since only JSONException is caught.
				info.setRateid(Integer.parseInt(jsonObject.optString("rateid")));
				info.setRate(Integer.parseInt(jsonObject.optString("rate")));
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return info ;
	}
	
	public int getRate() {
		return rate;
	}
	public int getRateid() {
		return rateid;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setRateid(int rateid) {
		this.rateid = rateid;
	}
}
