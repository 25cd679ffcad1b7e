/*
 * Runs the controller's two short countdowns, which tick every second; mode selects which one.
 * Mode 0 times the punish gift popup, rewrites its tip text on each tick and dismisses the popup
 * at the end. Mode 1 times the first-user banner and acts only when it finishes.
 * showFirstUserAndGifts creates both and stores them in countdownTimer and displayTimer.
 */
package app.valdania;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.bef.effectsdk.IdiomHelper;

public final class PkCountDownTimer extends CountDownTimer {
    public final int mode;
    public final PkController pk;

    public PkCountDownTimer(PkController pkController, long millis, int mode) {
        super(millis, 1000L);
        this.mode = mode;
        this.pk = pkController;
    }

    private final void onTickIgnored(long millis) {
    }

    @Override
    public final void onFinish() {
        if (this.mode != 0) {
            // hide the first user layout
            this.pk.firstUserLayout.setVisibility(View.GONE);
        } else {
            // close the punish gift popup
            this.pk.dismissPopup();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (this.mode != 0) {
            return;
        }
        // highlight the remaining seconds in the punish gift popup
        String valueOf = String.valueOf(millisUntilFinished);
        // Seconds are truncated, so 9999 ms left shows 9. parseInt needs the value to fit in an
        // int.
        int seconds = Integer.parseInt(valueOf) / 1000;
        PkController p = this.pk;
        String template = p.activity.getString(R.string.string_02cd);
        String sStr = IdiomHelper.withSuffix(seconds, "s");
        // The %s position is taken from the unformatted template. The coloured span covers the
        // inserted seconds text only when %s is the first format specifier and nothing before it
        // changes length.
        int start = template.indexOf("%s");
        int len = sStr.length();
        String spanText = String.format(template, sStr);
        SpannableString sp = new SpannableString(spanText);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fb6754")), start, start + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        p.tipText.setText(sp);
    }
}
