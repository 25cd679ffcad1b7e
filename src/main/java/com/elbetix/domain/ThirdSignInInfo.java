/*
 * Plain mutable bean for a third-party sign-in: open id, token, expiry text, login type and user
 * id. Nothing is validated here, expireTime keeps the exact text it was given, and loginType is 0
 * until it is set.
 */
package com.elbetix.domain;

public class ThirdSignInInfo {
	private String openId;
	private String token;
	private String expireTime;
	private int loginType;
	private String userId;

	public String getExpireTime() {
		return expireTime;
	}

	public int getLoginType() {
		return loginType;
	}

	public String getOpenId() {
		return openId;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	

}
