/*
 * Parses an auction reply. After the status code and message are copied, a successful data object
 * is handed to AuctionCrownData.jsonToData and the outcome is stored under "auctiondata".
 * parseResponseToHashMap is the instance entry point and returns null when no response is stored.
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
public class GetAuctionInfoParser extends ResponseParser {
	public GetAuctionInfoParser() {
		super(2);
	}

	public static HashMap<Object, Object> parseAuctionInfo(String response) {
		HashMap<Object, Object> result = new HashMap<Object, Object>();

		if (response.equals("fail")) {
			result.put("connect", 1);
		} else {
			result.put("connect", 0);
			try {
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);

				JSONObject status = jsonObject.optJSONObject(STATUS_KEY);
				// Without a status object the method returns null instead of the partial map that
				// already holds "connect".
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
							// The data object is turned back into text because jsonToData takes a
							// string, so it is parsed a second time there.
							AuctionCrownData datas = AuctionCrownData
									.jsonToData(dataObject.toString());

							result.put("auctiondata", datas);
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
