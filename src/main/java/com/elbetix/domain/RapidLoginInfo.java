/*
 * Builds a RapidLoginInfo from a JSON string of login data and keeps it as a Serializable value
 * object with plain getters and setters. Each of its eight String fields comes from a key of the
 * same name, except passwd, which comes from password.
 */
package com.elbetix.domain;

import android.widget.Toast;

import com.showself.utils.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转对象
 *
 */
public class RapidLoginInfo implements Serializable {
	/**昵称*/
	private String nickname;
	/**用户性质*/
	private String poperty;
	/**宝物*/
	private String treasure;
	/**用户id*/
	private String uid;
	/**用户名*/
	private String username;
	/**密码*/
	private String passwd;
	/**性别*/
	private String gender;
	/**头像*/
	private String avatar;
	
	/**
	 * Returns null only when json is null. Otherwise it returns an object, whose fields all stay
	 * null if the text cannot be parsed, because only the JSONObject constructor throws here.
	 */
	public static RapidLoginInfo jsonRapidLoginInfo(String json){
		RapidLoginInfo rapidLoginInfo = null;
		if(json != null){
			rapidLoginInfo = new RapidLoginInfo();
			try {
				JSONObject obj = new JSONObject(json);
				// The isNull results are discarded, so every field is set regardless of what they
				// return. optString gives an empty string for a missing key.
				obj.isNull("nickname");
				rapidLoginInfo.setNickname(obj.optString("nickname"));
				obj.isNull("poperty");
				rapidLoginInfo.setPoperty(obj.optString("poperty"));
				obj.isNull("treasure");
				rapidLoginInfo.setTreasure(obj.optString("treasure"));
				obj.isNull("uid");
				rapidLoginInfo.setUid(obj.optString("uid"));
				obj.isNull("username");
				rapidLoginInfo.setUsername(obj.optString("username"));
				obj.isNull("gender");
				rapidLoginInfo.setGender(obj.optString("gender"));
				obj.isNull("password");
				// The JSON key is password, but the value is stored in the passwd field.
				rapidLoginInfo.setPasswd(obj.optString("password"));
				obj.isNull("avatar");
				rapidLoginInfo.setAvatar(obj.optString("avatar"));
			} catch (JSONException e) {
				e.getMessage();
				Toast toast = Utils.toast;
			}
		}
		return rapidLoginInfo;
		
	}

	/**
	 * get put 值
	 */
	public String getNickname() {
		return nickname;
	}

	public String getPoperty() {
		return poperty;
	}

	public String getTreasure() {
		return treasure;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getPasswd() {
		return passwd;
	}
	
	public String getGender() {
		return gender;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * set put值
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPoperty(String poperty) {
		this.poperty = poperty;
	}

	public void setTreasure(String treasure) {
		this.treasure = treasure;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order.
		return "RapidLoginInfo [nickname=" + nickname + ", poperty="
				+ poperty + ", treasure=" + treasure + ", uid=" + uid
				+ ", username=" + username + ", passwd=" + passwd + ", gender="
				+ gender + ", avatar=" + avatar + "]";
	}
	
	
}
