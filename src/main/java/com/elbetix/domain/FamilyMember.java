/*
 * Turns one family member JSON object into a FamilyMember with uid, username, avatar, gender and
 * member class. FamilyInfo.jsonToBean calls it for each persons element.
 */
package com.elbetix.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMember {

    private int gender;
    private int member_class;
    private int uid;
    private String avatar;
    private String username;

    /**
     * Returns null for null input or malformed JSON, since the object is built only after the
     * parse succeeds. A missing key leaves the int fields at 0 and the strings empty, so a uid of
     * 0 can mean the key was absent.
     */
    public static FamilyMember jsonToBean(String info) {
        FamilyMember fm = null;
        if (info != null) {
            try {
                JSONObject jso = new JSONObject(info);
                fm = new FamilyMember();
                fm.setUid(jso.optInt("uid"));
                fm.setUsername(jso.optString("username"));
                fm.setAvatar(jso.optString("avatar"));
                fm.setGender(jso.optInt("gender"));
                fm.setMember_class(jso.optInt("member_class"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fm;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public int getMember_class() {
        return member_class;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMember_class(int member_class) {
        this.member_class = member_class;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
