/*
 * Turns a JSON array of exchange options into a list of beans holding diamond, money and c_id
 * values through json2Bean. The rest of the class is accessors.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 金币换人民币
 *
 */
public class ConvertMoneyInfo {
    private int diamond;
    private int money;
    private int c_id;

    /**
     * Null or empty input takes the else branch and yields an empty list, so callers never get
     * null. Each element must be a JSON object, because optJSONObject returns null otherwise.
     */
    public static ArrayList<ConvertMoneyInfo> json2Bean(JSONArray json) {
        ArrayList<ConvertMoneyInfo> list = null;
        if (json != null && json.length() > 0) {
            list = new ArrayList<ConvertMoneyInfo>();
            for (int i = 0; i < json.length(); i++) {
                ConvertMoneyInfo info = new ConvertMoneyInfo();
                JSONObject jo = json.optJSONObject(i);
                // The JSON key is plural, "diamonds", while the field is diamond.
                info.setDiamond(jo.optInt("diamonds"));
                info.setMoney(jo.optInt("money"));
                info.setC_id(jo.optInt("c_id"));
                list.add(info);
            }
        } else {
            list = new ArrayList<ConvertMoneyInfo>();
        }
        return list;
    }

    public int getC_id() {
        return c_id;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getMoney() {
        return money;
    }

    public void setC_id(int c_id) {
        this.c_id = c_id;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setMoney(int money) {
        this.money = money;
    }

}
