/*
 * Extends UserInfo with a location, a distance and coordinates. jsonToNearByUser fills both the
 * inherited user fields and these new ones from one JSON object string.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NearByUser extends UserInfo{
	
    private String location;
    private String distance;
    private double latitude ;
    private double longtitude ;

	public static NearByUser jsonToNearByUser(String json){
		NearByUser info = null ;
		// A null string gives null; anything else gives an instance, which is returned even when
		// parsing stops partway.
		if(json!=null ){
			info =  new NearByUser() ;
			try{
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
				
				// uid, gender, longitude and latitude go through parseInt or parseDouble on
				// optString. A missing key therefore parses "", which throws NumberFormatException
				// out of the method, past the JSONException catch.
				info.setUid(Integer.parseInt(jsonObject.optString("uid"))) ;
				info.setGender(Integer.parseInt(jsonObject.optString("gender")));
				info.setAvatar(jsonObject.optString("avatar"));
				info.setUsername(jsonObject.optString("username"));
				// The JSON key is longitude, and its value is stored in the longtitude field.
				info.setLongtitude(Double.parseDouble(jsonObject.optString("longitude"))) ;
				info.setLatitude(Double.parseDouble(jsonObject.optString("latitude"))) ;
				info.setLocation(jsonObject.optString("location")) ;
				
				// distance is set only when the key exists with a non-null value; otherwise it
				// stays null.
				if(!jsonObject.isNull("distance")){
					info.setDistance(jsonObject.optString("distance")) ;
				}
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return info ;
	}

	public String getDistance() {
		return distance;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getLocation() {
		return location;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}
	
}
