/*
 * Holds one VIP frequency limit: scene type, limit unit, count, anchor uid and VIP level. The
 * values come from the setters or from the five-argument constructor.
 */
package com.elbetix.domain;

public class VipLimitInfo {

    /**
    *场景类型(0|2|3:私聊|房间|音频)
     */
	private String syntype;
	/**
	 * 频率限制(0:不限制|1:S|2:M|3:H|4:-天)
	 */
	private String type;
	/**
	 *  频率数值
	 */
	private int num;
	/**
	 * 主播Uid(0表示针对全部主播)
	 */
	private String auid;
	/**
	 * buid:VIP等级(0表示针对全部等级)
	 */
	private String buid;

	public VipLimitInfo() {
	}

	public String getAuid() {
		return auid;
	}

	public String getBuid() {
		return buid;
	}

	public int getNum() {
		return num;
	}

	public String getSyntype() {
		return syntype;
	}

	public String getType() {
		return type;
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	public void setBuid(String buid) {
		this.buid = buid;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setSyntype(String syntype) {
		this.syntype = syntype;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Argument order is auid, buid, type, num, syntype, which differs from the field order.
	 * Swapping the string arguments still compiles but stores wrong values.
	 */
	public VipLimitInfo(String auid,String buid,String type,int num,String syntype){
		this.auid=auid;
		this.buid=buid;
		this.type=type;
		this.num=num;
		this.syntype=syntype;
	}

}
