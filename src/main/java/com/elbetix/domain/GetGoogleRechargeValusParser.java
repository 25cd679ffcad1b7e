/*
 * Parses the recharge product reply. On status 0 it stores data.publicKey and, for a non-empty
 * data.productList, a recharge_list of GoogleRechargeValue beans sorted by ascending display
 * order. Each product's JSON text goes through GoogleRechargeValue.jsonToBean, and null results
 * are left out before sorting.
 */
package com.elbetix.domain;

import com.elbetix.basehttp.ResponseParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌支付
 */
public class GetGoogleRechargeValusParser extends ResponseParser {

    public GetGoogleRechargeValusParser() {
        super(2);
    }

    @Override
    public HashMap<Object, Object> parseResponseToHashMap() {
        HashMap<Object, Object> result;
        if (mResponse != null) {
            result = parseGoogleRechargeResult(mResponse);
        } else {
            result = null;
        }
        return result;
    }

    public static HashMap<Object, Object> parseGoogleRechargeResult(String jsonString) {
        final HashMap<Object, Object> map = new HashMap<Object, Object>();
        // A "fail" reply returns connect = 1 with no other keys.
        if (jsonString.equals("fail")) {
            map.put("connect", 1);
            return map;
        }
        map.put("connect", 0);
        try {
            JSONObject jsEmoji = new JSONObject(jsonString);
            JSONObject jsStatus = jsEmoji.optJSONObject("status");
            // A missing status object makes the result null.
            if (jsStatus == null)
                return null;
            int nStatus = Integer.parseInt(jsStatus.optString("statuscode"));
            String strMessage = jsStatus.optString("message");
            map.put("statuscode", nStatus);
            map.put("message", strMessage);
            if (nStatus == 0) {
                JSONObject jsData = jsEmoji.optJSONObject("data");
                // A missing data object is replaced by an empty one, so status 0 still yields a
                // publicKey key holding the empty string.
                if (jsData == null) jsData = new JSONObject();
                JSONArray productList = jsData.optJSONArray("productList");
                String publicKey = jsData.optString("publicKey");
                map.put("publicKey", publicKey);
                // With no products, recharge_list is left out of the map while publicKey stays.
                if (productList != null && productList.length() > 0) {
                    ArrayList<GoogleRechargeValue> diamond_list = new ArrayList<GoogleRechargeValue>();
                    for (int i = 0; i < productList.length(); i++) {
                        // Each product is turned back into a string because the factory takes JSON
                        // text.
                        GoogleRechargeValue bean = GoogleRechargeValue.jsonToBean(productList.optJSONObject(i).toString());
                        if (bean != null) diamond_list.add(bean);
                    }
                    //充值列表排序
                    if (diamond_list.size() > 0) {
                        // Collections.sort is stable, so products with the same display order keep
                        // the order the server sent them in.
                        Collections.sort(diamond_list, new Comparator<GoogleRechargeValue>() {
                            @Override
                            public int compare(GoogleRechargeValue t0, GoogleRechargeValue t1) {
                                // Smaller display order sorts first: orders 3 and 1 compare as 1,
                                // so the product with order 1 is placed ahead.
                                if (t0.getDisplayOrder() > t1.getDisplayOrder()) {
                                    return 1;
                                } else if (t0.getDisplayOrder() < t1.getDisplayOrder()) {
                                    return -1;
                                }
                                return 0;
                            }
                        });
                    }
                    // If the factory rejected every product, an empty recharge_list is still
                    // stored.
                    map.put("recharge_list", diamond_list);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return map;
    }
}
