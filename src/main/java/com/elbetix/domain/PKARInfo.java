package com.elbetix.domain;

/**
 * A punish gift of a PK (resource "giftForRetired"): its gift id, name and picture url.
 */
public class PKARInfo {
    private int giftid;
    private String name;
    private String url;

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
