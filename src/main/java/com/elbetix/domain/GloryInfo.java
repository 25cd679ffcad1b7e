/*
 * Holds a glory item's title, image and three integer codes, built from a JSON object string by
 * jsonToGloryInfo.
 */
package com.elbetix.domain;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GloryInfo {
	/** 属性 **/
	private String title;
	private String image;
	private int type;
	private int subtype;
	private int template;

	/** 属性读写方法 **/
	public String getImage() {
		return image;
	}

	public int getSubtype() {
		return subtype;
	}

	public int getTemplate() {
		return template;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public void setTemplate(int template) {
		this.template = template;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @Transform json to GloryInfo
	 * @param gloryObjectJson
	 * @return GloryInfo
	 **/
	public static GloryInfo jsonToGloryInfo(String gloryObjectJson) {
		GloryInfo gloryInfo = null;
		// A null string gives null. Malformed JSON is caught and leaves an instance with default
		// values.
		if (gloryObjectJson != null) {
			gloryInfo = new GloryInfo();

			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(gloryObjectJson);
				gloryInfo.setTitle(json.optString("title"));
				gloryInfo.setImage(json.optString("image"));

				// type, subtype and template must be integer strings. A missing or non-numeric
				// value throws NumberFormatException, which is not caught here and reaches the
				// caller.
				int value1 = Integer.parseInt(json.optString("type"));
				gloryInfo.setType(value1);
				value1 = Integer.parseInt(json.optString("subtype"));
				gloryInfo.setSubtype(value1);
				value1 = Integer.parseInt(json.optString("template"));
				gloryInfo.setTemplate(value1);

				// Title and image are set again, and the three codes are set again through optInt.
				// Once the parseInt calls above have succeeded, these give the same values; for
				// example, "3" yields 3 both times.
				gloryInfo.setTitle(json.optString("title"));
				gloryInfo.setImage(json.optString("image"));

				gloryInfo.setType(json.optInt("type"));
				gloryInfo.setSubtype(json.optInt("subtype"));
				gloryInfo.setTemplate(json.optInt("template"));

			}

			catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return gloryInfo;
	}
}
