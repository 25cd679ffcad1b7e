package com.elbetix.domain;

import android.text.SpannableStringBuilder;

/**
 * A prize line of the room's public message banner: its styled text and whether it has been shown.
 */
public class PublicMsgPrizeInfo {

    private final SpannableStringBuilder spannableString;
    private boolean shown;

    public PublicMsgPrizeInfo(SpannableStringBuilder spannableString, boolean shown) {
        this.spannableString = spannableString;
        this.shown = shown;
    }

    public SpannableStringBuilder getSpannableString() {
        return spannableString;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
