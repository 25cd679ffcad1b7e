/*
 * Holds one emoji definition from the metadata service: its numeric id, its code and its image
 * URL, filled in through the setters.
 */
package com.galvavik.core.domain;

/**
 * An emoji definition of the metadata service.
 */
public class AdminEmojiDef {

    private Long id;
    private String code;
    private String url;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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
