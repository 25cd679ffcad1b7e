/*
 * Holds the data of one gift and builds it from a JSON string through jsonToGiftInfo. Keys read
 * with Integer.parseInt on optString must hold numeric text. Optional keys are guarded with
 * isNull, so absent or null values leave the field at its default of 0 or null. A null string
 * yields null, while a JSONException yields the partly filled object rather than null.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftInfo {
    private String category;
    private String name;
    private String desc1;
    private String image;
    /**
     * favatar, fusername and fuid come from the JSON keys avatar, username and fuid.
     */
    private String favatar;
    private String fusername;
    private int consumerNum;
    private int giftId;
    private int money;
    private int custgiftid;
    private int beautyValue;
    private int wealthValue;
    private int fuid;
    /**
     * Set from a timestamp in seconds; null when the JSON has no givetime.
     */
    private Date givetime;
    private int status;
    private int vip_level;
    private int gender;

    /**
     * Fields are set in key order, so when parsing stops at an exception, the fields set before it
     * keep their values and the rest stay at their defaults.
     */
    public static GiftInfo jsonToGiftInfo(String jsonStr) {
        if (jsonStr != null) {
            GiftInfo giftInfo = new GiftInfo();

            try {
                JSONObject object = new JSONObject(jsonStr);
                // The id comes from the admingiftid key. A missing or non-numeric value throws
                // NumberFormatException, which the JSONException catch below does not handle.
                giftInfo.setGiftId(Integer.parseInt(object.optString("admingiftid")));
                if (!object.isNull("category")) {
                    giftInfo.setCategory(object.optString("category"));
                }
                giftInfo.setName(object.optString("name"));
                giftInfo.setImage(object.optString("image"));
                giftInfo.setMoney(Integer.parseInt(object.optString("money")));
                // gender and vip_level use optInt, so they fall back to 0 instead of throwing when
                // absent.
                giftInfo.setGender(object.optInt("gender"));
                giftInfo.setBeautyValue(Integer.parseInt(object.optString("beautyvalue")));
                // The wealth value is read from the key weathvalue as spelled.
                giftInfo.setWealthValue(Integer.parseInt(object.optString("weathvalue")));

                // Optional fields are set only when the key is present and not JSON null, so their
                // defaults survive otherwise.
                if (!object.isNull("consumernum")) {
                    giftInfo.setConsumerNum(Integer.parseInt(object.optString("consumernum")));
                }

                if (!object.isNull("custgiftid")) {
                    giftInfo.setCustgiftid(Integer.parseInt(object.optString("custgiftid")));
                }

                if (!object.isNull("fuid")) {
                    giftInfo.setFuid(Integer.parseInt(object.optString("fuid")));
                }

                if (!object.isNull("username")) {
                    giftInfo.setFusername(object.optString("username"));
                }

                if (!object.isNull("avatar")) {
                    giftInfo.setFavatar(object.optString("avatar"));
                }

                if (!object.isNull("givetime")) {
                    String time = object.optString("givetime");
                    // givetime is in seconds and is scaled to milliseconds for Date; for example,
                    // 90 becomes 90000 ms, one and a half minutes after the epoch. Multiplying by
                    // 1000L keeps the product in long range.
                    long tt = Long.parseLong(time);
                    Date date = new Date(tt * 1000L);
                    giftInfo.setGivetime(date);
                }

                if (!object.isNull("status")) {
                    giftInfo.setStatus(Integer.parseInt(object.optString("status")));
                }
                if (!object.isNull("desc1")) {
                    giftInfo.setDesc1(object.optString("desc1"));
                }
                giftInfo.setVip_level(object.optInt("vip_level"));
            } catch (JSONException e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
            // The object is returned even after a JSONException, so callers cannot tell a partial
            // parse from a full one.
            return giftInfo;
        }
        return null;
    }

    public int getBeautyValue() {
        return beautyValue;
    }

    public String getCategory() {
        return category;
    }

    public int getConsumerNum() {
        return consumerNum;
    }

    public int getCustgiftid() {
        return custgiftid;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getFavatar() {
        return favatar;
    }

    public int getFuid() {
        return fuid;
    }

    public String getFusername() {
        return fusername;
    }

    public int getGender() {
        return gender;
    }

    public int getGiftId() {
        return giftId;
    }

    public Date getGivetime() {
        return givetime;
    }

    public String getImage() {
        return image;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getVip_level() {
        return vip_level;
    }

    public int getWealthValue() {
        return wealthValue;
    }

    public void setBeautyValue(int beautyValue) {
        this.beautyValue = beautyValue;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setConsumerNum(int consumerNum) {
        this.consumerNum = consumerNum;
    }

    public void setCustgiftid(int custgiftid) {
        this.custgiftid = custgiftid;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setFavatar(String favatar) {
        this.favatar = favatar;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public void setFusername(String fusername) {
        this.fusername = fusername;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGivetime(Date givetime) {
        this.givetime = givetime;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVip_level(int vip_level) {
        this.vip_level = vip_level;
    }

    public void setWealthValue(int wealthValue) {
        this.wealthValue = wealthValue;
    }
}
