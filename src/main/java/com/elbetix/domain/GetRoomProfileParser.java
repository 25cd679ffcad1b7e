/*
 * Parses a user profile response into a YJUserInfo bean stored under "userInfo" and a list of
 * medal strings under "medallist", next to connect, statuscode and message. Only status 0 reads
 * the profile, and a missing "status" object gives null. parseResponseToHashMap forwards the
 * stored response to the static parser, and JSON errors also end as null.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRoomProfileParser extends ResponseParser {

    public GetRoomProfileParser() { super(2); }

	public static HashMap<Object, Object> parseFansConsumResult(String result){
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		if(result.equals("fail"))
		{
			map.put("connect", 1);
			return map;
		}
		map.put("connect", 0);
		try {
			JSONObject root = new JSONObject(result);
			JSONObject status = root.optJSONObject("status");
			if (status == null)
				return null;
			// A non-numeric statuscode throws NumberFormatException, which escapes the
			// JSONException catch and reaches the caller.
			int statuscode = Integer.parseInt(status.optString("statuscode"));
			String message = status.optString("message");
			map.put("statuscode", statuscode);
			map.put("message", message);
			if (statuscode == 0) {
				JSONObject data = root.optJSONObject("data");
				// Unlike the status check, a success response without "data" returns null rather
				// than a status-only map, so callers must handle null for it.
				if (data == null)
					return null;
				YJUserInfo info = new YJUserInfo();
				// Several keys go to differently named setters: managers to adminNum, followers to
				// fanNum, oldRankBeauty to moneyNum, province to location, intro to note.
				// wealthValue is the only field read as a long.
				info.setAdminNum(data.optInt("managers"));
				info.setShowId(data.optInt("showid"));
				info.setThumb_avatar(data.optString("thumbAvatar"));
				info.setFollowNum(data.optInt("followings"));
				info.setFanNum(data.optInt("followers"));
				info.setConsumptionNum(data.optLong("wealthValue"));
				info.setWardNum(data.optInt("wards"));
				info.setMoneyNum(data.optInt("oldRankBeauty"));
				info.setVerified(data.optInt("verified"));
				info.setVerifiedReason(data.optString("verified_reason"));
				info.setSex(data.optInt("gender"));
				info.setHeadUrl(data.optString("avatar"));
				info.setNickNameString(data.optString("nickname"));
				info.setLocationString(data.optString("province"));
				info.setLevel(data.optInt("level"));
				info.setCredit(data.optInt("credit"));
				info.setVip(data.optInt("vip"));
				info.setVerified_url(data.optString("verified_url"));
				info.setNoteString(data.optString("intro"));
				info.setPrettyNumUrl(data.optString("uniqueNumIcon"));
				info.setRelation(data.optInt("relation"));
				info.setRole(data.optInt("role"));
				info.setUid(data.optInt("uid"));
				info.setFanUrl(data.optString("fansAvatar"));
				info.setAvatarFrameId(data.optInt("avatarFrameId"));
				info.setUniqueNumV2(data.optBoolean("uniqueNumV2"));
				info.setUniqueNum(data.optString("uniqueNum"));
				ArrayList<String> user_medal_list = new ArrayList<String>();
				// isNull is true both for a missing key and for a JSON null, and either case
				// leaves medallist empty. Array items are converted to strings with getString.
				if(!data.isNull("medals")){
					JSONArray jsonArray = data.optJSONArray("medals");
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++)
							user_medal_list.add(jsonArray.getString(i));
					}
				}
				// medallist is put on every success, even when empty, so callers can read it
				// without a null check.
				map.put("medallist",user_medal_list);
				map.put("userInfo",info);
			}

		}catch (JSONException e){
			e.getMessage();
            Toast toast = Utils.toast;
			return null;
		}
		return map;
	}


	@Override
	public HashMap<Object, Object> parseResponseToHashMap() {
		if( this.mResponse != null ){
			return parseFansConsumResult(this.mResponse);
		}
		return null;
	}

}
