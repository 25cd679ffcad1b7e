/*
 * Holds a link URL together with the styled text shown for it.
 */
package app.live.tasks;

import android.text.SpannableStringBuilder;

public final class ChatTextHolder {

    public String url;
    public SpannableStringBuilder text;
}
