/*
 * An AppCompatImageView with no behavior beyond construction. The two-argument constructor, which
 * Android calls when inflating from XML, passes a default style attribute of zero to the
 * three-argument one.
 */
package com.media.laifeng.camera.focus;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.AppUtils;

public class CameraFocus extends AppCompatImageView {

    public CameraFocus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppUtils.dpToPx(72f);
        AppUtils.dpToPx(72f);
    }
}
