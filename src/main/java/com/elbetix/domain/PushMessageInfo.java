/*
 * Plain holder pairing a push id string with a list of GuideActionInfo entries, set and read only
 * through getters and setters.
 */
package com.elbetix.domain;

import java.util.List;

public class PushMessageInfo {
	
	private String pushid;
	private List<GuideActionInfo> actionInfos;
	public List<GuideActionInfo> getActionInfos() {
		return actionInfos;
	}
	public String getPushid() {
		return pushid;
	}
	public void setActionInfos(List<GuideActionInfo> actionInfos) {
		this.actionInfos = actionInfos;
	}
	public void setPushid(String pushid) {
		this.pushid = pushid;
	}
}
