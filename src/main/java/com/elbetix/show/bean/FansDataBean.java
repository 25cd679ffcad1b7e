/*
 * Serializable getter and setter bean with a name, url, int styleType and boolean anchors flag; it
 * has no parsing or logic of its own.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

public class FansDataBean implements Serializable{
	/**
	 * The fixed serialVersionUID lets stored instances deserialize as long as the class's fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private int styleType;//样式 文字颜色
	private boolean anchors;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getStyleType() {
		return styleType;
	}
	public void setStyleType(int styleType) {
		this.styleType = styleType;
	}
	public boolean isAnchors() {
		return anchors;
	}
	public void setAnchors(boolean anchors) {
		this.anchors = anchors;
	}
}
