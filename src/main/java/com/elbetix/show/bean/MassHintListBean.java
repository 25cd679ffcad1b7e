package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * A hint line of the army home page ("massHintList"): text, its colour and id.
 */
public class MassHintListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String text;
    private String color;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
