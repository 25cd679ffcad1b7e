package com.galvavik.core.api.data;

/**
 * The detail of a store gift, keyed by giftid.
 */
public class ShallAdminStoreGiftInfo {

    private Long giftid;

    public Long getGiftid() {
        return giftid;
    }

    public void setGiftid(Long giftid) {
        this.giftid = giftid;
    }
}
