/*
 * Parses a team-detail response into a result map holding connect, statuscode and message. On a
 * success status it adds up to four more entries from data: a TeamMassListBean list under
 * "masslist", a TeamContributionBean list under "contributionlist", a TeamMemberListBean list
 * under "memberList", and a TeamPersonBean under "teamperson" built from armyGroupInfo. The
 * sections are read in that order, and each list is put only after its loop finishes, so a failure
 * partway keeps earlier sections and drops later ones. parseResponseToHashMap passes the inherited
 * mResponse to the static parseEmoji.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.show.bean.TeamContributionBean;
import com.elbetix.show.bean.TeamMassListBean;
import com.elbetix.show.bean.TeamMemberListBean;
import com.elbetix.show.bean.TeamPersonBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTeamPersonParser extends ResponseParser {


    public GetTeamPersonParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        // Without a response there is nothing to parse, and null is returned instead of a map.
        if (mResponse != null) {
            return parseEmoji(mResponse);
        }
        return null;
    }

    public static HashMap<Object, Object> parseEmoji(String response) {
        HashMap<Object, Object> result = new HashMap<Object, Object>();
        // The literal body "fail" stands for a failed request: connect=1 and no other keys.
        if (response.equals("fail")) {
            result.put("connect", 1);
            return result;
        } else {
            result.put("connect", 0);
        }
        try {
            JSONObject jsonobject = new JSONObject(response);
            JSONObject status = jsonobject.optJSONObject("status");
            // A body without a status object returns null, even though connect was already put.
            if (null == status) {
                return null;
            }

            // Status is read as text and parsed. A missing or non-numeric code throws into the
            // catch, and the map then carries connect alone.
            int statusCode = Integer.parseInt(status.optString("statuscode"));
            String message = status.optString("message");

            result.put("statuscode", statusCode);
            result.put("message", message);
            if (statusCode == NetConstants.SUCCESS) {
                JSONObject jsonData = jsonobject.optJSONObject("data");
                if (jsonData != null) {
                    JSONArray jsonMassList = jsonData.optJSONArray("masslist");
                    if (jsonMassList != null) {
                        // Each list is stored only when its array has entries, so an empty or
                        // missing array means the key is absent, not an empty list.
                        if (jsonMassList.length() > 0) {
                            ArrayList<TeamMassListBean> list = new ArrayList<TeamMassListBean>();
                            for (int j = 0; j < jsonMassList.length(); j++) {
                                JSONObject jsonTeamMass = jsonMassList.optJSONObject(j);
                                TeamMassListBean teamMassListBean = new TeamMassListBean();
                                teamMassListBean.setAvatar(jsonTeamMass.optString("avatar"));
                                // The JSON key massDate is read as a long and passed to
                                // setMassData; a missing key gives 0.
                                teamMassListBean.setMassData(jsonTeamMass.optLong("massDate"));
                                teamMassListBean.setNickName(jsonTeamMass.optString("nickName"));
                                teamMassListBean.setRoomID(jsonTeamMass.optInt("roomId"));
                                list.add(teamMassListBean);
                            }
                            result.put("masslist", list);
                        }
                    }
                    JSONArray jsonContributionList = jsonData.optJSONArray("contributionlist");
                    if (jsonContributionList != null) {
                        if (jsonContributionList.length() > 0) {
                            ArrayList<TeamContributionBean> list = new ArrayList<TeamContributionBean>();
                            for (int j = 0; j < jsonContributionList.length(); j++) {
                                    JSONObject jsonTeamContribution = jsonContributionList.optJSONObject(j);
                                    TeamContributionBean teamContributionBean = new TeamContributionBean();
                                    teamContributionBean.setUid(jsonTeamContribution.optInt("uid"));
                                    teamContributionBean.setRank(jsonTeamContribution.optInt("rank"));
                                    // toltalContribution is read as an int here, while the member
                                    // list below reads the same key as a string.
                                    teamContributionBean.setToltalContribution(jsonTeamContribution.optInt("toltalContribution"));
                                    teamContributionBean.setAvatar(jsonTeamContribution.optString("avatar"));
                                    teamContributionBean.setNormalImage(jsonTeamContribution.optString("normalImage"));
                                    teamContributionBean.setNickName(jsonTeamContribution.optString("nickName"));

                                    list.add(teamContributionBean);
                            }
                            result.put("contributionlist", list);
                        }
                    }

                    // Member entries are parsed even when the two earlier arrays were empty or
                    // missing; the three sections are independent.
                    JSONArray jsonResponse = jsonData.optJSONArray("memberList");
                    if (jsonResponse != null) {
                        if (jsonResponse.length() > 0) {
                            ArrayList<TeamMemberListBean> list = new ArrayList<TeamMemberListBean>();
                            for (int i = 0; i < jsonResponse.length(); i++) {
                                JSONObject jsonTeamMember = jsonResponse.optJSONObject(i);
                                TeamMemberListBean teamMemberListBean = new TeamMemberListBean();

                                teamMemberListBean.setUid(jsonTeamMember.optInt("uid"));
                                teamMemberListBean.setArmyRole(jsonTeamMember.optInt("armyRole"));
                                teamMemberListBean.setGrade(jsonTeamMember.optString("grade"));
                                teamMemberListBean.setAvatar(jsonTeamMember.optString("avatar"));
                                teamMemberListBean.setNickName(jsonTeamMember.optString("nickName"));
                                teamMemberListBean.setMemberLevel(jsonTeamMember.optInt("memberLevel"));
                                teamMemberListBean.setNormalImage(jsonTeamMember.optString("normalImage"));
                                // Stored as a string, so a numeric JSON value arrives as its text
                                // form; for example, 25 becomes "25".
                                teamMemberListBean.setToltalContribution(jsonTeamMember.optString("toltalContribution"));

                                list.add(teamMemberListBean);
                            }
                            result.put("memberList", list);
                        }
                    }

                    // The group summary is built once data exists, with no other condition. It is
                    // the last section read, so a failure here keeps all three lists already put.
                    TeamPersonBean teamPersonBean = new TeamPersonBean();
                    // A missing armyGroupInfo yields null and the next call throws, leaving
                    // teamperson out of the map.
                    JSONObject object = jsonData.optJSONObject("armyGroupInfo");
                    teamPersonBean.setAnnouncement(object.optString("announcement"));
                    teamPersonBean.setLevel(object.optInt("level"));
                    teamPersonBean.setArmyIcon(object.optString("armyIcon"));
                    teamPersonBean.setBadge(object.optString("badge"));
                    teamPersonBean.setApplyNum(object.optInt("applyNum"));
                    teamPersonBean.setArmyRole(object.optInt("armyRole"));
                    teamPersonBean.setArmyName(object.optString("armyName"));
                    teamPersonBean.setCreateArmyUserName(object.optString("createArmyUserName"));
                    // Unlike GetTeamManagerParser, this parser also copies showArmyGroupId into
                    // the bean.
                    teamPersonBean.setShowArmyGroupId(object.optInt("showArmyGroupId"));
                    teamPersonBean.setContainPerson(object.optInt("containPerson"));
                    teamPersonBean.setTotalPerson(object.optInt("totalPerson"));
                    teamPersonBean.setTotalSignIn(object.optInt("totalSignIn"));
                    teamPersonBean.setArmyGroupId(object.optInt("armyGroupId"));
                    teamPersonBean.setUserStatus(object.optInt("userStatus"));
                    teamPersonBean.setIsSign(object.optInt("isSign"));
                    teamPersonBean.setIsApply(object.optInt("isApply"));
                    teamPersonBean.setShowBadge(object.optInt("showBadge"));
                    teamPersonBean.setArmyManagerTotalNum(object.optInt("armyManagerTotalNum"));
                    teamPersonBean.setArmyMemberTotalNum(object.optInt("armyMemberTotalNum"));

                    // Keyed "teamperson", the same key GetTeamManagerParser uses, so both results
                    // can be read the same way.
                    result.put("teamperson", teamPersonBean);
                }
            }
        } catch (Exception e) {
            // The exception is swallowed without notice, and the caller still receives the partly
            // filled map.
            e.getMessage();
        }
        return result;
    }
}
