/*
 * Extracts the CustArmyGroupRewardlist array from a successful reply and hands it to
 * ArmyRewardBean.jsonToBean, storing what comes back under "rewardlist". The connect flag, status
 * code and message are set first, in the same order as the other parsers here.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.ArmyRewardBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetArmyRewardParser extends ResponseParser {
	public GetArmyRewardParser() {
		super(2);
	}

	public static HashMap<Object, Object> parseArmyRewardResult(String response) {
		HashMap<Object, Object> result = new HashMap<Object, Object>();

		// response must be non-null; exactly "fail" yields a map holding only connect = 1.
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
					// A missing or non-numeric statuscode throws NumberFormatException, which is
					// not a JSONException and so passes out of this method.
					int statusCode = Integer.parseInt(status
							.optString("statuscode"));
					String statusMesage = status.optString("message");
					result.put(NetConstants.KEY_STATUS_CODE, statusCode);
					result.put(NetConstants.KEY_MESSAGE, statusMesage);

					if (statusCode == NetConstants.SUCCESS) {
						JSONObject data = jsonObject.optJSONObject(DATA_KEY);

						// A missing data object is treated like a missing list, so neither case
						// adds a "rewardlist" key.
						JSONArray rewardJson = data == null ? null : data.optJSONArray("CustArmyGroupRewardlist");

						if (null != rewardJson && rewardJson.length() > 0) {
							ArrayList<ArmyRewardBean> rewardList = new ArrayList<ArmyRewardBean>();
							// Conversion of the whole array is left to ArmyRewardBean.jsonToBean
							// in a single call.
							result.put("rewardlist", ArmyRewardBean.jsonToBean(rewardJson));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if (mResponse != null) {
			return parseArmyRewardResult(mResponse);
		}

		return null;
	}

}
