/*
 * Reads a reply whose data holds massDynamicList and converts each entry into an ArmyMassListBean
 * stored under "masslist", beside the connect flag, status code and message. The static method
 * works on any non-null response string. parseResponseToHashMap passes in the inherited mResponse
 * and returns null when none is set.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.ArmyMassListBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class GetArmyMassParser extends ResponseParser {
	public GetArmyMassParser() {
		super(2);
	}

	/**
	 * Returns null only when the reply has no status object. Any exception, including one from a
	 * non-numeric statuscode or a non-object list element, is caught and leaves the map with
	 * whatever keys were already put.
	 */
	public static HashMap<Object, Object> parseEmoji(String response) {
		HashMap<Object, Object> result = new HashMap<Object, Object>();

		if (response.equals("fail")) {
			result.put("connect", 1);
		} else {
			result.put("connect", 0);
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);

				JSONObject status = jsonObject.optJSONObject(STATUS_KEY);
				if (status == null) {
					return null;
				} else {
					int statusCode = Integer.parseInt(status
							.optString("statuscode"));
					String statusMesage = status.optString("message");
					result.put(NetConstants.KEY_STATUS_CODE, statusCode);
					result.put(NetConstants.KEY_MESSAGE, statusMesage);
					if (statusCode == NetConstants.SUCCESS) {
						JSONObject dataObject = jsonObject.optJSONObject(DATA_KEY);
						if(dataObject!=null){
							JSONArray array = dataObject.optJSONArray("massDynamicList");
							// An absent or empty list adds no "masslist" key, so callers must read
							// a missing key as no entries.
							if(array!=null&&array.length()>0){
								ArrayList<ArmyMassListBean> beans=new ArrayList<ArmyMassListBean>();
								for(int i=0;i<array.length();i++){
									JSONObject massObject=array.optJSONObject(i);
									ArmyMassListBean bean=new ArmyMassListBean();
									bean.setRoomId(massObject.optInt("roomId"));
									bean.setArmyGroupId(massObject.optInt("armyGroupId"));
									bean.setSubType(massObject.optInt("subType"));
									bean.setType(massObject.optInt("type"));
									// massDate is read as a long, unlike the int fields above it.
									bean.setMassDate(massObject.optLong("massDate"));
									bean.setNickName(massObject.optString("nickName"));
									bean.setTitle(massObject.optString("title"));
									bean.setManagerNickName(massObject.optString("managerNickName"));
									bean.setMessage(massObject.optString("message"));
									bean.setAvatar(massObject.optString("avatar"));
									bean.setArmyName(massObject.optString("armyName"));
									beans.add(bean);
								}
								result.put("masslist", beans);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if (mResponse != null) {
			return parseEmoji(mResponse);
		}
		return null;
	}
}
