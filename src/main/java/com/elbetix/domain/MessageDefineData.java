package com.elbetix.domain;

/**
 * 消息定义类
 */
public class MessageDefineData
{
	/**
	 * 消息id
	 */
	public int     id;

	/**
	 * 消息Tag
	 */
	public String  tag;

	/**
	 * 图片宽
	 */
	public int     w;

	/**
	 * 图片高
	 */
	public int     h;

	/**
	 * 文字大小
	 */
	public int     font;

	/**
	 * 字体颜色
	 */
	public int color;

}
