/*
 * Shrinks the image to 97% and drops its alpha to 0.7 while pressed, restoring both to 1 when
 * released.
 */
package com.evsalix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Thumbnail of the media picker that shrinks a little and dims while pressed.
 */
public class PressedImageView extends ImageView {
    public static final float PRESSED_SCALE = 0.97f;
    public static final float PRESSED_ALPHA = 0.7f;

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs on every pressed-state change, so both release and cancel reset scale and alpha.
     */
    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? PRESSED_SCALE : 1.0f;
        setScaleX(scale);
        setScaleY(scale);
        setAlpha(pressed ? PRESSED_ALPHA : 1.0f);
    }
}
