/*
 * Wraps a list of store gift definitions as a response payload.
 */
package com.galvavik.core.api.result.data;

import com.galvavik.core.api.data.ShallAdminStoreGift;
import com.galvavik.core.api.result.ResultData;

import java.util.List;

public class ShallAdminStoreGiftResultData implements ResultData {

    /**
     * Stored by reference and null until set; the getter returns the same list.
     */
    private List<ShallAdminStoreGift> shallAdminStoreGifts;

    public List<ShallAdminStoreGift> getShallAdminStoreGifts() {
        return shallAdminStoreGifts;
    }

    public void setShallAdminStoreGifts(List<ShallAdminStoreGift> shallAdminStoreGifts) {
        this.shallAdminStoreGifts = shallAdminStoreGifts;
    }
}
