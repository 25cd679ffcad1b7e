/*
 * Serializable box entry with public fields, holding its appearances list and the download state
 * and progress used for third-party games.
 */
package com.elbetix.show.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class BoxItemBean implements Serializable {
	private static final long serialVersionUID = 4L;
	public int id;
	public String type;/*类型*/
	public int seq;/*索引划顺序*/
	public String url;/*跳转url*/
	public int verticalProportion;  /*（跳转类型时使用）0：横屏；1：竖屏*/
	public int displayState;

	public boolean isThirdGame;
	public int gameCode;//第三方游戏的常量标识
	public int gameid;//游戏类型的id


	public int category;
	public int codeKey;
	public ArrayList<BoxBean> appearances;
	//第三方游戏状态， 默认 0：无操作  1：下载中  2：完成
	public int downloadState = State.DEFAULT;
	public boolean enabled;
	public int progress = 0;


	/**
	 * Only the int constants are used; with SOURCE retention the annotation itself is not kept
	 * past compilation.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface State {
		int DEFAULT = 0;
		int DOWNLOADING = 1;
		int DOWNLOADED = 2;
	}
}
