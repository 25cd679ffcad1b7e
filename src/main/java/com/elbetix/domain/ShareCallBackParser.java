/*
 * Parses a share callback response into a map of connect, statuscode and message entries. The
 * input is either a raw string passed to the static method or the inherited mResponse passed
 * through parseResponseToHashMap.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCallBackParser extends ResponseParser {

	public ShareCallBackParser() {
		super(2);
	}

	public static HashMap<Object, Object>  parseShareBackResult(String jsonStr) {
		HashMap<Object, Object> parseResult = new HashMap<Object, Object>();
		// The literal text fail marks a network failure and returns only connect=1. Any other
		// string sets connect=0 and is parsed further. A null string throws here, which the
		// mResponse check below avoids.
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
				return null;
			}
			JSONObject dataJson = null;
			// A missing or non-numeric statuscode makes Integer.parseInt throw
			// NumberFormatException, which the JSONException catch does not take; "5" gives 5.
			int statuscode = Integer.parseInt(statusJson
					.optString("statuscode"));
			String message = statusJson.optString("message");
			parseResult.put("statuscode", statuscode);
			parseResult.put("message", message);
			if (statuscode == NetConstants.SUCCESS) {
				// 成功才取值
				dataJson = json.optJSONObject("data");
				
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
			return parseShareBackResult(mResponse);
		}
		return null;
	}
}
