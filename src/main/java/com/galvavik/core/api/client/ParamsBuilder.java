/*
 * Collects request parameters as strings. required rejects null with APIException, optional skips
 * null, and a Date is stored as its epoch milliseconds, e.g. a Date of 1500 ms becomes "1500".
 */
package com.galvavik.core.api.client;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ParamsBuilder
 * 参数处理类
 */
public class ParamsBuilder {

	public static ParamsBuilder custom(){
		return new ParamsBuilder();
	}
	
	Map<String,String> params = new HashMap<String,String>();

	/**
	 * Returns the live map rather than a copy, so later calls on this builder change a map already
	 * returned; a repeated key keeps its last value.
	 */
	public Map<String, String> build(){
		return params;
	}	
	
	public ParamsBuilder optional(String key,Object val) 
				throws APIException{
		if(val != null){
			this.required(key, val);
		}
		return this;
	}
	
	public ParamsBuilder required(String key,Object val) 
			throws APIException{
		if(val == null){
			throw new APIException("missing parameter " + key);
		}
		if(val instanceof Date){
			params.put(key, (((Date)val).getTime() + ""));
		}else{
			params.put(key, val.toString());
		}
		
		return this;
	}
	
	
}
