/*
 * Collects emoji definitions for a response in a list created on first use.
 */
package com.galvavik.core.api.result.data;

import com.galvavik.core.domain.AdminEmojiDef;
import com.galvavik.core.api.result.ResultData;

import java.util.ArrayList;
import java.util.List;

public class AdminEmojiDefResultData implements ResultData {

    private List<AdminEmojiDef> adminEmojiDef;

    /**
     * Creates the ArrayList on the first add, so the list stays null until an add or set; after
     * setAdminEmojiDef, add appends to the caller's list itself.
     */
    public void addAdminEmojiDef(AdminEmojiDef emojiDef) {
        if (adminEmojiDef == null) {
            adminEmojiDef = new ArrayList<>();
        }
        adminEmojiDef.add(emojiDef);
    }

    public List<AdminEmojiDef> getAdminEmojiDef() {
        return adminEmojiDef;
    }

    public void setAdminEmojiDef(List<AdminEmojiDef> adminEmojiDef) {
        this.adminEmojiDef = adminEmojiDef;
    }
}
