/*
 * Serializable poster or activity record built from a JSON string by jsonToBean; the remaining
 * methods are plain accessors. jsonToBean returns null only for null input. Text that is not a
 * JSON object still yields a bean with default fields, because the bean is created before the
 * JSONObject constructor, which is the only step that can throw. Keys mix two styles:
 * activityStartDate, activityEndDate, activityStatus and appUrl are camel case, while the others
 * match the snake case field names.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPosterInfo implements Serializable {

	private int id;
	private String image;
	private String ref_html;
	private String ref_banner_html;
	private String title;
	/**
	 * Read with optLong, so values beyond the int range fit; 0 when the key is absent.
	 */
	private long activity_start_date;
	private long activity_end_date;
	private int activity_status;
	private String app_url;
	private int display_order;
	private int has_banner;


	
	private static final long serialVersionUID = 1L;

	public long getActivity_end_date() {
		return activity_end_date;
	}

	public long getActivity_start_date() {
		return activity_start_date;
	}

	public int getActivity_status() {
		return activity_status;
	}

	public String getApp_url() {
		return app_url;
	}

	public int getDisplay_order() {
		return display_order;
	}

	public int getHas_banner() {
		return has_banner;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getRef_banner_html() {
		return ref_banner_html;
	}

	public String getRef_html() {
		return ref_html;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Exposes the serialization version constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public void setActivity_end_date(long activity_end_date) {
		this.activity_end_date = activity_end_date;
	}

	public void setActivity_start_date(long activity_start_date) {
		this.activity_start_date = activity_start_date;
	}

	public void setActivity_status(int activity_status) {
		this.activity_status = activity_status;
	}

	public void setApp_url(String app_url) {
		this.app_url = app_url;
	}

	public void setDisplay_order(int display_order) {
		this.display_order = display_order;
	}

	public void setHas_banner(int has_banner) {
		this.has_banner = has_banner;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRef_banner_html(String ref_banner_html) {
		this.ref_banner_html = ref_banner_html;
	}

	public void setRef_html(String ref_html) {
		this.ref_html = ref_html;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static ShowPosterInfo jsonToBean(String json) {
		if (null != json){
			ShowPosterInfo bean =  new ShowPosterInfo();
			try {
				JSONObject mYuePaiJson = new JSONObject(json);

				bean.setId(mYuePaiJson.optInt("id"));
				bean.setImage(mYuePaiJson.optString("image"));
				bean.setRef_html(mYuePaiJson.optString("ref_html"));
				bean.setDisplay_order(mYuePaiJson.optInt("display_order"));
				bean.setTitle(mYuePaiJson.optString("title"));
				bean.setActivity_start_date(mYuePaiJson.optLong("activityStartDate"));
				bean.setActivity_end_date(mYuePaiJson.optLong("activityEndDate"));
				bean.setActivity_status(mYuePaiJson.optInt("activityStatus"));
				bean.setApp_url(mYuePaiJson.optString("appUrl"));
				bean.setHas_banner(mYuePaiJson.optInt("has_banner"));
				bean.setRef_banner_html(mYuePaiJson.optString("ref_banner_html"));
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
			return bean;
		}
		return null;
	}
}
