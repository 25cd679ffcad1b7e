/*
 * Custom view that draws a filled pie wedge in a 40 dp square and shrinks it on a handler timer.
 * While running is set, the handler moves startAngle forward by sweepStep every 500 ms. onDraw
 * derives the sweep from startAngle, so the wedge always ends at the top of the circle. When the
 * next step would reach 270 degrees, the angle resets to a full disc, the timer stops and the
 * finish listener is told.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.elbetix.utils.DensityUtils;

public class ArcView extends View {
    private Paint paint = null;
    private RectF arcBounds = null;
    private OnArcFinishListener listener = null;
    private float sweepStep = 0.0f;
    private float startAngle = -90.0f;
    private final int delayMillis = 500;
    private boolean running = false;
    /**
     * Created without a looper, so it runs on the thread that constructs the view.
     */
    private Handler animHandler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            if (msg.what != 100 || !ArcView.this.running) {
                return;
            }
            // Example with sweepStep 90: the angle goes -90, 0, 90, 180; at 180 the sum is 270, so
            // the reset branch runs instead of drawing an empty wedge.
            if (ArcView.this.startAngle + ArcView.this.sweepStep < 270.0f) {
                ArcView.this.startAngle += ArcView.this.sweepStep;
                ArcView.this.invalidate();
                ArcView.this.animHandler.sendEmptyMessageDelayed(100, 500L);
                return;
            }
            ArcView.this.startAngle = -90.0f;
            ArcView.this.invalidate();
            ArcView.this.running = false;
            if (ArcView.this.listener != null) {
                ArcView.this.listener.onFinished();
            }
        }
    };

    void initialize() {
        if (this.paint == null) {
            this.paint = new Paint();
        }
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(4.0f);
        this.paint.setAntiAlias(true);
        this.paint.setColor(-1140850689);
        // The bounds are set only once and are anchored at the view's top-left corner, not
        // centered.
        if (this.arcBounds == null) {
            this.arcBounds = new RectF(0.0f, 0.0f, DensityUtils.dpToPx(getContext(), 40.0f), DensityUtils.dpToPx(getContext(), 40.0f));
        }
        this.sweepStep = 0.0f;
        this.startAngle = -90.0f;
        this.running = false;
    }

    public ArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sweep is 360 minus the distance from -90, so startAngle plus sweep is always 270: at -90
        // it is a full disc, and at 90 it is a half disc from 90 to 270.
        canvas.drawArc(this.arcBounds, this.startAngle, 360.0f - Math.abs(90.0f + this.startAngle), true, this.paint);
    }

    public interface OnArcFinishListener {
        void onFinished();
    }
}
