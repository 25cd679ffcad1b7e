/*
 * Maps a JSON string holding "area_id" and "area_name" into an id and name pair through
 * jsonToAreaInfo; the other methods are plain accessors.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AreaInfo {
	private int area_id;
	private String area_name;

	/**
	 * Returns null for null input. A parse failure prints the trace and returns an instance still
	 * holding 0 and null, while missing keys give 0 and an empty string.
	 */
	public static AreaInfo jsonToAreaInfo(String json) {
		AreaInfo areaInfo = null;
		if (json == null) {
			return areaInfo;
		}
		try {
			areaInfo = new AreaInfo();
			JSONObject jso = NBSJSONObjectInstrumentation.init(json);
			areaInfo.setArea_id(jso.optInt("area_id"));
			areaInfo.setArea_name(jso.optString("area_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return areaInfo;
	}

	public int getArea_id() {
		return area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

}
