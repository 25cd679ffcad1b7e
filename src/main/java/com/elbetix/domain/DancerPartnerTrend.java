/*
 * Maps one trend JSON object to a DancerPartnerTrend. It carries the acting user, a second user's
 * id and avatar, a category, a description and a dateline. jsonToBean is the only logic, and the
 * rest are accessors.
 */
package com.elbetix.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class DancerPartnerTrend {

    private String avatar;
    private int category;
    /**
     * Stored exactly as optLong reads it, without the seconds-to-milliseconds scaling
     * DancerPartner applies to birthday; any conversion to a Date is left to callers.
     */
    private long dateline;
    private int fuid;
    private int gender;
    private String nickname;
    private String trend_desc;
    private int trend_id;
    private String other_avatar;
    private int other_id;

    /**
     * Unlike DancerPartner.jsonToBean, this method does no null or empty check. The object is
     * created only after the JSON parses, so malformed text returns null once the JSONException is
     * logged. Missing keys leave ints at 0 and strings empty.
     */
    public static DancerPartnerTrend jsonToBean(String info) {
        DancerPartnerTrend dpt = null;
        try {
            JSONObject jso = new JSONObject(info);
            dpt = new DancerPartnerTrend();
            dpt.setTrend_id(jso.optInt("trend_id"));
            // Here the user id comes from the fuid key, whereas DancerPartner reads it from uid.
            dpt.setFuid(jso.optInt("fuid"));
            dpt.setAvatar(jso.optString("avatar"));
            dpt.setNickname(jso.optString("nickname"));
            dpt.setGender(jso.optInt("gender"));
            dpt.setDateline(jso.optLong("dateline"));
            dpt.setTrend_desc(jso.optString("trend_desc"));
            dpt.setCategory(jso.optInt("category"));
            dpt.setOther_id(jso.optInt("other_id"));
            dpt.setOther_avatar(jso.optString("other_avatar"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dpt;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCategory() {
        return category;
    }

    public long getDateline() {
        return dateline;
    }

    public int getFuid() {
        return fuid;
    }

    public int getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOther_avatar() {
        return other_avatar;
    }

    public int getOther_id() {
        return other_id;
    }

    public String getTrend_desc() {
        return trend_desc;
    }

    public int getTrend_id() {
        return trend_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOther_avatar(String other_avatar) {
        this.other_avatar = other_avatar;
    }

    public void setOther_id(int other_id) {
        this.other_id = other_id;
    }

    public void setTrend_desc(String trend_desc) {
        this.trend_desc = trend_desc;
    }

    public void setTrend_id(int trend_id) {
        this.trend_id = trend_id;
    }

}
