/*
 * Holds one chat line for display: the styled text, the sender role, the VIP level and whether a
 * background is drawn.
 */
package com.elbetix.domain;

import android.text.SpannableStringBuilder;

public class NormalChatBean {
	public NormalChatBean() {

	}

	/**
	 * Defaults to true, so a background shows unless setShowBg(false) is called; msgRole and
	 * vipLevel start at 0 and builder at null.
	 */
	private boolean isShowBg = true;
	private int msgRole = 0;
	private SpannableStringBuilder builder;
	private int vipLevel;

    public SpannableStringBuilder getBuilder() {
        return this.builder;
    }

    public int getMsgRole() {
        return this.msgRole;
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public boolean isShowBg() {
        return this.isShowBg;
    }

    public void setBuilder(SpannableStringBuilder builder) {
        this.builder = builder;
    }

    public void setMsgRole(int msgRole) {
        this.msgRole = msgRole;
    }

    public void setShowBg(boolean isShowBg) {
        this.isShowBg = isShowBg;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
