/*
 * Holds a VIP entry notice: sender uid, scene type and a count, all kept as strings.
 */
package com.elbetix.domain;

public class VipRuleChange {

	private String type;
	
	private String num;
	
	private String fuid;

	public VipRuleChange() {
	}

	/**
	 * @param type 座驾入口通知消息的类型(0|2|3:VIP用户在私聊|房间|音频进场)
	 */
	public VipRuleChange(String fuid, String type, String num) {
		// Parameters arrive in fuid, type, num order. All three are strings, so swapped arguments
		// still compile.
		this.fuid = fuid;
		this.type = type;
		this.num = num;
	}

	public String getFuid() {
		return fuid;
	}

	public String getNum() {
		return num;
	}

	public String getType() {
		return type;
	}

	public void setFuid(String fuid) {
		this.fuid = fuid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
}
