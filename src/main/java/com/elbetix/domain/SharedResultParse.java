/*
 * Parses a share result response into a map with the same connect, statuscode and message steps as
 * the share callback parser. On a success status it also stores a ShareData under shareData, whose
 * success flag comes from the data object.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedResultParse extends ResponseParser {

	public SharedResultParse() {
		super(2);
	}

	public static HashMap<Object, Object>  parseFansConsumResult(String jsonStr) {
		HashMap<Object, Object> parseResult = new HashMap<Object, Object>();
		if (jsonStr.equals("fail")) {
			parseResult.put("connect", 1);// 网络失败
			return parseResult;
		} else {
			parseResult.put("connect", 0);// 有网络连接，但不是成功
		}

		try {
			JSONObject json = new JSONObject(jsonStr);

			JSONObject statusJson = json.optJSONObject("status");
			if (null == statusJson) {
				// A response without a status object yields null, not a map holding connect=0.
				return null;
			}
			JSONObject dataJson = null;
			int statuscode = Integer.parseInt(statusJson
					.optString("statuscode"));
			String message = statusJson.optString("message");
			parseResult.put("statuscode", statuscode);
			parseResult.put("message", message);
			if (statuscode == NetConstants.SUCCESS) {
				// 成功才取值
				dataJson = json.optJSONObject("data");
				
				// On success the response must carry a data object, because its success flag is
				// read without a null check; a missing flag reads as false.
				ShareData fansData = new ShareData();
				
				fansData.setSuccess(dataJson.optBoolean("success"));
				parseResult.put("shareData", fansData);
			
			}

		} catch (JSONException e) {
			e.getMessage();
			Toast toast = Utils.toast;
		}

		return parseResult;

	}

	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if (null != mResponse) {
			return parseFansConsumResult(mResponse);
		}
		return null;
	}
}
