/*
 * An ImageView that can draw a stroked ring over its image. showRing stores whether the ring is
 * visible, takes the ring color from SJBeautySettingManager.mRingColor and schedules a redraw.
 * onDraw then draws the ring inside the view's edges.
 */
package com.dorsara.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorsara.SJBeautySettingManager;

@SuppressLint("AppCompatCustomView")
public class BeautyItemView extends ImageView {

    private Paint mPaint;
    // 光圈画笔的宽度
    private int ring_line_width = 4;

    private boolean isShowRing;

    public BeautyItemView(Context context) {
        super(context);
        initPaint();
    }

    public BeautyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BeautyItemView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowRing && mPaint != null) {
            mPaint.setStrokeWidth(ring_line_width);
            // The radius is half the width minus half the stroke, so the stroke's outer edge meets
            // the left and right edges. For example, width 100 and stroke 4 give radius 48, so the
            // stroke spans 46 to 50 from the center.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    getWidth() / 2 - ring_line_width / 2, mPaint);
        }
    }


    public void showRing(boolean isShowRing) {
        this.isShowRing = isShowRing;
        // The color is parsed again on every call, even when hiding the ring, so a changed global
        // color is picked up on the next call.
        mPaint.setColor(Color.parseColor(SJBeautySettingManager.mRingColor));
        postInvalidate();
    }

}
