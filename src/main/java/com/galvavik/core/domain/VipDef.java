/*
 * Holds a VIP level definition per gender: the vip level and the gender, as Integer fields that
 * stay null until they are set.
 */
package com.galvavik.core.domain;

/**
 * A VIP level definition per gender.
 */
public class VipDef {

    private Integer vip;
    private Integer gender;

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }
}
