/*
 * Declares a single callback that hands a JSONObject to its implementer.
 */
package com.elbetix.utils;

import org.json.JSONObject;

/**
 * json 回调
 */
public interface JsonCallback {
    void onResult(JSONObject json);
}
