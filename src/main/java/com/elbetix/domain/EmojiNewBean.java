/*
 * Holds an emoji code with two image URLs, url and static_url, through getters and setters. It has
 * no parsing, so unset fields stay null.
 */
package com.elbetix.domain;

public class EmojiNewBean {

    private String code;
    private String url;
    private String static_url;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatic_url() {
        return static_url;
    }

    public void setStatic_url(String static_url) {
        this.static_url = static_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
