/*
 * Holds the result of an MD5 check read from a JSON reply: a pass/fail flag, an optional prompt
 * text and an optional redirect URL. jsonToBean builds an instance only when the reply has a
 * non-null md5Check key. Without that key, or when the JSON is malformed, it returns null, so
 * callers must null-check before using the getters.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Md5Info implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to true, but jsonToBean always overwrites it whenever it returns an instance;
	 * optBoolean reads a value that is neither a boolean nor the text true/false as false.
	 */
	private boolean check_result = true;	//md5校验结果 true 通过  false 不通过
	private String msg = null;				//md5校验提示信息
	private String custom_url = null;       //终止跳转url地址

	public static Md5Info jsonToBean(String json)
	{
		if( null == json )
		{
			return null;
		}

		Md5Info mInfo = new Md5Info();

		try
		{
			JSONObject jsonObject = new JSONObject(json);
			// The prompt and URL are read only inside this branch, so a reply that has them but
			// lacks md5Check still yields null.
			if (!jsonObject.isNull("md5Check")) {
				mInfo.setCheckResult(jsonObject.optBoolean("md5Check"));

				if (!jsonObject.isNull("md5CheckPromt")) {
					mInfo.setMsg(jsonObject.optString("md5CheckPromt"));
				}

				if (!jsonObject.isNull("md5RedirectUrl")) {
					mInfo.setCustomUrl(jsonObject.optString("md5RedirectUrl"));
				}
			}
			else
			{
				mInfo = null;
			}
		}
		catch( JSONException e )
		{
			e.getMessage();
			Toast toast = Utils.toast;
			mInfo = null;
		}

		return mInfo;
	}

	public boolean getCheckResult() {
		return this.check_result;
	}

	public String getCustomUrl() {
		return this.custom_url;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setCheckResult(boolean value) {
		this.check_result = value;
	}

	public void setCustomUrl(String value) {
		this.custom_url = value;
	}

	public void setMsg(String value) {
		this.msg = value;
	}
}
