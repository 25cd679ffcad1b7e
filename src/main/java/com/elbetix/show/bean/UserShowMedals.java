/*
 * Holds medal entries parsed from a JSON response, along with the usual getters and setters.
 * jsonToBean walks the "user_medal" array and builds one bean per element, copying only four of
 * the nine fields. The other fields stay at 0 or null unless they are set later.
 */
package com.elbetix.show.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserShowMedals {
    private String desc;
    private int indate;
    private int is_use;
    private int medal_id;
    private String medal_name;
    private String medal_url;
    private String num;
    private int status;
    private String validity;

    /**
     * Returns a new list in array order and never returns null: a null json, or a "user_medal"
     * value that is missing or is not an array, both give an empty list.
     */
    public static ArrayList<UserShowMedals> jsonToBean(JSONObject json) throws JSONException {
        ArrayList<UserShowMedals> list = new ArrayList<>();
        if (json != null) {
            JSONArray medalArray = json.optJSONArray("user_medal");
            if (medalArray != null) {
                for (int i = 0; i < medalArray.length(); i++) {
                    UserShowMedals userShowMedals = new UserShowMedals();
                    JSONObject item = medalArray.optJSONObject(i);
                    // optInt and optString fall back to 0 and an empty string when a key is
                    // absent, so a medal with no name is still added.
                    userShowMedals.setMedal_id(item.optInt("medal_id"));
                    userShowMedals.setMedal_name(item.optString("medal_name"));
                    userShowMedals.setMedal_url(item.optString("medal_url"));
                    userShowMedals.setDesc(item.optString("desc"));
                    // indate, is_use, num, status and validity are not read from the JSON, so
                    // their getters return 0 or null for beans built here.
                    list.add(userShowMedals);
                }
            }
        }
        return list;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getIndate() {
        return this.indate;
    }

    public int getIs_use() {
        return this.is_use;
    }

    public int getMedal_id() {
        return this.medal_id;
    }

    public String getMedal_name() {
        return this.medal_name;
    }

    public String getMedal_url() {
        return this.medal_url;
    }

    public String getNum() {
        return this.num;
    }

    public int getStatus() {
        return this.status;
    }

    public String getValidity() {
        return this.validity;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIndate(int indate) {
        this.indate = indate;
    }

    public void setIs_use(int is_use) {
        this.is_use = is_use;
    }

    public void setMedal_id(int medal_id) {
        this.medal_id = medal_id;
    }

    public void setMedal_name(String medal_name) {
        this.medal_name = medal_name;
    }

    public void setMedal_url(String medal_url) {
        this.medal_url = medal_url;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
