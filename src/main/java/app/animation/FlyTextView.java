/*
 * Shows one line of spannable text inside a container and moves it through a chain of
 * TranslateAnimations. Each animation's end listener, a TextAnimationEndListener tagged 0 to 4,
 * starts the next step. The text enters and holds; text wider than 258dp then slides its overflow
 * across and holds slowly before it is removed and the callback is advanced. show must run first
 * because it measures the text and sets width, which every animation builder reads. Utils.isRtl()
 * picks the direction on each call.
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

import app.callback3.CallbackDispatcher;

import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

public final class FlyTextView extends AppCompatTextView {
    /**
     * The parent the text is added to in show and cleared from when the exit ends; it must be set
     * before show.
     */
    public FrameLayout container;
    /**
     * Advanced after the text leaves; when it is null, nothing follows.
     */
    public CallbackDispatcher callback;
    /**
     * Milliseconds of the hold after entering.
     */
    public int normalDuration;
    /**
     * Milliseconds of the entry and of the fast exit.
     */
    public int shortDuration;
    /**
     * Measured width in pixels, set by show and used as a distance by every animation.
     */
    public int width;

    public FlyTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private Animation getEnterTranslateAnimation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            // RTL entry starts one text width to the right and ends at -(width - 258dp), the same
            // spot the RTL hold uses.
            translateAnimation = new TranslateAnimation(this.width, -(this.width - AppUtils.dpToPx(getContext(), 258.0f)), 0.0f, 0.0f);
        } else {
            // LTR entry slides from one full width off to the left to 8dp in, over shortDuration.
            translateAnimation = new TranslateAnimation(-this.width, AppUtils.dpToPx(getContext(), 8.0f), 0.0f, 0.0f);
        }
        translateAnimation.setDuration(this.shortDuration);
        return translateAnimation;
    }

    private Animation getExitTranslate2Animation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            // The slow exit stays still for 2000 ms at the point where the slow scroll ended: 8dp
            // in RTL, -(width - 258dp) in LTR.
            translateAnimation = new TranslateAnimation(AppUtils.dpToPx(getContext(), 8.0f), AppUtils.dpToPx(getContext(), 8.0f), 0.0f, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(-(this.width - AppUtils.dpToPx(getContext(), 258.0f)), -(this.width - AppUtils.dpToPx(getContext(), 258.0f)), 0.0f, 0.0f);
        }
        translateAnimation.setDuration(2000L);
        return translateAnimation;
    }

    private Animation getExitTranslateAnimation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            // The fast exit also has equal start and end, so the text stays put for shortDuration
            // before it is removed.
            translateAnimation = new TranslateAnimation(-(this.width - AppUtils.dpToPx(getContext(), 258.0f)), -(this.width - AppUtils.dpToPx(getContext(), 258.0f)), 0.0f, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(AppUtils.dpToPx(getContext(), 8.0f), AppUtils.dpToPx(getContext(), 8.0f), 0.0f, 0.0f);
        }
        translateAnimation.setDuration(this.shortDuration);
        return translateAnimation;
    }

    private Animation getNormalTranslate2Animation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            translateAnimation = new TranslateAnimation(-(this.width - AppUtils.dpToPx(getContext(), 258.0f)), AppUtils.dpToPx(getContext(), 8.0f), 0.0f, 0.0f);
        } else {
            // The LTR slow scroll moves from 8dp to -(width - 258dp) over 2000 ms. For example, at
            // density 1 with width 400 px it travels from 8 to -142, so the text's right edge ends
            // 258 px from its start position.
            translateAnimation = new TranslateAnimation(AppUtils.dpToPx(getContext(), 8.0f), -(this.width - AppUtils.dpToPx(getContext(), 258.0f)), 0.0f, 0.0f);
        }
        translateAnimation.setDuration(2000L);
        return translateAnimation;
    }

    private Animation getNormalTranslateAnimation() {
        TranslateAnimation translateAnimation;
        if (Utils.isRtl()) {
            // The normal step holds in both directions: start equals end and it lasts
            // normalDuration.
            translateAnimation = new TranslateAnimation(-(this.width - AppUtils.dpToPx(getContext(), 258.0f)), -(this.width - AppUtils.dpToPx(getContext(), 258.0f)), 0.0f, 0.0f);
        } else {
            translateAnimation = new TranslateAnimation(AppUtils.dpToPx(getContext(), 8.0f), AppUtils.dpToPx(getContext(), 8.0f), 0.0f, 0.0f);
        }
        translateAnimation.setDuration(this.normalDuration);
        return translateAnimation;
    }

    public final void hide() {
        Animation exitTranslateAnimation = getExitTranslateAnimation();
        exitTranslateAnimation.setAnimationListener(new TextAnimationEndListener(this, 3));
        startAnimation(exitTranslateAnimation);
    }

    public final void hideSlow() {
        Animation exitTranslate2Animation = getExitTranslate2Animation();
        exitTranslate2Animation.setAnimationListener(new TextAnimationEndListener(this, 4));
        startAnimation(exitTranslate2Animation);
    }

    public final void scrollNormal() {
        Animation normalTranslateAnimation = getNormalTranslateAnimation();
        normalTranslateAnimation.setAnimationListener(new TextAnimationEndListener(this, 1));
        startAnimation(normalTranslateAnimation);
    }

    public final void scrollNormalSlow() {
        Animation normalTranslate2Animation = getNormalTranslate2Animation();
        normalTranslate2Animation.setAnimationListener(new TextAnimationEndListener(this, 2));
        startAnimation(normalTranslate2Animation);
    }

    public final void show(SpannableStringBuilder spannableStringBuilder) {
        setText(spannableStringBuilder);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so width and height come out as
        // the text's natural size, not limited by the container.
        measure(0, 0);
        this.width = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, measuredHeight);
        layoutParams.setMarginEnd(AppUtils.dpToPxDefault(35.0f));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // container must already be set, and the view must not have another parent, or addView
        // fails.
        this.container.addView(this, layoutParams);
        Animation enterTranslateAnimation = getEnterTranslateAnimation();
        enterTranslateAnimation.setAnimationListener(new TextAnimationEndListener(this, 0));
        startAnimation(enterTranslateAnimation);
    }
}
