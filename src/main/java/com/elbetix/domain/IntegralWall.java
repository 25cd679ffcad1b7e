/*
 * Holds one integral wall entry: a description, state, type code, icon, title and pid. The
 * constructor sets all of them together, and each can then be changed on its own through a setter.
 * The static constants give named values for the type code and for the open or closed state.
 */
package com.elbetix.domain;

public class IntegralWall {

	/**
	 * Named values for mCode, the wall type that getCode returns; the trailing notes label each
	 * value.
	 */
	public final static int INTEGREAL_WALL_OF_DUOMENG = 103;//多盟
	public final static int INTEGREAL_WALL_OF_DIANLE = 101;//点乐
	public final static int INTEGREAL_WALL_OF_WANPU = 106;//万普
	public final static int INTEGREAL_WALL_OF_FREE = 122;// 免费

	/**
	 * Values for mStat: 1 means open and 0 means closed, as in the field note below; the setters
	 * accept any int.
	 */
	public final static int INTEGRAL_WALL_STAT_OPEN = 1;
	public final static int INTEGRAL_WALL_STAT_CLOSE = 0;

	/**
	 * 积分墙描述
	 */
	private String mDescrip;

	/**
	 * 积分墙状态,1开启，0关闭
	 */
	private int mStat;

	/**
	 * 积分墙类型
	 */
	private int mCode;

	/**
	 * 积分墙图标地址
	 */
	private String mIcon;

	/**
	 * 积分墙标题
	 */
	private String mTitle;

	private int mPid;

	/**
	 * Takes pid as the last argument but stores it first, and checks none of the values.
	 */
	public IntegralWall( String descrip, int stat, int code,
			String icon, String title ,int pid) {
		super();
		this.mPid = pid;
		this.mDescrip = descrip;
		this.mStat = stat;
		this.mCode = code;
		this.mIcon = icon;
		this.mTitle = title;
	}

	/**
	 * 积分墙类型
	 * @return 积分墙类型
	 */
	public int getCode() {
		return mCode;
	}

	/**
	 * 积分墙描述
	 * @return 积分墙描述信息
	 */
	public String getDescrip() {
		return mDescrip;
	}

	/**
	 *
	 * @return 积分墙图标地址
	 */
	public String getIcon() {
		return mIcon;
	}

	/**
	 *
	 * @return PID
	 */
	public int getPid() {
		return mPid;
	}

	/**
	 * 积分墙状态,1开启，0关闭
	 * @return 积分墙状态,1开启，0关闭
	 */
	public int getStat() {
		return mStat;
	}

	/**
	 * 积分墙标题
	 * @return 积分墙标题
	 */
	public String getTitle() {
		return mTitle;
	}

	public void setCode(int code) {
		mCode = code;
	}

	public void setDescrip(String descrip) {
		mDescrip = descrip;
	}

	public void setIcon(String icon) {
		mIcon = icon;
	}

	public void setPid(int pid) {
		mPid = pid;
	}

	public void setStat(int stat) {
		mStat = stat;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

}
