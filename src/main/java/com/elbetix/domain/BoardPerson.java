/*
 * Builds a BoardPerson, a UserInfo with an added calculated value, from one JSON person object as
 * handed over by Board.jsonToBoard.
 */
package com.elbetix.domain;

import org.json.JSONObject;

public class BoardPerson extends UserInfo {

    private String calculateValue;

    public static BoardPerson jsonToBoardPerson(String json) {
        BoardPerson bp = null;
        if (json != null) {
            bp = new BoardPerson();
            try {
                JSONObject jso = new JSONObject(json);
                // uid arrives as a string and is parsed here. If it is missing or not numeric, the
                // exception is caught below and every later setter is skipped, so the object comes
                // back mostly unset.
                bp.setUid(Integer.parseInt(jso.optString("uid")));
                bp.setUsername(jso.optString("username"));
                bp.setAvatar(jso.optString("avatar"));
                bp.setGender(jso.optInt("gender"));
                bp.setCalculateValue(jso.optString("cal_value"));
                bp.setVip(jso.optInt("vip"));
                bp.setRole(jso.optInt("role"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return bp;
    }

    public String getCalculateValue() {
        return calculateValue;
    }

    public void setCalculateValue(String calculateValue) {
        this.calculateValue = calculateValue;
    }


}
