/*
 * Turns a JSON array, found under a key the caller gives, into a list of entries that each hold a
 * location string, a num string and an integer selected flag.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalCityInfo {
	private String location;
	private String num;
	private int selected;
	
	public static ArrayList<LocalCityInfo> json2Bean(JSONObject resultJSON , String climemberKey){
		ArrayList<LocalCityInfo> listInfos=new ArrayList<LocalCityInfo>();

		// A missing key or an empty array gives an empty list, not null; resultJSON itself must
		// not be null.
		JSONArray climemberJSON =resultJSON.optJSONArray(climemberKey);
		if(climemberJSON!=null && climemberJSON.length()>0){
			for(int i=0;i<climemberJSON.length();i++){
				LocalCityInfo info = new LocalCityInfo();
				// Each element must be a JSON object; otherwise member is null and the next line
				// throws NullPointerException.
				JSONObject member = climemberJSON.optJSONObject(i);
				info.setLocation(member.optString("location"));
				info.setNum(member.optString("num"));
				info.setSelected(member.optInt("selected"));
				listInfos.add(info);
			}
		}
		return listInfos;
		
	}
	public String getLocation() {
		return location;
	}
	public String getNum() {
		return num;
	}
	public int getSelected() {
		return selected;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public void setSelected(int selected) {
		this.selected = selected;
	}
	
}
