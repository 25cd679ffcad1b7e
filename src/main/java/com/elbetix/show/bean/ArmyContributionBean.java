/*
 * Turns the contribution reply's data object into a list of member rows, each holding uid,
 * nickname, avatar and a contribution total; the getters read the fields back.
 */
package com.elbetix.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A member's contribution to the army this week, from the contribution reply's "list".
 */
public class ArmyContributionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int uid;
    private String nickname;
    private String avatar;
    private long contribution;

    public static ArrayList<ArmyContributionBean> jsonToContributionBean(JSONObject data) {
        ArrayList<ArmyContributionBean> list = new ArrayList<>();
        // A null data object, or a "list" that is missing or no array, gives an empty list, never
        // null.
        JSONArray array = data == null ? null : data.optJSONArray("list");
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            // Entries that are not objects are skipped, so the result can be shorter than the
            // array.
            if (obj == null) {
                continue;
            }
            ArmyContributionBean bean = new ArmyContributionBean();
            bean.uid = obj.optInt("uid");
            bean.nickname = obj.optString("nickname");
            bean.avatar = obj.optString("avatar");
            // Read as a long; a missing value gives 0.
            bean.contribution = obj.optLong("contribution");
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

    public long getContribution() {
        return contribution;
    }
}
