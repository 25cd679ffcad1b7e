/*
 * A clickable span that holds a label and a URL, with an empty click handler. Because
 * updateDrawState does not call the ClickableSpan version, the default link color is not applied;
 * only the underline is set, to off.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class LinkSpan extends ClickableSpan implements View.OnClickListener {

    public String label;
    public String url;

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
