/*
 * Turns one JSON object string into a category record with a name and three integer fields, then
 * exposes them through getters and setters. The static factory is the only shown code that fills
 * the fields from data, and the public selected flag is left for callers to set.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class Hotshowmain {
	private String category_name;
	private int category_id;
	private int category_type;
	private int category_displaynum;
	
	/**
	 * Not read from JSON; a new instance starts as false and changes only when outside code
	 * assigns it.
	 */
	public boolean selected;
    public static Hotshowmain jsonTohotSHowInfo(String json) {
        Hotshowmain result = null;
        // A null string gives null; any other string, including an empty one, gives an instance.
        if (json != null) {
            result = new Hotshowmain();
            try {

                JSONObject resultJson = NBSJSONObjectInstrumentation.init(json);
                // optInt and optString fall back to 0 and "" when a key is missing, so absent
                // fields leave defaults instead of failing.
                result.setCategory_id(resultJson.optInt("category_id"));
                result.setCategory_name(resultJson.optString("category_name"));
                result.setCategory_displaynum(resultJson.optInt("category_displaynum"));
                result.setCategory_type(resultJson.optInt("category_type"));
             

            } catch (JSONException e) {
                // Malformed JSON lands here and the instance is still returned, holding whatever
                // was set before the failure.
                e.printStackTrace();
            }
        }
        return result;
    }

	public int getCategory_displaynum() {
		return category_displaynum;
	}

	public int getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public int getCategory_type() {
		return category_type;
	}

	public void setCategory_displaynum(int category_displaynum) {
		this.category_displaynum = category_displaynum;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setCategory_type(int category_type) {
		this.category_type = category_type;
	}
	
}
