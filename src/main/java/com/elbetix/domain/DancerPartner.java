/*
 * Maps a partner JSON object to a DancerPartner with id, avatar, nickname, gender, birthday,
 * intimate text and category description. jsonToBean is the only logic, and the rest are
 * accessors.
 */
package com.elbetix.domain;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DancerPartner {

    private String avatar;
    private Date birthday;
    private int fuid;
    private int gender;
    private String intimate;
    private String nickname;
    private String category_desc;

    /**
     * Returns null for null or empty input. Otherwise the object exists before parsing, so
     * malformed JSON gives a non-null DancerPartner with default fields once the JSONException is
     * logged.
     */
    public static DancerPartner jsonToBean(String info) {
        DancerPartner dp = null;
        if ((info == null) || ("".equals(info))) {
            return dp;
        }
        try {
            dp = new DancerPartner();
            JSONObject jso = new JSONObject(info);
            // fuid is read from the uid key, not from a fuid key.
            dp.setFuid(jso.optInt("uid"));
            dp.setAvatar(jso.optString("avatar"));
            dp.setNickname(jso.optString("nickname"));
            dp.setGender(jso.optInt("gender"));
            // The JSON value is in seconds and is scaled to milliseconds for Date, so 1500 becomes
            // 1500000 ms. A missing key gives 0 and therefore a Date at the epoch.
            long birthdayMillis = jso.optLong("birthday") * 1000;
            dp.setBirthday(new Date(birthdayMillis));
            dp.setIntimate(jso.optString("intimate"));
            dp.setCategory_desc(jso.optString("category_desc"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return dp;
    }

    public String getAvatar() {
        return avatar;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getCategory_desc() {
        return category_desc;
    }

    public int getFuid() {
        return fuid;
    }

    public int getGender() {
        return gender;
    }

    public String getIntimate() {
        return intimate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCategory_desc(String category_desc) {
        this.category_desc = category_desc;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntimate(String intimate) {
        this.intimate = intimate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
