/*
 * Holds one recharge channel offer and builds it from a JSON object string through
 * jsonToPosterInfo, which fills every field except button. Callers read the parsed values back
 * through the getters, and button is set only through setButton.
 */
package com.elbetix.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值渠道实体类
 */
public class ChargeChannelBean {
    //充值渠道唯一标识
    private int channelId;
    //充值类型
    private int type;
    //充值渠道名称
    private String name;
    //充值渠道三方icon
    private String image;
    //充值金额
    private int spend;
    //获得钻石数
    private int money;
    //是否为h5页面
    private int isH5;
    //h5跳转链接
    private String h5Url;
    //子类别
    private int subcategory;

    /**
     * jsonToPosterInfo does not read this field, so it stays null unless setButton is called.
     */
    private String button;

    /**
     * Returns null only for a null argument. Otherwise it returns a bean even when parsing fails,
     * because the bean is created before the try block. Missing int keys become 0 and missing
     * string keys become empty strings through optInt and optString.
     */
    public static ChargeChannelBean jsonToPosterInfo(String json) {
        ChargeChannelBean bean = null;
        if (json != null) {
            bean = new ChargeChannelBean();
            try {
                // Malformed text throws JSONException here, so the bean is returned with all its
                // default values: 0 for the ints and null for the strings.
                JSONObject jo = new JSONObject(json);
                // Each JSON key is spelled the same as the field it fills, and an absent key gives
                // a default value instead of an error.
                bean.setChannelId(jo.optInt("channelId"));
                bean.setType(jo.optInt("type"));
                bean.setName(jo.optString("name"));
                bean.setImage(jo.optString("image"));
                bean.setSpend(jo.optInt("spend"));
                bean.setMoney(jo.optInt("money"));
                bean.setIsH5(jo.optInt("isH5"));
                bean.setH5Url(jo.optString("h5Url"));
                bean.setSubcategory(jo.optInt("subcategory"));

            } catch (JSONException e) {
                e.getMessage();
            }
        }
        return bean;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSpend() {
        return spend;
    }

    public void setSpend(int spend) {
        this.spend = spend;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getIsH5() {
        return isH5;
    }

    public void setIsH5(int isH5) {
        this.isH5 = isH5;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(int subcategory) {
        this.subcategory = subcategory;
    }
}
