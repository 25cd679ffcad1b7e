/*
 * A plain serializable holder for one decoration item, with getters and setters and no checks;
 * every field stays 0, 0f or null until it is set.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * The room's decoration ("decorationSetting"): an image or text placed at x/y on the room view.
 */
public class RoomMagicPropBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The position is stored as given; this class puts no bounds on it.
     */
    private float x;
    private float y;
    private String text;
    private String imgUrl;
    /**
     * Stored as given; this class does not choose between text and imgUrl.
     */
    private int type;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
