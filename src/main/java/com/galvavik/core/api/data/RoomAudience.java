/*
 * Holds one audience member of a room as a mutable bean of fourteen boxed fields with plain
 * getters and setters. There is no separate id field: the uid doubles as the identifier, so getId
 * and getUid read the same value. Every field can be null until its setter runs.
 */
package com.galvavik.core.api.data;

import com.galvavik.core.domain.Entity;

public class RoomAudience implements Entity {

    private Integer armyLevel;
    private String armyName;
    private String avatar;
    /**
     * Stored as a Float, so fractional values keep only float precision, and it may be null.
     */
    private Float contribute;
    private String creditUrl;
    private Integer hasMedal;
    private String mobileUrl;
    private String nickname;
    private Integer online;
    private Integer role;
    private String roleUrl;
    /**
     * The only key field; setUid also changes what getId returns.
     */
    private Long uid;
    private String vipUrl;
    private String wandUrl;

    public Integer getArmyLevel() {
        return armyLevel;
    }

    public String getArmyName() {
        return armyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Float getContribute() {
        return contribute;
    }

    public String getCreditUrl() {
        return creditUrl;
    }

    public Integer getHasMedal() {
        return hasMedal;
    }

    /**
     * Reads uid, so getId and getUid always agree; there is no setId, and changing the id means
     * calling setUid.
     */
    public Long getId() {
        return uid;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getOnline() {
        return online;
    }

    public Integer getRole() {
        return role;
    }

    public String getRoleUrl() {
        return roleUrl;
    }

    public Long getUid() {
        return uid;
    }

    public String getVipUrl() {
        return vipUrl;
    }

    public String getWandUrl() {
        return wandUrl;
    }

    public void setArmyLevel(Integer armyLevel) {
        this.armyLevel = armyLevel;
    }

    public void setArmyName(String armyName) {
        this.armyName = armyName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContribute(Float contribute) {
        this.contribute = contribute;
    }

    public void setCreditUrl(String creditUrl) {
        this.creditUrl = creditUrl;
    }

    public void setHasMedal(Integer hasMedal) {
        this.hasMedal = hasMedal;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setRoleUrl(String roleUrl) {
        this.roleUrl = roleUrl;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVipUrl(String vipUrl) {
        this.vipUrl = vipUrl;
    }

    public void setWandUrl(String wandUrl) {
        this.wandUrl = wandUrl;
    }
}
