/*
 * Holds one announcement record: its body content, a confirm choice and a cancel choice each with
 * text, URL and action id, and data about delivery and state. It has no logic beyond plain
 * accessors and a toString that reports only the id.
 */
package com.galvavik.poker.bean;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class
 * structure. Any change to the fields then makes older serialized forms unreadable.
 */
public class ShowluckAnnouncement implements Serializable {

	/**
	 * Boxed so it can be null. Neither constructor sets it, so it stays null until setId, unlike
	 * the int fields, which default to 0.
	 */
	private Integer id;
	private int sourceId;
	private String title;
	private String content;
	private int times;
	private int instance;
	private int contentType;
	private String contentUrl;
	private String confirmUrl;
	private String confirmText;
	private int confirmActionid;
	private String cancelUrl;
	private String cancelText;
	private int cancelActionid;
	private String parameters;
	private int receiverUid;
	private int expireDate;
	private int sendDate;
	private int state;

	/**
	 * Sets every field except id.
	 */
	public ShowluckAnnouncement(int sourceId, String title, String content,
			int times, int instance, int contentType, String contentUrl,
			String confirmUrl, String confirmText, int confirmActionid,
			String cancelUrl, String cancelText, int cancelActionid,
			String parameters, int receiverUid, int expireDate, int sendDate,
			int state) {
		super();
		this.sourceId = sourceId;
		this.title = title;
		this.content = content;
		this.times = times;
		this.instance = instance;
		this.contentType = contentType;
		this.contentUrl = contentUrl;
		this.confirmUrl = confirmUrl;
		this.confirmText = confirmText;
		this.confirmActionid = confirmActionid;
		this.cancelUrl = cancelUrl;
		this.cancelText = cancelText;
		this.cancelActionid = cancelActionid;
		this.parameters = parameters;
		this.receiverUid = receiverUid;
		this.expireDate = expireDate;
		this.sendDate = sendDate;
		this.state = state;
	}

	/**
	 * Leaves the Strings and id null and the int fields at 0; values come in through the setters.
	 */
	public ShowluckAnnouncement() {

	}

	public int getCancelActionid() {
		return cancelActionid;
	}

	public String getCancelText() {
		return cancelText;
	}

	public String getCancelUrl() {
		return cancelUrl;
	}

	public int getConfirmActionid() {
		return confirmActionid;
	}

	public String getConfirmText() {
		return confirmText;
	}

	public String getConfirmUrl() {
		return confirmUrl;
	}

	public String getContent() {
		return content;
	}

	public int getContentType() {
		return contentType;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public int getExpireDate() {
		return expireDate;
	}

	/**
	 * May return null, and unboxing that to int throws NullPointerException.
	 */
	public Integer getId() {
		return id;
	}

	public int getInstance() {
		return instance;
	}

	public String getParameters() {
		return parameters;
	}

	public int getReceiverUid() {
		return receiverUid;
	}

	public int getSendDate() {
		return sendDate;
	}

	public int getSourceId() {
		return sourceId;
	}

	public int getState() {
		return state;
	}

	public int getTimes() {
		return times;
	}

	public String getTitle() {
		return title;
	}

	public void setCancelActionid(int cancelActionid) {
		this.cancelActionid = cancelActionid;
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}

	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}

	public void setConfirmActionid(int confirmActionid) {
		this.confirmActionid = confirmActionid;
	}

	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}

	public void setConfirmUrl(String confirmUrl) {
		this.confirmUrl = confirmUrl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setExpireDate(int expireDate) {
		this.expireDate = expireDate;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setInstance(int instance) {
		this.instance = instance;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public void setReceiverUid(int receiverUid) {
		this.receiverUid = receiverUid;
	}

	public void setSendDate(int sendDate) {
		this.sendDate = sendDate;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTimes(int times) {
		this.times = times;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Reports only id, in ToStringBuilder's default style of class name, identity hash and
		// then id, so logs show none of the other fields.
		return new ToStringBuilder(this).append("id", this.getId()).toString();
	}

}
