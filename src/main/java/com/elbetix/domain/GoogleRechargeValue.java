/*
 * Holds one recharge product offer and builds it from a JSON string through jsonToBean, with
 * missing keys falling back to 0 or an empty string.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleRechargeValue {
    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /**
     * Numeric id read from productId, separate from the string iapProductId.
     */
    private long productId;
    /**
     * Price in whole currency units, derived from a price given in hundredths.
     */
    private double money;
    private int gold;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    private String currency;

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    private int displayOrder;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getIapProductId() {
        return iapProductId;
    }

    public void setIapProductId(String iapProductId) {
        this.iapProductId = iapProductId;
    }

    private String iapProductId;
    public static GoogleRechargeValue jsonToBean(String jsonStr) {
        if (jsonStr != null) {
            GoogleRechargeValue bean = new GoogleRechargeValue();

            try {
                JSONObject object = new JSONObject(jsonStr);
                bean.setProductId(object.optLong("productId"));
                bean.setDisplayOrder(object.optInt("displayOrder"));
                // price is read as an int in hundredths and divided by 100d to get a double; for
                // example, 499 becomes 4.99. Dividing by an int 100 would truncate it to 4.
                bean.setMoney(object.optInt("price")/100d);
                bean.setGold(object.optInt("coin"));
                bean.setCurrency(object.optString("currency"));
                bean.setIapProductId(object.optString("iapProductId"));
            } catch (JSONException e) {
                e.getMessage();
                Toast toast = Utils.toast;
            }
            // A JSONException still returns the bean, keeping any fields set before the failure;
            // only a null string gives null.
            return bean;
        }
        return null;
    }
}
