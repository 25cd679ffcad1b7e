/*
 * Parses a score reply into a map. The map's "connect" key flags a failed request, and the status
 * code and message are copied whenever a status object exists. On success, three score figures are
 * derived from the data object. parseResponseToHashMap feeds the stored mResponse into the static
 * parser.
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
public class GetAnchorScoreParser extends ResponseParser {

	public GetAnchorScoreParser() {
		super(2);
	}

	public static HashMap<Object, Object> parseAnchorScoreResult(String response) {
		HashMap<Object, Object> result = new HashMap<Object, Object>();

		// The literal text "fail" marks a failed connection, and the map then holds only connect =
		// 1.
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
					// A missing or non-numeric statuscode makes parseInt throw
					// NumberFormatException, which the JSONException handler here does not catch.
					int statusCode = Integer.parseInt(status
							.optString("statuscode"));
					String statusMesage = status.optString("message");
					result.put(NetConstants.KEY_STATUS_CODE, statusCode);
					result.put(NetConstants.KEY_MESSAGE, statusMesage);
					
					if (statusCode == NetConstants.SUCCESS && jsonObject.optJSONObject(DATA_KEY) != null) {
						JSONObject data = jsonObject.optJSONObject(DATA_KEY);

						int score_down = data.optInt("shortScore");
						int score = data.optInt("score");
						int scoreUp = data.optInt("scoreUp");

						// For shortScore 30, score 120 and scoreUp 200, this stores shortage 50,
						// score_up 80 and currentscore 120.
						result.put("shortage", scoreUp - score_down - score);
						result.put("score_up", scoreUp - score);
						result.put("currentscore", score);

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

			return parseAnchorScoreResult(mResponse);
		}

		return null;
	}

}
