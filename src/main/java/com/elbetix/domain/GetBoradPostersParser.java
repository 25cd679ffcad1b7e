/*
 * Converts the rankposters array of a successful reply into PosterRankInfo items stored under
 * "rankposters", alongside connect, status code and message. parseResponseToHashMap runs the
 * static parser on the stored response and returns null when there is none.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetBoradPostersParser extends ResponseParser {

	public GetBoradPostersParser() {
		super(2);
	}

	public static HashMap<Object, Object> parseFansRankPosters(String response) {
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
					// parseInt of a missing or non-numeric statuscode throws
					// NumberFormatException, which the JSONException handler lets pass out of this
					// method.
					int statusCode = Integer.parseInt(status
							.optString("statuscode"));
					String statusMesage = status.optString("message");
					result.put(NetConstants.KEY_STATUS_CODE, statusCode);
					result.put(NetConstants.KEY_MESSAGE, statusMesage);

					if (statusCode == NetConstants.SUCCESS) {
						JSONObject dataObject = jsonObject.optJSONObject(DATA_KEY);
						if (dataObject != null) {
							// If data has no rankposters array no key is added, but an empty array
							// still puts an empty list under "rankposters".
							JSONArray rankArray = dataObject.optJSONArray("rankposters");

							ArrayList<PosterRankInfo> rankPosters = new ArrayList<PosterRankInfo>();
							if (rankArray != null) {
								// Items keep the array's order; for three posters the list holds
								// three items in the same sequence.
								for (int i = 0; i < rankArray.length(); i++) {
									JSONObject jsonItem = rankArray.optJSONObject(i);
									PosterRankInfo item = new PosterRankInfo();

									item.image = jsonItem.optString("image");
									// The JSON key "action" is stored in webUrl, so the field name
									// differs from the reply's key.
									item.webUrl = jsonItem.optString("action");
									item.title = jsonItem.optString("title");
									item.uid = jsonItem.optInt("uid");
									item.type = jsonItem.optInt("type");

									rankPosters.add(item);
								}
								result.put("rankposters", rankPosters);
							}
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
			return parseFansRankPosters(mResponse);
		}

		return null;
	}

}
