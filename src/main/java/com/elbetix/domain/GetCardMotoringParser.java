/*
 * Parses the owned-vehicle response into PropShallBean entries under "tag", alongside "connect",
 * "statuscode" and "message". Each element supplies price, renewal price, deadline, duration,
 * status and vip flag. Description, icon and name come from Utils.getPropAttribute under the
 * "vehicles" group and "vehicleId" field, keyed by adminPropId, and small_url comes from
 * Utils.getVehicleSmallUrl.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.PropShallBean;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCardMotoringParser extends ResponseParser{

	public GetCardMotoringParser() {
		super(2);
	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if(mResponse != null){
			return parseBoardTagResult(mResponse);
		}
		return null;
	}
	/**
	 * "connect" is 1 only for the literal "fail" body. The method returns null for JSON lacking a
	 * status object and for any JSONException.
	 */
	public static HashMap<Object, Object> parseBoardTagResult(String result){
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
			// Success here means the literal statuscode 0, and a data object is expected whenever
			// it holds.
			if(statuscode == 0){
				JSONObject jsonObject = json.optJSONObject("data");
				// Reads the "vehicles" array. An absent or empty one leaves no "tag" key in the
				// map.
				JSONArray mAvatarFrames = jsonObject.optJSONArray("vehicles");
				ArrayList<PropShallBean> mTagPersons = new ArrayList<>();
				if(mAvatarFrames != null){
					if(mAvatarFrames.length() > 0){
						for(int i = 0; i < mAvatarFrames.length(); i++){
							JSONObject jsonTagObject = mAvatarFrames.optJSONObject(i);
							PropShallBean boardTagPerson = new PropShallBean();
							boardTagPerson.setAdmin_pid(jsonTagObject.optInt("adminPropId"));
							boardTagPerson.setDesc(Utils.getPropAttribute(jsonTagObject.optInt("adminPropId"),"vehicles","vehicleId","descr"));
							boardTagPerson.setDuration(jsonTagObject.optString("duration"));
							// Here the icon becomes pic_url, while small_url is filled separately
							// from Utils.getVehicleSmallUrl a few lines below.
							boardTagPerson.setPic_url(Utils.getPropAttribute(jsonTagObject.optInt("adminPropId"),"vehicles","vehicleId","icon"));
							boardTagPerson.setName(Utils.getPropAttribute(jsonTagObject.optInt("adminPropId"),"vehicles","vehicleId","name"));
							boardTagPerson.setPrice(jsonTagObject.optInt("price"));
							boardTagPerson.setRenew_price(jsonTagObject.optInt("renewPrice"));
							// The response's "deadline" value is stored as remain.
							boardTagPerson.setRemain(jsonTagObject.optInt("deadline"));
							boardTagPerson.setSmall_url(Utils.getVehicleSmallUrl(jsonTagObject.optInt("adminPropId")));
							boardTagPerson.setStatus(jsonTagObject.optInt("status"));
							boardTagPerson.setVipProp(jsonTagObject.optBoolean("vip"));
							mTagPersons.add(boardTagPerson);
						}
						returnMap.put("tag",mTagPersons);
					}
				}
			}
		} catch (JSONException e) {
			e.getMessage();
			return null;
		}
		return returnMap;
	}
}
