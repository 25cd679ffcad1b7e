/*
 * Reads only the connect flag, status code and message from a reply and ignores any data part.
 * parseResponseToHashMap applies this to the stored response.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONObject;

@NBSInstrumented
public class GetBaseParser extends ResponseParser {
	public GetBaseParser() {
		super(2);
	}

	/**
	 * A response of exactly "fail" sets connect to 1 and nothing else. Because Exception is
	 * caught, a malformed body or a non-numeric statuscode leaves just connect = 0. A null return
	 * means the JSON had no status object.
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
