/*
 * Parses a JSON object string into a serializable poster rank record, setting only image and
 * webUrl. The public fields uid, title and type keep their defaults.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PosterRankInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int uid;
	public String image ;
	public String title ;
	public String webUrl ;
	public int type ;
	public static PosterRankInfo jsonToPosterInfo(String json){
		PosterRankInfo info = null ;
		if(json!=null){
		    info = new PosterRankInfo();
			try{
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json) ;
				info.image=jsonObject.optString("image");
				// Keeps the action value up to the first "#", or the whole value when it has no
				// "#".
				info.webUrl=jsonObject.optString("action").split("#")[0];
			
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		return info ;
	}
	
}
