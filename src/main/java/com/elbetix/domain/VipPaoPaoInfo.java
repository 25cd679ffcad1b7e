/*
 * Plain bean for one chat bubble resource: its id, the URL of the archive to download and the
 * checked and unchecked icon paths. It only stores these values and does no download or unpacking
 * itself.
 */
package com.elbetix.domain;

/**
 * [9.PCS]获取泡泡资源
 */
public class VipPaoPaoInfo {

	/**泡泡的URL地址,用于下载压缩包(下载后需经过解压缩) **/
	private String bubbleUrl;

	/** 泡泡的leveld **/
	private int id;
	
	/** 选中状态的泡泡icon路径 */
	private String checkedUrl;
	
	/** 未选中状态的泡泡icon路径 */
	private String uncheckedUrl;
	
	public String getBubbleUrl() {
		return bubbleUrl;
	}

	public String getCheckedUrl() {
		return checkedUrl;
	}
	

	public int getId() {
		return id;
	}

	public String getUncheckedUrl() {
		return uncheckedUrl;
	}

	public void setBubbleUrl(String bubbleUrl) {
		this.bubbleUrl = bubbleUrl;
	}

	public void setCheckedUrl(String checkedUrl) {
		this.checkedUrl = checkedUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUncheckedUrl(String uncheckedUrl) {
		this.uncheckedUrl = uncheckedUrl;
	}
	
}
