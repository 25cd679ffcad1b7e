/*
 * Turns a JSON array of gift rewards into a list of read-only entries. Every setter is private, so
 * jsonToBean is the only way to fill an instance. It creates one entry per array element in order
 * and copies six keys into fields, and callers then read the values through the public getters.
 */
package com.elbetix.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArmyRewardBean implements Serializable {

    /**
     * A fixed serialization id keeps stored instances readable across compatible changes, as long
     * as this value is left unchanged.
     */
    private static final long serialVersionUID = 4L;
    private int giftNum;//礼物数量
    private int id;//礼物ID
    private String pic_url;//礼物图标

    private String name;//礼物名字
    private int giftType;//礼物类型
    private int expireTime;//礼物过期时间戳值     expireTime = giftDate


    /**
     * Always returns a new list: empty for a null or empty array, otherwise one entry per element
     * in array order. The opt getters turn a missing int key into 0 and a missing string key into
     * an empty string.
     */
    public static ArrayList<ArmyRewardBean> jsonToBean(JSONArray giftJsonArray) {
        ArrayList<ArmyRewardBean> armyRewardBeanList = new ArrayList<>();
        if (giftJsonArray != null && giftJsonArray.length() > 0) {
            for (int i = 0; i < giftJsonArray.length(); i++) {
                ArmyRewardBean armyRewardBean = new ArmyRewardBean();
                JSONObject itemObject = giftJsonArray.optJSONObject(i);
                armyRewardBean.setId(itemObject.optInt("giftId"));
                armyRewardBean.setName(itemObject.optString("name"));
                // JSON key names differ from field names here: giftId fills id and giftIcon fills
                // pic_url, while the second statement on this line copies giftNum unchanged.
                armyRewardBean.setPic_url(itemObject.optString("giftIcon"));                armyRewardBean.setGiftNum(itemObject.optInt("giftNum"));
                armyRewardBean.setExpireTime(itemObject.optInt("giftDate"));
                armyRewardBean.setGiftType(itemObject.optInt("giftType"));
                armyRewardBeanList.add(armyRewardBean);
            }
        }
        return armyRewardBeanList;

    }


    private void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    private void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    private void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic_url() {
        return pic_url;
    }
}
