/*
 * A sliding on/off switch built from four child views found after inflation: on and off
 * backgrounds, a slider, and an overlay shown in the settled on state. A press on the left or
 * right half, measured against the off background's width, swaps the backgrounds and starts a 150
 * ms slide of the slider. state holds the committed value, while wasOn records which side the
 * slider was last sent to. A release commits the state, and two of the release branches also
 * notify the listener. setState applies a value from code and animates only after the control has
 * been touched once.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.elbetix.ui.R;

import app.telrafen.ui.OnStateChangeListener;

public class SlipButton extends RelativeLayout implements View.OnTouchListener {

    public View onBackground;

    public View offBackground;

    public View slider;

    public View activeOverlay;

    /**
     * Committed value returned by getState. Between press and release it can differ from wasOn.
     */
    public boolean state;

    /**
     * True when the slider was last sent or set to the right (on) side.
     */
    public boolean wasOn;

    /**
     * Set on the first touch and never cleared. Before that, setState switches the views without
     * animation.
     */
    public boolean touched;

    /**
     * Refreshed from the off background on every touch, and read by both animations. Both stay 0
     * until the first touch.
     */
    public int thumbWidth;
    public int thumbHeight;

    public OnStateChangeListener onChangedListener;

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain all four ids before onTouch or setState runs, since
        // both use these views directly.
        slider = findViewById(R.id.slider);
        activeOverlay = findViewById(R.id.active_overlay);
        onBackground = findViewById(R.id.background_on);
        offBackground = findViewById(R.id.background_off);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        touched = true;
        thumbWidth = offBackground.getWidth();
        thumbHeight = offBackground.getHeight();
        // Masking with 0xFF drops the pointer index bits and leaves the bare action code.
        int action = (event.getAction() & 0xFF);
        float x = event.getX();

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Pressing the left half while on slides the slider left and clears wasOn, but state
            // waits for the release. With an off background 120 px wide the half is 60, so a press
            // at x=30 counts as left.
            if (state && x < thumbWidth / 2) {
                slider.setVisibility(View.INVISIBLE);
                activeOverlay.setVisibility(View.INVISIBLE);

                offBackground.setVisibility(View.VISIBLE);
                onBackground.setVisibility(View.INVISIBLE);
                slider.setAnimation(getGoLeftAnimation());
                wasOn = false;
                return true;
            }
            // Mirror case: pressing the right half while off slides the slider right and sets
            // wasOn.
            if (!state && x > thumbWidth / 2) {
                slider.setVisibility(View.INVISIBLE);
                activeOverlay.setVisibility(View.INVISIBLE);
                onBackground.setVisibility(View.VISIBLE);
                offBackground.setVisibility(View.INVISIBLE);
                slider.setAnimation(getGoRightAnimation());
                wasOn = true;
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            // Pressed right while off and released right: the switch commits to on and shows the
            // overlay.
            if (!state && x > thumbWidth / 2 && wasOn) {
                slider.setVisibility(View.INVISIBLE);
                activeOverlay.setVisibility(View.VISIBLE);
                state = true;
                // 选项处于打开状态
                if (null != onChangedListener) {
                    onChangedListener.onStateChanged(state);
                    return true;
                }
            } else if (state && x < thumbWidth / 2 && !wasOn) {
                // Pressed left while on and released left: the switch commits to off.
                slider.setVisibility(View.INVISIBLE);
                activeOverlay.setVisibility(View.INVISIBLE);
                state = false;
                // 选项处于关闭状态
                if (null != onChangedListener) {
                    onChangedListener.onStateChanged(state);
                    return true;
                }
            } else if (!state && x < thumbWidth / 2 && wasOn) {
                // The slider went right on the press, but the finger was released on the left, so
                // the slider is sent back and state stays off without notifying.
                slider.setVisibility(View.INVISIBLE);
                activeOverlay.setVisibility(View.INVISIBLE);

                offBackground.setVisibility(View.VISIBLE);
                onBackground.setVisibility(View.INVISIBLE);

                slider.setAnimation(getGoLeftAnimation());
                state = false;
                wasOn = false;
                return true;
            } else if (state && x > thumbWidth / 2 && !wasOn) {
                // Mirror case: after a left press the finger was released on the right, so the
                // switch stays on without notifying.
                slider.setVisibility(View.INVISIBLE);
                activeOverlay.setVisibility(View.INVISIBLE);

                onBackground.setVisibility(View.VISIBLE);
                offBackground.setVisibility(View.INVISIBLE);

                slider.setAnimation(getGoRightAnimation());
                state = true;
                wasOn = true;
                return true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled gesture undoes the press by animating the slider back to the side that
            // matches state.
            if (!state && wasOn) {
                offBackground.setVisibility(View.VISIBLE);
                onBackground.setVisibility(View.INVISIBLE);

                slider.setAnimation(getGoLeftAnimation());
                state = false;
                wasOn = false;
                return true;
            } else if (state && !wasOn) {
                onBackground.setVisibility(View.VISIBLE);
                offBackground.setVisibility(View.INVISIBLE);

                slider.setAnimation(getGoRightAnimation());
                state = true;
                wasOn = true;
                return true;
            }
            break;
        }
        // Every touch is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Acts only when the new value differs from wasOn. Before any touch it shows the settled view
     * at once (overlay for on, slider for off); after a touch it animates the slider instead.
     */
    public void setState(boolean state) {
        this.state = state;
        if (!wasOn && this.state) {
            offBackground.setVisibility(View.INVISIBLE);
            onBackground.setVisibility(View.VISIBLE);
            if (!touched) {
                slider.setVisibility(View.INVISIBLE);
                activeOverlay.setVisibility(View.VISIBLE);
            } else {
                activeOverlay.setVisibility(View.INVISIBLE);
                slider.setAnimation(getGoRightAnimation());
            }
            wasOn = true;
        } else if (wasOn && !this.state) {
            onBackground.setVisibility(View.INVISIBLE);
            activeOverlay.setVisibility(View.INVISIBLE);
            offBackground.setVisibility(View.VISIBLE);
            if (!touched) {
                slider.setVisibility(View.VISIBLE);
            } else {
                slider.setAnimation(getGoLeftAnimation());
            }
            wasOn = false;
        }
    }

    public boolean getState() {
        return this.state;
    }

    private AnimationSet getGoRightAnimation() {
        AnimationSet res = new AnimationSet(true);
        // RELATIVE_TO_SELF scales the offset by the slider's own width, so the slider moves
        // (thumbWidth - thumbHeight) / thumbHeight of its width. For a 120 x 60 background that is
        // 1.0, one full slider width.
        res.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, (thumbWidth - thumbHeight) / (float) thumbHeight,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        // Fill-after keeps the slider at its end offset once the 150 ms run finishes.
        res.setFillAfter(true);
        res.setDuration(150l);

        return res;
    }

    private AnimationSet getGoLeftAnimation() {
        AnimationSet res = new AnimationSet(true);
        // The exact reverse of the right slide: from the same offset back to 0.
        res.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, (thumbWidth - thumbHeight) / (float) thumbHeight, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        res.setFillAfter(true);
        res.setDuration(150l);

        return res;
    }

    public void setOnChangedListener(OnStateChangeListener listener) {
        onChangedListener = listener;
    }

}
