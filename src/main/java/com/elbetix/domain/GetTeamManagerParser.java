/*
 * Parses a team-management response into a result map with the same connect, statuscode and
 * message entries as the other team parsers. On a success status with a data object, it builds one
 * TeamManagerBean per memberList entry, each with showPower set to false. It then reads
 * custArmyGroupInfo into a TeamPersonBean stored as "teamperson". parseResponseToHashMap passes
 * the inherited mResponse to the static parseEmoji, and null is returned when there is no response
 * or no status object.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.TeamManagerBean;
import com.elbetix.show.bean.TeamPersonBean;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTeamManagerParser  extends ResponseParser {

    public GetTeamManagerParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        if (mResponse != null) {
            return parseEmoji(mResponse);
        }
        return null;
    }

    public static HashMap<Object, Object> parseEmoji(String response) {

        HashMap<Object, Object> result = new HashMap<Object, Object>();
        // An exact "fail" body marks a connection failure with connect=1 and skips JSON parsing.
        // Every other body gets connect=0 before parsing starts.
        if (response.equals("fail")) {
            result.put("connect", 1);
            return result;
        } else {
            result.put("connect", 0);
        }
        try {
            JSONObject jsonobject = new JSONObject(response);
            JSONObject status = jsonobject.optJSONObject("status");
            if (null == status) {
                return null;
            }

            // A missing or non-numeric statuscode throws here and the catch absorbs it, so the map
            // holds only connect.
            int statusCode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");

            result.put("statuscode", statusCode);
            result.put("message", message);

            if (statusCode == NetConstants.SUCCESS) {
                JSONObject jsonData = jsonobject.optJSONObject("data");
                if (jsonData != null) {
                    JSONArray jsonResponse = jsonData.optJSONArray("memberList");
                    if (jsonResponse != null) {
                        // memberList is stored only when it has entries; an empty or absent array
                        // leaves the key out.
                        if (jsonResponse.length() > 0) {
                            ArrayList<TeamManagerBean> list = new ArrayList<TeamManagerBean>();
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject jsonTeamManager = jsonResponse.optJSONObject(i);
                                TeamManagerBean teamManagerBean = new TeamManagerBean();

                                teamManagerBean.setUid(jsonTeamManager.optInt("uid"));
                                teamManagerBean.setIsSign(jsonTeamManager.optInt("isSign"));
                                teamManagerBean.setGender(jsonTeamManager.optInt("gender"));
                                teamManagerBean.setArmyRole(jsonTeamManager.optInt("armyRole"));
                                teamManagerBean.setGrade(jsonTeamManager.optString("grade"));
                                teamManagerBean.setAvatar(jsonTeamManager.optString("avatar"));
                                teamManagerBean.setNickName(jsonTeamManager.optString("nickName"));
                                teamManagerBean.setMemberLevel(jsonTeamManager.optInt("memberLevel"));
                                teamManagerBean.setNormalImage(jsonTeamManager.optString("normalImage"));
                                teamManagerBean.setTitleUrl(jsonTeamManager.optString("titleUrl"));
                                // Every parsed manager starts with showPower false, whatever the
                                // response says; nothing in the JSON sets it.
                                teamManagerBean.setShowPower(false);

                                list.add(teamManagerBean);
                            }
                            result.put("memberList", list);
                        }
                    }
                        // This block runs whenever data exists, even when memberList is absent,
                        // because it sits inside the jsonData check rather than the memberList
                        // one.
                        TeamPersonBean teamPersonBean = new TeamPersonBean();
                        // If custArmyGroupInfo is absent, object is null and the next line throws.
                        // The catch then leaves memberList already stored but no teamperson entry.
                        JSONObject object = jsonData.optJSONObject("custArmyGroupInfo");
                        teamPersonBean.setAnnouncement(object.optString("announcement"));
                        teamPersonBean.setLevel(object.optInt("level"));
                        teamPersonBean.setArmyIcon(object.optString("armyIcon"));
                        teamPersonBean.setBadge(object.optString("badge"));
                        teamPersonBean.setApplyNum(object.optInt("applyNum"));
                        teamPersonBean.setArmyRole(object.optInt("armyRole"));
                        teamPersonBean.setArmyName(object.optString("armyName"));
                        teamPersonBean.setCreateArmyUserName(object.optString("createArmyUserName"));
                        teamPersonBean.setContainPerson(object.optInt("containPerson"));
                        teamPersonBean.setTotalPerson(object.optInt("totalPerson"));
                        teamPersonBean.setTotalSignIn(object.optInt("totalSignIn"));
                        teamPersonBean.setArmyGroupId(object.optInt("armyGroupId"));
                        teamPersonBean.setUserStatus(object.optInt("userStatus"));
                        teamPersonBean.setIsApply(object.optInt("isApply"));
                        teamPersonBean.setIsSign(object.optInt("isSign"));
                        teamPersonBean.setShowBadge(object.optInt("showBadge"));
                        teamPersonBean.setArmyManagerTotalNum(object.optInt("armyManagerTotalNum"));
                        teamPersonBean.setArmyMemberTotalNum(object.optInt("armyMemberTotalNum"));

                        // Callers look up the group summary by the key "teamperson", which
                        // GetTeamPersonParser also uses.
                        result.put("teamperson", teamPersonBean);
                    }
                }

        } catch (Exception e) {
            // Parse errors end parsing silently. The map built so far, with whatever keys were put
            // before the failure, is still returned.
            e.getMessage();
            Toast toast = Utils.toast;
        }
        return result;
    }
}
