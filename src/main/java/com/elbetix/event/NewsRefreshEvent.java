/*
 * Wraps a JSONObject so it can be passed along as a typed event; the object is stored by
 * reference.
 */
package com.elbetix.event;

import org.json.JSONObject;

public class NewsRefreshEvent {
    private JSONObject jobj;

    public JSONObject getJobj() {
        return jobj;
    }

    public NewsRefreshEvent(JSONObject jobj) {
        this.jobj = jobj;
    }
}
