package com.elbetix.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of the product list reply ("products", "frees", "card_products"); type 101 marks the
 * place where the card products go.
 */
public class ProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;

    /**
     * Returns null when the text is no JSON object.
     */
    public static ProductInfo jsonToPosterInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            ProductInfo info = new ProductInfo();
            info.type = obj.optInt("type");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getType() {
        return type;
    }
}
