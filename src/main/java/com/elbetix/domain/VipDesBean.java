package com.elbetix.domain;

/**
 * One line of a VIP level's description: its text and its place in the list.
 */
public class VipDesBean {

    public int orderId;
    public String note;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
