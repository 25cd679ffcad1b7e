/*
 * Mutable holder for one medal owned by a user: id, name, image URL, description, display order
 * and several int status values, each reached through a plain getter and setter with no checks.
 */
package com.elbetix.show.bean;

public class UserMedal {
    private String desc;
    /**
     * Only stored here; nothing in this class sorts medals by it.
     */
    private int displayOrder;
    /**
     * expire and indate are kept as raw ints with no unit conversion or range check, and both read
     * as 0 until set.
     */
    private int expire;
    private int indate;
    /**
     * An int flag, not a boolean, so any value set is returned unchanged.
     */
    private int isShow;
    private int medalId;
    private String medalName;
    private String medalUrl;
    private int status;

    public String getDesc() {
        return this.desc;
    }

    public int getDisplayOrder() {
        return this.displayOrder;
    }

    public int getExpire() {
        return this.expire;
    }

    public int getIndate() {
        return this.indate;
    }

    public int getIsShow() {
        return this.isShow;
    }

    public int getMedalId() {
        return this.medalId;
    }

    public String getMedalName() {
        return this.medalName;
    }

    public String getMedalUrl() {
        return this.medalUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setIndate(int indate) {
        this.indate = indate;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
