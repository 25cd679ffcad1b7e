/*
 * Serializable group bean with an id, a name, a style value and two boolean flags, plus a list of
 * FansDataBean entries held in mFansDataBeen.
 */
package com.elbetix.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FansRankDataBean implements Serializable{
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int styleType;//样式 文字颜色
	private boolean anchors;
	private boolean text_bg;
	/**
	 * Stored as given by setmFansDataBeen and null until then. ArrayList and FansDataBean are both
	 * Serializable, so the whole group serializes together.
	 */
	private ArrayList<FansDataBean> mFansDataBeen;

	public ArrayList<FansDataBean> getmFansDataBeen() {
		return mFansDataBeen;
	}

	public void setmFansDataBeen(ArrayList<FansDataBean> mFansDataBeen) {
		this.mFansDataBeen = mFansDataBeen;
	}

	public boolean isText_bg() {
		return text_bg;
	}
	public void setText_bg(boolean text_bg) {
		this.text_bg = text_bg;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
