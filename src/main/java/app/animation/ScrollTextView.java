/*
 * Shows one spannable text in a container and moves it through three TranslateAnimations. Each
 * ends in a FlyCardAnimationListener that starts the next step: entry (0) slides in, normal (1)
 * scrolls the full text width, and exit (2) slides out and lets that listener clear the container
 * and pull the next message. Each step starts where the previous one ended, so the text never
 * jumps. container, offset and both durations must be set before show, which sets width;
 * Utils.isRtl() mirrors every step.
 */
package app.animation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.showself.utils.Utils;

import app.callback3.CallbackDispatcher2;

public final class ScrollTextView extends AppCompatTextView {
    public FrameLayout container;
    public CallbackDispatcher2 callback;
    public int normalDuration;
    /**
     * Entry distance in pixels: the text enters from offset and settles at offset / 2, which uses
     * integer division, so 301 gives 150.
     */
    public int offset;
    public int shortDuration;
    public int width;

    public ScrollTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private Animation getEnterTranslateAnimation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            int start = -this.offset;
            // start / 2 truncates toward zero, so an offset of 301 ends the RTL entry at -150.
            translateAnimation = new TranslateAnimation(start, start / 2, 0.0f, 0.0f);
        } else {
            // LTR example with offset 300 and width 500: entry goes from 300 to 150, normal from
            // 150 to -350, and exit from -350 to -500.
            translateAnimation = new TranslateAnimation(this.offset, this.offset / 2, 0.0f, 0.0f);
        }
        translateAnimation.setDuration(this.shortDuration);
        return translateAnimation;
    }

    private Animation getExitTranslateAnimation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            // The RTL exit continues from the normal scroll's end, -offset/2 + width, and finishes
            // at width.
            translateAnimation = new TranslateAnimation((-this.offset) / 2 + this.width, this.width, 0.0f, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(this.offset / 2 - this.width, -this.width, 0.0f, 0.0f);
        }
        translateAnimation.setDuration(this.shortDuration);
        return translateAnimation;
    }

    private Animation getNormalTranslateAnimation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            translateAnimation = new TranslateAnimation((-this.offset) / 2, (-this.offset) / 2 + this.width, 0.0f, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(this.offset / 2, this.offset / 2 - this.width, 0.0f, 0.0f);
        }
        translateAnimation.setDuration(this.normalDuration);
        return translateAnimation;
    }

    public final void hide() {
        Animation exitTranslateAnimation = getExitTranslateAnimation();
        exitTranslateAnimation.setAnimationListener(new FlyCardAnimationListener(this, 2));
        startAnimation(exitTranslateAnimation);
    }

    public final void scrollNormal() {
        Animation normalTranslateAnimation = getNormalTranslateAnimation();
        normalTranslateAnimation.setAnimationListener(new FlyCardAnimationListener(this, 1));
        startAnimation(normalTranslateAnimation);
    }

    public final void show(SpannableStringBuilder spannableStringBuilder) {
        setText(spannableStringBuilder);
        // Measuring with 0 specs gives the text's natural size, which is then used as the layout
        // size and as the scroll distance.
        measure(0, 0);
        this.width = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, measuredHeight);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        this.container.addView(this, layoutParams);
        Animation enterTranslateAnimation = getEnterTranslateAnimation();
        enterTranslateAnimation.setAnimationListener(new FlyCardAnimationListener(this, 0));
        startAnimation(enterTranslateAnimation);
    }
}
