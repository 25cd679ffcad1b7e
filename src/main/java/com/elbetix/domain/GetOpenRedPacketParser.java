/*
 * Reads the outcome of opening red packets. From data.game it copies nickname, avatar and count,
 * then turns each packets element into a RedPacketResultBean listed under "redPacket". The connect
 * flag, status code and message are stored first. parseResponseToHashMap runs this on the stored
 * response.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.RedPacketResultBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetOpenRedPacketParser extends ResponseParser {
	public GetOpenRedPacketParser() {
		super(2);
	}

	public static HashMap<Object, Object> parseRoomManageResult(String response) {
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
						// On success, data and its game object are read without null checks, so a
						// successful reply is expected to contain both.
						JSONObject dataObject = jsonObject.optJSONObject(DATA_KEY);
						JSONObject gameJson = dataObject.optJSONObject("game");
						result.put("nickname", gameJson.optString("nickname"));
						result.put("avatar", gameJson.optString("avatar"));
						result.put("count", gameJson.optInt("count"));
						JSONArray array = gameJson.optJSONArray("packets");

						// An absent or empty packets array adds no "redPacket" key, while
						// nickname, avatar and count are already set.
						if (array != null && array.length() > 0) {
							ArrayList<RedPacketResultBean> beans = new ArrayList<RedPacketResultBean>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.optJSONObject(i);
								// Non-object elements are skipped, so the list can be shorter than
								// the array: for five elements with one not an object, four beans
								// are stored.
								if (object != null) {
									RedPacketResultBean bean = new RedPacketResultBean();
									bean.setId(object.optInt("id"));
									bean.setGameId(object.optInt("gameId"));
									bean.setUid(object.optInt("uid"));
									bean.setAmount(object.optInt("amount"));
									// max is read as a boolean and defaults to false when absent.
									bean.setMax(object.optBoolean("max"));
									bean.setNickname(object
											.optString("nickname"));
									bean.setAvatar(object.optString("avatar"));
									beans.add(bean);
								}
							}

							result.put("redPacket", beans);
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

			return parseRoomManageResult(mResponse);
		}

		return null;
	}

}
