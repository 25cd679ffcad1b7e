/*
 * Pairs a sort id with a picture URL for a prop image; the constructor sets both, and the setters
 * allow later changes.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * 道具图片信息
 */

public class PropImageBean implements Serializable {
    /**
     * Fixed serialization version for this Serializable type.
     */
    private static final long serialVersionUID = 1L;

    private int sortId;
    private String picUrl;

    public PropImageBean(int sortId, String picUrl) {
        this.sortId = sortId;
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getSortId() {
        return sortId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
