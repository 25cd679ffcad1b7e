/*
 * Holds one number offer with its icon, validity days, base price and two price strings, built
 * from a JSON object by the static jsonToBean. The parser rejects objects whose "id" is missing or
 * JSON null, so any non-null result came from an object with a non-null id value.
 */
package com.elbetix.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class PrettyNumBean implements Serializable {
    private int id;
    private String  num;
    private String  iconUrl;
    private int  validDay;
    private int basePrice;
    private String durationAndPriceForNew;
    private String durationAndPriceForReNew;
    private boolean v2; //默认false

    /**
     * Returns null for a null object, or when "id" is missing or JSON null; isNull is true in both
     * of those cases. An id that is present but not numeric still passes the check and becomes 0
     * through optInt.
     */
    public static PrettyNumBean jsonToBean(JSONObject jsonObject) {

        if (jsonObject != null) {
            if (!jsonObject.isNull("id")) {
                PrettyNumBean bean = new PrettyNumBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setNum(jsonObject.optString("num"));
                bean.setIconUrl(jsonObject.optString("iconUrl"));
                bean.setValidDay(jsonObject.optInt("validDay"));
                bean.setBasePrice(jsonObject.optInt("basePrice"));
                // Both price fields keep the raw strings from the JSON; they are not split or
                // checked here.
                bean.setDurationAndPriceForNew(jsonObject.optString("durationAndPriceForNew"));
                bean.setDurationAndPriceForReNew(jsonObject.optString("durationAndPriceForReNew"));
                bean.setV2(jsonObject.optBoolean("v2"));
                return bean;
            }
        }
        return null;
    }
    public int getBasePrice() {
        return basePrice;
    }

    public String getDurationAndPriceForNew() {
        return durationAndPriceForNew;
    }

    public String getDurationAndPriceForReNew() {
        return durationAndPriceForReNew;
    }


    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public int getValidDay() {
        return validDay;
    }


    public boolean isV2() {
        return v2;
    }

    public void setBasePrice(int basePrice) {
        this.basePrice = basePrice;
    }

    public void setDurationAndPriceForNew(String durationAndPriceForNew) {
        this.durationAndPriceForNew = durationAndPriceForNew;
    }

    public void setDurationAndPriceForReNew(String durationAndPriceForReNew) {
        this.durationAndPriceForReNew = durationAndPriceForReNew;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setV2(boolean v2) {
        this.v2 = v2;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

}
