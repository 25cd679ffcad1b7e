/*
 * Turns the result array of a successful search reply into SearchArmyBean objects stored under
 * "searchArmy", after putting connect, status code and message. parseResponseToHashMap applies the
 * static parser to the stored response and returns null without one.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.SearchArmyBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class GetSearchArmyParser extends ResponseParser {
	public GetSearchArmyParser() {
		super(2);
	}

	/**
	 * Exception is caught, so a bad statuscode or a non-object element ends parsing with the map
	 * as built so far. "searchArmy" appears only when the array is present and non-empty.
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
						if (dataObject != null) {
							JSONArray array = dataObject.optJSONArray("result");
							if (array != null && array.length() > 0) {
								ArrayList<SearchArmyBean> beans = new ArrayList<SearchArmyBean>();
								// Beans keep the array's order, one per element.
								for (int i = 0; i < array.length(); i++) {
									JSONObject armyObject = array.optJSONObject(i);
									SearchArmyBean bean = new SearchArmyBean();
									bean.setShowArmyGroupId(armyObject
											.optInt("showArmyGroupId"));
									bean.setArmyName(armyObject
											.optString("armyName"));
									bean.setArmyIcon(armyObject
											.optString("armyIcon"));
									// The reply keys badgeUrl and armyId are stored through
									// setBadge_url and setId, so the bean's names differ from the
									// JSON's.
									bean.setBadge_url(armyObject
											.optString("badgeUrl"));
									bean.setLevel(armyObject.optInt("level"));
									bean.setId(armyObject.optInt("armyId"));
									beans.add(bean);
								}
								result.put("searchArmy", beans);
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
