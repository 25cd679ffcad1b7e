/*
 * Collects key-value parameters in a HashMap through chainable addParam calls; getParams returns
 * that same live map.
 */
package com.taltatec.request;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, Object> params = new HashMap<>();

	public RequestParams addParam(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
