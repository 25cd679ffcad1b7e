/*
 * Returns store gift details grouped into tagged sections: the outer list holds sections, and each
 * section pairs one tag string with its own list of gift info entries.
 */
package com.galvavik.core.api.result.data;

import com.galvavik.core.api.data.ShallAdminStoreGiftInfo;
import com.galvavik.core.api.result.ResultData;

import java.util.List;

public class ShallAdminStoreGiftInfoResultData implements ResultData {

    /**
     * One entry per tag group; null until set, and order is kept as supplied.
     */
    private List<ShallAdminStroreGiftInfoResult> shallAdminStoreGiftInfo;

    public List<ShallAdminStroreGiftInfoResult> getShallAdminStoreGiftInfo() {
        return shallAdminStoreGiftInfo;
    }

    public void setShallAdminStoreGiftInfo(List<ShallAdminStroreGiftInfoResult> shallAdminStoreGiftInfo) {
        this.shallAdminStoreGiftInfo = shallAdminStoreGiftInfo;
    }

    /**
     * Static nested class, so it can be created without an enclosing result object, as a JSON
     * library building it from input requires.
     */
    public static class ShallAdminStroreGiftInfoResult {

        /**
         * The gifts under this section's tag; nothing here checks that the same tag appears only
         * once across sections.
         */
        private List<ShallAdminStoreGiftInfo> list;
        private String tag;

        public List<ShallAdminStoreGiftInfo> getList() {
            return list;
        }

        public String getTag() {
            return tag;
        }

        public void setList(List<ShallAdminStoreGiftInfo> list) {
            this.list = list;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
