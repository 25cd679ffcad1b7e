/*
 * Plain mutable holder for one guide message: an id string, an image string and a list of
 * GuideActionInfo entries, each read and replaced only through its own getter and setter.
 */
package com.elbetix.domain;

import java.util.List;

public class GuideMessageInfo {
	private String foxid;
	private String foximage;
	
	private List<GuideActionInfo> action_arrays;

	public List<GuideActionInfo> getAction_arrays() {
		return action_arrays;
	}

	public String getFoxid() {
		return foxid;
	}

	public String getFoximage() {
		return foximage;
	}

	public void setAction_arrays(List<GuideActionInfo> action_arrays) {
		this.action_arrays = action_arrays;
	}

	public void setFoxid(String foxid) {
		this.foxid = foxid;
	}

	public void setFoximage(String foximage) {
		this.foximage = foximage;
	}
	
}
