/*
 * Describes one income record entry and converts a JSON array of them into beans. JsonToList
 * copies avatar, nickname, level, type and uid from each element and scales dateline on the way
 * in, so getDateline returns the scaled value rather than the raw JSON number.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IncomeRecordBean {

    private String avatar;

    private long dateline;

    private int level;

    private String nickname;

    private int type;

    /**
     * uid is a long here and is read with optLong, so ids beyond the int range are kept intact.
     */
    private long uid;

    public IncomeRecordBean() {
        super();
    }

    /**
     * Always returns a non-null list: a null array gives an empty one, and so does an empty array
     * because the loop never runs. Missing keys become 0 or an empty string through the opt
     * getters.
     */
    public static ArrayList<IncomeRecordBean> JsonToList(JSONArray array) {

        ArrayList<IncomeRecordBean> list = new ArrayList<IncomeRecordBean>();
        JSONObject jsonObject;

        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                IncomeRecordBean bean = new IncomeRecordBean();
                jsonObject = array.optJSONObject(i);
                bean.setAvatar(jsonObject.optString("avatar"));
                // seconds to milliseconds
                bean.setDateline(jsonObject.optLong("dateline") * 1000);
                bean.setNickname(jsonObject.optString("nickname"));
                bean.setLevel(jsonObject.optInt("level"));
                bean.setType(jsonObject.optInt("type"));
                bean.setUid(jsonObject.optLong("uid"));

                list.add(bean);
            }
        }

        return list;

    }

    public String getAvatar() {
        return this.avatar;
    }

    public long getDateline() {
        return this.dateline;
    }

    public int getLevel() {
        return this.level;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getType() {
        return this.type;
    }

    public long getUid() {
        return this.uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
