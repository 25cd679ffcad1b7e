package com.galvavik.core.domain;

/**
 * Extra data of a store prop definition, keyed by adminPropId.
 */
public class AdminStorePropDefExt {

    private Integer adminPropId;

    public Integer getAdminPropId() {
        return adminPropId;
    }

    public void setAdminPropId(Integer adminPropId) {
        this.adminPropId = adminPropId;
    }
}
