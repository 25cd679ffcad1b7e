/*
 * Builds a serializable poster record from a JSON object string. jsonToPosterInfo maps the server
 * keys onto fields whose names differ in places, and getters and setters expose them. displayOrder
 * is not read from JSON, so it stays 0 until a caller sets it.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class PosterInfo implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Backing field for getPosterId and setPosterId, filled from the poster_id key.
	 */
	private int postId;
	private int actId;
	private int actStatus;
	private int uid;
	private String image ;
	private String title ;
	private String webUrl ;
	private int type ;
	private String avatar ;
	private int displayOrder;

	public static PosterInfo jsonToPosterInfo(String json){
		PosterInfo info = null ;
		if(json!=null){
			info = new PosterInfo();
			try{
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json) ;
				info.setActId(jsonObject.optInt("act_id"));
				// The status key feeds actStatus and ref_title feeds title, so field names and key
				// names do not match one to one.
				info.setActStatus(jsonObject.optInt("status"));
				info.setPosterId(jsonObject.optInt("poster_id"));
				info.setUid(jsonObject.optInt("uid"));
				info.setImage(jsonObject.optString("image"));
				info.setTitle(jsonObject.optString("ref_title"));
				// Keeps only the part of ref_html before the first "#": "page.html#top" becomes
				// "page.html", text without "#" is kept whole, and a missing key gives "".
				info.setWebUrl(jsonObject.optString("ref_html").split("#")[0]);
				info.setType(jsonObject.optInt("type"));
				info.setAvatar(jsonObject.optString("avatar"));
			}catch(JSONException e){
				// On malformed JSON the instance is still returned, with any fields that were set
				// before the failure.
				e.printStackTrace();
			}
		}
		return info ;
	}
	
	public int getActId() {
		return actId;
	}
	public int getActStatus() {
		return actStatus;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getDisplayOrder() {
		return displayOrder;
	}
	public String getImage() {
		return image;
	}
	public int getPosterId() {
		return postId;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public int getUid() {
		return uid;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setActId(int actId) {
		this.actId = actId;
	}
	public void setActStatus(int actStatus) {
		this.actStatus = actStatus;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public void setPosterId(int posterId) {
		this.postId = posterId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	
}
