/*
 * Serializable value object for a card item with image URLs, description, name, status, price and
 * timing counters. It has no parsing or logic, only getters and setters over private fields.
 */
package com.elbetix.domain;

import java.io.Serializable;

/**
 * Every field is a String or an int, so the whole state is written by default Java serialization.
 */
public class CardMotoringInfo implements Serializable {
    private String motoringUrl;
    private String smallUrl;
    private String descr;
    private String name;

    /**
     * status and price are stored as given, and the setters do no range or consistency checks.
     */
    private int status;
    private int price;

    private int renew_pid;
    private int admin_pid;
    /**
     * Any field never set keeps its Java default, which is null for the strings and 0 for these
     * counters.
     */
    private int duration;
    private int remain;

    public int getAdmin_pid() {
        return admin_pid;
    }

    public String getDescr() {
        return descr;
    }

    public int getDuration() {
        return duration;
    }

    public String getMotoringUrl() {
        return motoringUrl;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getRemain() {
        return remain;
    }

    public int getRenew_pid() {
        return renew_pid;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setAdmin_pid(int adminPid) {
        admin_pid = adminPid;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMotoringUrl(String motoringUrl) {
        this.motoringUrl = motoringUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public void setRenew_pid(int renewPid) {
        renew_pid = renewPid;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
