/*
 * Turns a raw games response into a result map. "connect" is 1 for the literal "fail" body and 0
 * otherwise, and a parsed status object adds "statuscode" and "message". Only when the status
 * equals NetConstants.SUCCESS and data has "upgradeInfo" is the GameGradeInfo list from json2Bean
 * added under that key.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.GameGradeInfo;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDatasParser extends ResponseParser {

	public GameDatasParser() {
		super(2);
	}
	
	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if(mResponse != null)
		    return parseGamesResult(mResponse);
		return null;
	}
	
	/**
	 * Returns null when the JSON has no status object, even though "connect" was already put. On a
	 * JSONException it returns whatever the map held at that point.
	 */
	public static HashMap<Object, Object> parseGamesResult(String result){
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
            if (statuscode == NetConstants.SUCCESS) {
            	JSONObject data = json.optJSONObject("data");
				if (data != null && data.has("upgradeInfo")) {
					java.util.ArrayList<GameGradeInfo> info = GameGradeInfo.json2Bean(data,
							"upgradeInfo");
					returnMap.put("upgradeInfo", info);
				}
            }
		} catch (JSONException e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}
		return returnMap;
	}
}
