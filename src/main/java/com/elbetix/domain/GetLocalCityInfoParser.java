/*
 * Parses a local city reply by passing a successful data object and the key "result" to
 * LocalCityInfo.json2Bean, then storing the returned list under "localCity". The connect flag,
 * status code and message are filled first, in the same order as the other parsers here.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetLocalCityInfoParser extends ResponseParser {
	public GetLocalCityInfoParser() {
		super(2);
	}

	/**
	 * Returns null when the reply lacks a status object. A "fail" response gives only connect = 1,
	 * and a JSON parse error is printed and leaves connect = 0 as the only key.
	 */
	public static HashMap<Object, Object> parseAuctionInfo(String response) {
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
						// Without a data object no "localCity" key is added.
						if (dataObject != null) {
							java.util.ArrayList<LocalCityInfo> cityInfo = LocalCityInfo.json2Bean(
									dataObject, "result");
							result.put("localCity", cityInfo);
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
			return parseAuctionInfo(mResponse);
		}
		return null;
	}
}
