/*
 * Turns a team-group list response into a result map. A literal "fail" body yields only connect=1.
 * Any other body yields connect=0 plus the status code and message, and on a success status an
 * ArrayList of TeamGroupBean under "armyGroupList". parseResponseToHashMap passes the inherited
 * mResponse to the static parseEmoji, which can also be called directly with a raw string.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.TeamGroupBean;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTeamGroupParser extends ResponseParser {

    public GetTeamGroupParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        // A null response gives null instead of a map, so callers must check for null before
        // reading connect.
        if (mResponse != null) {
            return parseEmoji(mResponse);
        }
        return null;
    }

    public static HashMap<Object, Object> parseEmoji(String response) {
        HashMap<Object, Object> result = new HashMap<Object, Object>();
        if (response.equals("fail")) {
            result.put("connect", 1);
            return result;
        } else {
            result.put("connect", 0);
        }
        try {
            JSONObject jsonobject = new JSONObject(response);
            JSONObject status = jsonobject.optJSONObject("status");
            // Without a status object the method returns null, discarding the connect entry
            // already put.
            if (null == status) {
                return null;
            }

            // optString hands the code over as text. A missing or non-numeric value makes parseInt
            // throw, and the catch below absorbs it, leaving a map that holds only connect.
            int statusCode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");

            result.put("statuscode", statusCode);
            result.put("message", message);

            if (statusCode == NetConstants.SUCCESS) {
                JSONObject jsonData = jsonobject.optJSONObject("data");
                if (jsonData != null) {
                    JSONArray jsonResponse = jsonData.optJSONArray("armyGroupList");
                    if (jsonResponse != null) {
                        // An empty or missing array puts no armyGroupList key at all, so readers
                        // see an absent key rather than an empty list.
                        if (jsonResponse.length() > 0) {
                            ArrayList<TeamGroupBean> list = new ArrayList<TeamGroupBean>();
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                // Absent keys fall back to 0 or an empty string through the opt
                                // getters. A non-object element yields null here and the next call
                                // throws, which ends the loop before the list is stored.
                                JSONObject jsonTeamGroup = jsonResponse.optJSONObject(i);
                                TeamGroupBean teamGroupBean = new TeamGroupBean();

                                teamGroupBean.setId(jsonTeamGroup.optInt("id"));
                                teamGroupBean.setArmyLevel(jsonTeamGroup.optInt("armyLevel"));
                                teamGroupBean.setTotalMember(jsonTeamGroup.optInt("totalMember"));
                                teamGroupBean.setApplystatus(jsonTeamGroup.optInt("applystatus"));
                                teamGroupBean.setContainPerson(jsonTeamGroup.optInt("containPerson"));
                                teamGroupBean.setNickName(jsonTeamGroup.optString("nickName"));
                                teamGroupBean.setBadgeUrl(jsonTeamGroup.optString("badgeUrl"));
                                teamGroupBean.setArmyName(jsonTeamGroup.optString("armyName"));
                                teamGroupBean.setArmyIconUrl(jsonTeamGroup.optString("armyIconUrl"));
                                teamGroupBean.setShowId(jsonTeamGroup.optInt("showId"));

                                list.add(teamGroupBean);
                            }
                            result.put("armyGroupList", list);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return result;
    }
}
