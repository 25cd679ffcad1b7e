/*
 * Plain getter and setter bean for an emoji tag. It holds a category, name, description, url and
 * the int fields vip, grade and wand, plus the list of EmojiBean items under the tag.
 */
package com.elbetix.show.bean;

import java.util.ArrayList;

public class EmojiTagBean {
	private int category;
	private String name;
	private String description;
	private String url;
	private int vip;
	private int grade;
	private int wand;
	/**
	 * The list is stored and returned as the same reference with no copy, and it stays null until
	 * setEmojiBean is called.
	 */
	private ArrayList<EmojiBean> emojiBean;

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getWand() {
		return wand;
	}

	public void setWand(int wand) {
		this.wand = wand;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ArrayList<EmojiBean> getEmojiBean() {
		return emojiBean;
	}

	public void setEmojiBean(ArrayList<EmojiBean> emojiBean) {
		this.emojiBean = emojiBean;
	}

}
