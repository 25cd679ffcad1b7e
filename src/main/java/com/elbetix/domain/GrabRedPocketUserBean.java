/*
 * Holds one user entry from a red pocket grab result and turns a JSON array of such entries into a
 * list of beans. JsonToList reads each array element as an object and copies its uid, avatar,
 * nickname, number and creditLevel through the setters. The getters then hand those values back
 * unchanged.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrabRedPocketUserBean {

    private String avatar;

    private int    creditLevel;

    private String nickname;

    private int    number;

    private int    uid;

    public GrabRedPocketUserBean() {
        super();
    }

    /**
     * Returns a new list with one bean per array element, in array order, and never returns null:
     * a null or empty array yields an empty list. Keys missing from an element fall back to the
     * org.json defaults, 0 for the int fields and an empty string for avatar and nickname.
     */
    public static ArrayList<GrabRedPocketUserBean> JsonToList(JSONArray array) {

        ArrayList<GrabRedPocketUserBean> list = new ArrayList<GrabRedPocketUserBean>();

        JSONObject jsonObject;

        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.optJSONObject(i);
                GrabRedPocketUserBean bean = new GrabRedPocketUserBean();
                bean.setUid(jsonObject.optInt("uid"));
                bean.setAvatar(jsonObject.optString("avatar"));
                bean.setNickname(jsonObject.optString("nickname"));
                bean.setNumber(jsonObject.optInt("number"));
                bean.setCreditLevel(jsonObject.optInt("creditLevel"));
                list.add(bean);
            }
        }

        return list;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getCreditLevel() {
        return this.creditLevel;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getNumber() {
        return this.number;
    }

    public int getUid() {
        return this.uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreditLevel(int creditLevel) {
        this.creditLevel = creditLevel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
