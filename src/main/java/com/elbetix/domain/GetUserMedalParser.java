/*
 * Parses a medal response into a result map holding connect, statuscode and message, and on status
 * code 0 the user and anchor medal lists. The mType given to the constructor selects extra output:
 * when it is 1, eight level fields from data are copied into the map as plain keys. Unlike the
 * team parsers, the parse method is a private instance method because it depends on mType, and
 * only JSONException is caught.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.bean.UserMedal;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserMedalParser extends ResponseParser {

    private int mType;//1-等级信息
    /**
     * type is fixed for the parser's lifetime; any value other than 1 skips the level fields.
     */
    public GetUserMedalParser(int type) {
        super(2);
        mType = type;
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if (mResponse!= null) {
            return parseUserMedal(mResponse);
        }
        return null;
    }

    private HashMap<Object, Object> parseUserMedal(String response) {
        HashMap<Object, Object> result = new HashMap<Object, Object>();
        // A literal "fail" body marks a failed connection: connect=1 and parsing is skipped.
        if (response.equals("fail")) {
            result.put("connect", 1);
            return result;
        } else {
            result.put("connect", 0);
        }

        try {
            JSONObject jsonobject = new JSONObject(response);

            JSONObject status = jsonobject.optJSONObject("status");
            // A body without status returns null instead of a map.
            if (null == status) {
                return null;
            }

            // A missing or non-numeric statuscode makes parseInt throw NumberFormatException. The
            // JSONException catch below does not handle it, so it leaves this method.
            int statusCode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");

            result.put("statuscode", statusCode);
            result.put("message", message);

            // Success is checked against the literal 0 here rather than a shared constant.
            if (statusCode == 0) {
                // A success response is expected to carry data; without it the calls below throw
                // NullPointerException, which is not caught here.
                JSONObject data = jsonobject.optJSONObject("data");
                if(mType == 1) {
                    // The level fields go straight into the result map under the JSON key names,
                    // with 0 or an empty string when a key is absent.
                    result.put("level", data.optInt("level"));
                    result.put("can_show", data.optInt("can_show"));
                    result.put("user_max_show", data.optInt("user_max_show"));
                    result.put("user_level", data.optInt("user_level"));
                    result.put("anchor_max_show", data.optInt("anchor_max_show"));
                    result.put("anchor_level", data.optInt("anchor_level"));
                    result.put("user_level_url", data.optString("user_level_url"));
                    result.put("anchor_level_url", data.optString("anchor_level_url"));
                }

                JSONArray medalUser = data.optJSONArray("userMedal");
                JSONArray medalAnchor = data.optJSONArray("anchorMedal");
                // Both lists are always created but put only when non-empty, so medal_user and
                // medal_anchor are absent when their arrays are empty or missing.
                ArrayList<UserMedal> listUser = new ArrayList<UserMedal>();

                if (medalUser != null && medalUser.length() > 0) {
                    for (int i = 0; i < medalUser.length(); i++) {
                        JSONObject jsonMedal = medalUser.optJSONObject(i);
                        UserMedal medal = new UserMedal();
                        medal.setMedalId(jsonMedal.optInt("medalId"));
                        medal.setMedalName(jsonMedal.optString("medalName"));
                        medal.setIndate(jsonMedal.optInt("indate"));
                        medal.setDisplayOrder(jsonMedal.optInt("displayOrder"));
                        medal.setMedalUrl(jsonMedal.optString("medalUrl"));
                        medal.setStatus(jsonMedal.optInt("status"));
                        medal.setExpire(jsonMedal.optInt("expire"));
                        medal.setDesc(jsonMedal.optString("desc"));
                        medal.setIsShow(jsonMedal.optInt("isShow"));

                        listUser.add(medal);
                    }
                    result.put("medal_user", listUser);
                }
                ArrayList<UserMedal> listAnchor = new ArrayList<UserMedal>();
                if (medalAnchor != null && medalAnchor.length() > 0) {
                    // Anchor medals use the same field mapping as user medals but go into a
                    // separate list.
                    for (int i = 0; i < medalAnchor.length(); i++) {
                        JSONObject jsonMedal = medalAnchor.optJSONObject(i);
                        UserMedal medal = new UserMedal();
                        medal.setMedalId(jsonMedal.optInt("medalId"));
                        medal.setMedalName(jsonMedal.optString("medalName"));
                        medal.setIndate(jsonMedal.optInt("indate"));
                        medal.setDisplayOrder(jsonMedal.optInt("displayOrder"));
                        medal.setMedalUrl(jsonMedal.optString("medalUrl"));
                        medal.setStatus(jsonMedal.optInt("status"));
                        medal.setExpire(jsonMedal.optInt("expire"));
                        medal.setDesc(jsonMedal.optString("desc"));
                        medal.setIsShow(jsonMedal.optInt("isShow"));

                        listAnchor.add(medal);
                    }
                    result.put("medal_anchor", listAnchor);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return result;
    }
}
