/*
 * Converts a JSON array of per-period records into a list of beans through the static JsonToList.
 * Each bean holds a time, registration and recharge counts, and two amounts, and the rest of the
 * class is getters and setters.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 观星记录实体
 */
public class CollectionIncomeRecordBean {

    /**
     * 时间
     */
    private long dateline;
    /**
     * 注册人数
     */
    private int registerNum;
    /**
     * 充值人数
     */
    private int rechargeNum;
    /**
     * 充值金额
     */
    private int money;
    /**
     * 收入
     */
    private int diamond;

    /**
     * Returns an empty list, never null, when the array is null, and otherwise one bean per
     * element in array order. Each element must be a JSON object, since optJSONObject returns null
     * for anything else and the next lines call methods on the result.
     */
    public static ArrayList<CollectionIncomeRecordBean> JsonToList(
            JSONArray json) {
        ArrayList<CollectionIncomeRecordBean> list = new ArrayList<CollectionIncomeRecordBean>();
        if (null != json) {
            for (int i = 0; i < json.length(); i++) {
                CollectionIncomeRecordBean bean = new CollectionIncomeRecordBean();
                JSONObject jo = json.optJSONObject(i);
                // The stored value is scaled by 1000, turning seconds into milliseconds: 60
                // becomes 60000, and a missing key gives 0.
                bean.setDateline(jo.optLong("dateline") * 1000L);
                bean.setRegisterNum(jo.optInt("registerNum"));
                bean.setRechargeNum(jo.optInt("rechargeNum"));
                bean.setMoney(jo.optInt("diamond"));
                bean.setDiamond(jo.optInt("money"));
                list.add(bean);
            }
        }
        return list;
    }

    public long getDateline() {
        return dateline;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getMoney() {
        return money;
    }

    public int getRechargeNum() {
        return rechargeNum;
    }

    public int getRegisterNum() {
        return registerNum;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setRechargeNum(int rechargeNum) {
        this.rechargeNum = rechargeNum;
    }

    public void setRegisterNum(int registerNum) {
        this.registerNum = registerNum;
    }

}
