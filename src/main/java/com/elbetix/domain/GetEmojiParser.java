/*
 * Builds a two-level emoji catalogue from a reply. Each element of data.emoji_list becomes an
 * EmojiTagBean with its own category fields, and its nested emoji array becomes the EmojiBean list
 * filled by jsonToBean. The result map carries connect, status code, message and, when the list is
 * non-empty, the tags under "emojiBean". parseResponseToHashMap applies this to the stored
 * response.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.EmojiBean;
import com.elbetix.show.bean.EmojiTagBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class GetEmojiParser extends ResponseParser {
	public GetEmojiParser() {
		super(2);
	}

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
					// Only a status code equal to the literal 0 leads on to reading data.
					if (statusCode == 0) {
						JSONObject dataObject = jsonObject.optJSONObject(DATA_KEY);
						if (dataObject != null) {
							JSONArray array = dataObject.optJSONArray("emoji_list");
							if (array != null && array.length() > 0) {
								// Tags keep the order of emoji_list, and each tag receives a list
								// from jsonToBean, possibly empty.
								ArrayList<EmojiTagBean> beans = new ArrayList<EmojiTagBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject emojiObject = array.optJSONObject(i);

									EmojiTagBean emojiTagBean = new EmojiTagBean();
									emojiTagBean.setCategory(emojiObject
											.optInt("category"));
									emojiTagBean
											.setGrade(emojiObject.optInt("grade"));
									emojiTagBean.setName(emojiObject
											.optString("name"));
									emojiTagBean.setDescription(emojiObject
											.optString("description"));
									emojiTagBean
											.setUrl(emojiObject.optString("url"));

									emojiTagBean
											.setVip(emojiObject.optInt("vip"));
									emojiTagBean.setWand(emojiObject
											.optInt("wand"));
									ArrayList<EmojiBean> emojiBeans = jsonToBean(emojiObject);
									emojiTagBean.setEmojiBean(emojiBeans);
									beans.add(emojiTagBean);

								}
								result.put("emojiBean", beans);
							}
						}
					}
				}
			} catch (Exception e) {
				// Exception is caught, so a non-object element in either array or a bad statuscode
				// ends parsing and returns the map as built so far. Any tags collected before the
				// failure are lost, because "emojiBean" is put only after the loop.
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Reads the "emoji" array of one tag object and copies each element's code and url into an
	 * EmojiBean. A missing or empty array gives an empty list rather than null.
	 */
	public static ArrayList<EmojiBean> jsonToBean(JSONObject object) {
		ArrayList<EmojiBean> beans = new ArrayList<EmojiBean>();
		JSONArray array = object.optJSONArray("emoji");
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				EmojiBean bean = new EmojiBean();
				JSONObject emoji = array.optJSONObject(i);
				bean.setCode(emoji.optString("code"));
				bean.setUrl(emoji.optString("url"));
				beans.add(bean);
			}
		}
		return beans;
	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if (mResponse != null) {
			return parseEmoji(mResponse);
		}
		return null;
	}
}
