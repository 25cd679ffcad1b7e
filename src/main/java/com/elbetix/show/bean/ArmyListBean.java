/*
 * The static jsonToBean turns the "armyList" array of a data object into a list of member beans,
 * and the getters expose each member's fields.
 */
package com.elbetix.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A member of an army (fan group) from the home page's "armyList": uid, nickname, avatar, role.
 */
public class ArmyListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int uid;
    private String nickname;
    private String avatar;
    private int role;

    public static ArrayList<ArmyListBean> jsonToBean(JSONObject data) {
        ArrayList<ArmyListBean> list = new ArrayList<>();
        // Null data, or an armyList that is missing or no array, gives an empty list rather than
        // null.
        JSONArray array = data == null ? null : data.optJSONArray("armyList");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (obj == null) {
                continue;
            }
            ArmyListBean bean = new ArmyListBean();
            bean.uid = obj.optInt("uid");
            bean.nickname = obj.optString("nickname");
            bean.avatar = obj.optString("avatar");
            // The role is kept as the raw integer from the reply; a missing value gives 0.
            bean.role = obj.optInt("role");
            list.add(bean);
        }
        return list;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRole() {
        return role;
    }
}
