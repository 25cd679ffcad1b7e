/*
 * Plain public-field holder for an entry's drawable, image, title, url, class name, id and num,
 * plus three int constants.
 */
package com.elbetix.domain;

public class FindItem {
	public static final int ID_LUCK = 10;
	public static final int ID_FAMILY = 20;
	public static final int ID_GAME = 30;

	public int drawable;
	public String image_url;
	public String title;
	public String url;
	public String className;
	public int id;
	public String num;
}
