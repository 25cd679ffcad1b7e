/*
 * Plain game bean with getters and setters that can turn itself into a BoxItemBean for box
 * display. toBoxItemBean copies the url, id, orientation, icon and name into a new BoxItemBean
 * with one BoxBean appearance. It then has downloadImg fetch the icon as a .png through
 * MediaFileLoader, and the loader's callback writes the local path into that same BoxBean.
 */
package com.elbetix.show.bean;

import android.text.TextUtils;

import com.elbetix.utils.DownloadListener;
import com.elbetix.utils.MediaFileLoader;

import java.util.ArrayList;

public class GameInfo {
	/**编号*/
	private int id;
	private String banner;
	private String icon;
	private String name;
	private int showType; //运动方式：0，静止；1，动态
	private String url;
	private int sn;
	private int verticalProportion; //0：横屏；1：竖屏
	private int status; // 0：未生效；1：生效

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getSn() {
		return sn;
	}

	public void setSn(int sn) {
		this.sn = sn;
	}

	public int getVerticalProportion() {
		return verticalProportion;
	}

	public void setVerticalProportion(int verticalProportion) {
		this.verticalProportion = verticalProportion;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Only the fields set below are filled; the rest keep BoxItemBean defaults, such as
	 * downloadState DEFAULT and progress 0.
	 */
	public BoxItemBean toBoxItemBean() {
		BoxItemBean bean = new BoxItemBean();
		bean.enabled = true;
		bean.type = "Game";
		bean.url = this.getUrl();
		bean.isThirdGame = true;
		bean.gameid = this.getId();
		bean.verticalProportion = this.getVerticalProportion();
		ArrayList<BoxBean> arrayList = new ArrayList<>();
		BoxBean boxBean = new BoxBean();
		// The BoxBean is added to the list before the download starts, so when the callback writes
		// iconPath, the bean held in appearances sees it.
		arrayList.add(boxBean);
		downloadImg(boxBean, this.getIcon());
		boxBean.icon = this.getIcon();
		boxBean.text = this.getName();
		// State 1 marks the appearance as lit, following the values listed on BoxBean.state.
		boxBean.state = 1;
		bean.appearances = arrayList;

		return bean;
	}

	private void downloadImg(final BoxBean boxBean, String url) {
		// TextUtils.isEmpty is true for both null and "", so no download starts, and iconPath then
		// stays null.
		if (TextUtils.isEmpty(url)) return;
		new MediaFileLoader(url, ".png", new DownloadListener() {

			@Override
			public void updataProgress(int progress, int total) {}

			@Override
			public void filePath(String path) {
				boxBean.iconPath = path;
			}
		}).start();
	}
}
