/*
 * Reads an activity-list response into a map with "connect", "statuscode" and "message". On
 * NetConstants.SUCCESS with a data object, it also adds "has_recommend" and
 * "recommend_hotact_title". The private parser is reached only through parseResponseToHashMap,
 * which returns null for a null response.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class GetActivityListParser extends ResponseParser{

	public GetActivityListParser(){
		super(2);
	}
	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if(mResponse != null)
		    return parseEmoji(mResponse);
		return null;
	}

	
	/**
	 * Catches Exception, so even a non-numeric statuscode ends parsing with the partial map
	 * instead of propagating. A missing status object returns null.
	 */
	private HashMap<Object, Object> parseEmoji(String result){
		HashMap<Object, Object> returnMap = new HashMap<Object, Object>();
		int failed = 0;
		if (result.equals("fail")) {
			failed = 1;
			returnMap.put("connect", failed);
			return returnMap;
		}
		returnMap.put("connect", failed);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject statusObject = json.optJSONObject("status");
			if (statusObject == null) {
				return null;
			}
			int statuscode = Integer
					.parseInt(statusObject.optString("statuscode"));
			String message = statusObject.optString("message");
			returnMap.put("statuscode", statuscode);
			returnMap.put("message", message);
			if(statuscode == NetConstants.SUCCESS){
				JSONObject dataObject = json.optJSONObject("data");
				if(dataObject != null){
					returnMap.put("has_recommend", dataObject.optInt("has_recommend"));
					
					// The JSON key "hotposterTopNote" is stored under a different name, so callers
					// look it up as "recommend_hotact_title".
					returnMap.put("recommend_hotact_title", dataObject.optString("hotposterTopNote"));
				}
			}
		} catch (Exception e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}
		return returnMap;
	}
}
