/*
 * Ring-shaped countdown view: a full circle in the start color forms the track, and an arc in the
 * end color grows clockwise from the top over it. startProgress sets a per-tick angle and posts
 * the first tick. Each 500 ms handler tick calls advance, which adds the angle and reposts until
 * the arc reaches 360 degrees; it then hides the view and notifies the listener. Colors and stroke
 * width come from XML attributes read once in the constructor.
 */
package com.elbetix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elbetix.ui.R;
import com.elbetix.utils.DensityUtils;

public class CircleProgressView extends View {
    private Context context;
    private int startColor = 0;
    private int endColor = 0;
    private int strokeWidth = 0;
    private Paint paint = null;
    private RectF arcRect = null;
    private float step = 0.0f;
    private float progress = 0.0f;
    private boolean reversed = false;
    private OnProgressFinishListener listener = null;
    private final int frameDelay = 500;
    private final int refreshDelay = 500;
    private Handler refreshHandler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                CircleProgressView.this.advance();
            }
        }
    };

    public interface OnProgressFinishListener {
        void onFinished();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        System.out.println("width" + this.strokeWidth);
        this.paint.setAntiAlias(true);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 is the stroke width, 1 the start color and 2 the end
        // color. The default stroke width is 20 dp converted to pixels.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView, defStyleAttr, 0);
        this.context = context;
        this.startColor = array.getColor(1, -65536);
        this.endColor = array.getColor(2, -16776961);
        this.strokeWidth = array.getDimensionPixelSize(0, (int) TypedValue.applyDimension(1, 20.0f, getResources().getDisplayMetrics()));
        array.recycle();
        initPaint();
    }

    public void setOnProgressFinishListener(OnProgressFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the ring over durationMillis: step is the share of 360 degrees for one 500 ms tick,
     * and the first tick is posted.
     */
    public void startProgress(long durationMillis) {
        // Example: 10000 ms gives 360*500/10000 = 18 degrees per tick, so 20 ticks. The math is
        // done in float, so 0 ms yields an infinite step and the first tick finishes at once.
        this.step = 360.0f * this.frameDelay / durationMillis;
        this.refreshHandler.sendEmptyMessageDelayed(100, this.refreshDelay);
    }

    private void advance() {
        this.progress = this.step + this.progress;
        // On completion no tick is reposted, so the timer stops. Progress returns to 0, so a later
        // startProgress begins from an empty arc, though the view stays GONE until it is made
        // visible again.
        if (this.progress >= 360.0f) {
            this.progress = 0.0f;
            setVisibility(View.GONE);
            this.reversed = !this.reversed;
            OnProgressFinishListener onProgressFinishListener = this.listener;
            if (onProgressFinishListener != null) {
                onProgressFinishListener.onFinished();
            }
        } else {
            this.refreshHandler.sendEmptyMessageDelayed(100, 500L);
        }
        invalidate();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int center = getWidth() / 2;
        int radius = DensityUtils.dpToPx(this.context, 17.5f);
        // Both x and y use width/2, so the ring is centered only in a square view. The radius is a
        // fixed 17.5 dp whatever the view size.
        this.arcRect = new RectF(center - radius, center - radius, center + radius, center + radius);
        boolean areaChecked = this.reversed;
        this.paint.setColor(this.startColor);
        float f = center;
        canvas.drawCircle(f, f, radius, this.paint);
        this.paint.setColor(this.endColor);
        canvas.drawArc(this.arcRect, -90.0f, this.progress, false, this.paint);
    }
}
