/*
 * Groups a themed block of rooms: an id, title, icon, ranking and title color, plus the
 * AttentionRoomInfo entries listed under it. It only stores values, and the room list stays null
 * until setRoominfolist is called.
 */
package com.elbetix.show.bean;

import java.util.ArrayList;

public class ShowRoomThemeInfo {
	private int theme_id;
	private String theme_title;
	private String theme_icon;
	private int theme_ranking;
	
	/**
	 * title_color is kept as a String; no color format is checked here.
	 */
	private String title_color;

	private ArrayList<AttentionRoomInfo> roominfolist;
	/**
	 * Returns the stored list itself, so callers share it and can modify it.
	 */
	public ArrayList<AttentionRoomInfo> getRoominfolist() {
		return roominfolist;
	}
	public void setRoominfolist(ArrayList<AttentionRoomInfo> roominfolist) {
		this.roominfolist = roominfolist;
	}
	public int getTheme_id() {
		return theme_id;
	}
	public void setTheme_id(int theme_id) {
		this.theme_id = theme_id;
	}
	public String getTheme_title() {
		return theme_title;
	}
	public void setTheme_title(String theme_title) {
		this.theme_title = theme_title;
	}
	public String getTheme_icon() {
		return theme_icon;
	}
	public void setTheme_icon(String theme_icon) {
		this.theme_icon = theme_icon;
	}
	public int getTheme_ranking() {
		return theme_ranking;
	}
	public void setTheme_ranking(int theme_ranking) {
		this.theme_ranking = theme_ranking;
	}
	
	public String getTitle_color() {
		return title_color;
	}
	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}
	
	
}
