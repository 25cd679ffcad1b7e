package com.galvavik.core.domain;

/**
 * A default avatar the metadata service offers.
 */
public class AdminDefaultAvatar {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
