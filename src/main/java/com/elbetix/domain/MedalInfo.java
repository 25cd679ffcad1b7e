/*
 * Parses one medal's JSON into a serializable bean holding id, count, image URL, title and
 * description. Each key is copied only when it is present and not JSON null, so a missing key
 * leaves mid at 0 and the string fields null. Only a null input gives null; malformed JSON still
 * returns an instance with no fields set.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	//勋章信息
	private int mid;
	private String num;
	private String image;//勋章url
	private String title;
	private String descr;

	public static MedalInfo jsonToMedalInfo(String json) {
		if (null != json) {
			MedalInfo medalInfo = new MedalInfo();
			try {
				JSONObject jsonObject = new JSONObject(json);

				// mid is read as a string and then parsed, so a JSON number 12 goes through "12"
				// to 12. A value such as "12.0" or "abc" throws NumberFormatException, which the
				// JSONException handler below does not catch, so it reaches the caller.
				if (!jsonObject.isNull("mid"))
					medalInfo.setMid(Integer.parseInt(jsonObject
							.optString("mid")));

				if (!jsonObject.isNull("num"))
					medalInfo.setNum(jsonObject.optString("num"));

				if (!jsonObject.isNull("image"))
					medalInfo.setImage(jsonObject.optString("image"));

				if (!jsonObject.isNull("title"))
					medalInfo.setTitle(jsonObject.optString("title"));

				if (!jsonObject.isNull("descr"))
					medalInfo.setDescr(jsonObject.optString("descr"));

			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}

			return medalInfo;
		}
		return null;
	}

	public String getDescr() {
		return descr;
	}

	public String getImage() {
		return image;
	}

	public int getMid() {
		return mid;
	}

	public String getNum() {
		return num;
	}

	public String getTitle() {
		return title;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
