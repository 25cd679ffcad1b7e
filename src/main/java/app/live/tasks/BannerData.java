/*
 * Plain holder for one banner: styled text, link url and gift id.
 */
package app.live.tasks;

import android.text.SpannableStringBuilder;

public final class BannerData {
    public SpannableStringBuilder text;
    public String url;
    public int giftId;
}
