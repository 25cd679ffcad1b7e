package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * One emoji of an emoji package: the code typed into chat text and the image url.
 */
public class EmojiBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
