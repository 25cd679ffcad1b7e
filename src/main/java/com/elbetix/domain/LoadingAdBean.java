/*
 * Serializable holder for a launch-screen advertisement: an image address, a title, a target page
 * address and an int interval, each set and read through plain accessors.
 */
package com.elbetix.domain;

import java.io.Serializable;

/**
 * 启动页广告的数据实体
 */
public class LoadingAdBean implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     * getSerialVersionUID exposes the value to callers.
     */
    private static final long serialVersionUID = 4L;

    private String image, title, ref_html; // 广告图片地址，标题,跳转页面地址
    private int interv;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getImage() {
        return this.image;
    }

    public int getInterv() {
        return this.interv;
    }

    public String getRef_html() {
        return this.ref_html;
    }

    public String getTitle() {
        return this.title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInterv(int interv) {
        this.interv = interv;
    }

    public void setRef_html(String ref_html) {
        this.ref_html = ref_html;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
