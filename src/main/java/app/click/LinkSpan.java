package app.click;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elbetix.ui.activity.HtmlDisplayActivity;

/**
 * Clickable label at the end of an explanatory line. kind 3 (invite screen) hands the tap to the
 * activity's own click handling for the text view; the other kinds (0 account management, 1 logout
 * reminder, 2 login) open the user agreement page, titled with the label tapped. The colours come
 * from the colour spans over the same text, so no link colour or underline is drawn.
 */
public final class LinkSpan extends ClickableSpan {

    /** The agreement page, as the settings screen opens it. */
    private static final String AGREEMENT_URL = "https://h5.example/agreement.html";

    public final int kind;
    public final Activity activity;

    public LinkSpan(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        if (kind == 3) {
            if (activity instanceof View.OnClickListener) {
                ((View.OnClickListener) activity).onClick(widget);
            }
            return;
        }
        String title = "";
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) widget).getText();
            int start = text.getSpanStart(this);
            int end = text.getSpanEnd(this);
            if (start >= 0 && end > start) {
                title = text.subSequence(start, end).toString().replace(">", "").trim();
            }
        }
        Intent intent = new Intent(activity, HtmlDisplayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("currentType", 2);
        intent.putExtra("url", AGREEMENT_URL);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }
}
