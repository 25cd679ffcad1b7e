/*
 * Shows a photo fitted and centred in the view, and keeps the user's zoom and pan apart from that
 * fit in drawMatrix. Touches go first to the scale detector, and go to the tap-and-scroll detector
 * only while no pinch is in progress. Drags, double taps, new drawables and layouts all end in
 * applyMatrix. It rebuilds the fit, combines it with drawMatrix, keeps the photo over the view and
 * writes that correction back into drawMatrix.
 */
package zoomview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.dispatch2.CallbackHandler;

/**
 * Photo page of the picker preview: the photo fits the view and can be pinched up to maxScale
 * (each pinch step goes through CallbackHandler.onZoomChanged, which also tells scaleListener),
 * dragged while zoomed, and double tapped back to its fitted size; a single tap clicks the view.
 */
public class ZoomableView extends ImageView {
    public float maxScale = 3.0f;
    public PreviewController scaleListener;
    /** The user's zoom and pan on top of the fitted photo. */
    public final Matrix drawMatrix = new Matrix();

    /**
     * The fit of the drawable's intrinsic size into the view, rebuilt on every applyMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * baseMatrix followed by drawMatrix; this is the matrix actually set on the image.
     */
    private final Matrix shown = new Matrix();
    /**
     * Scratch array that getScale reads matrix values into, so the call allocates nothing.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomableView(Context context) {
        this(context, null);
    }

    public ZoomableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A NaN or infinite factor is skipped. Returning false leaves the detector
                // measuring the next factor from its earlier span.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                new CallbackHandler(ZoomableView.this, 0).onZoomChanged(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Resetting drawMatrix returns the photo to its fitted size from any zoom.
                drawMatrix.reset();
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size there is nothing to pan, so the scroll is left unhandled.
                if (getScale() > 1.0f) {
                    drawMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
    }

    /** Zoom over the fitted size (1 = fitted). */
    public float getScale() {
        drawMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call this before drawMatrix is assigned, and drawMatrix is
        // still null then.
        if (drawMatrix != null) {
            drawMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit depends on the view's size, so it is redone after every layout.
        applyMatrix();
    }

    /** Shows the photo fitted, then zoomed and moved by drawMatrix, kept over the view. */
    public void applyMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Until the view is measured and holds a drawable of known width, the identity matrix is
        // shown and drawMatrix is left as it is.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            setImageMatrix(baseMatrix);
            return;
        }
        // Zooming below the fitted size snaps back to the fit.
        if (getScale() < 1.0f) {
            drawMatrix.reset();
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.setRectToRect(src, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        shown.set(baseMatrix);
        shown.postConcat(drawMatrix);
        RectF rect = new RectF(src);
        shown.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Example: a 1000x800 view and a 2000x1000 photo fit at 0.5 as 0,150 to 1000,650. Zoomed
        // 2x, that becomes 0,300 to 2000,1300. The width overflows with no gap, so dx is 0. The
        // top gap gives dy = -300, which puts the photo at top 0.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        // The correction is also kept in drawMatrix, so the next drag or pinch starts from the
        // clamped position.
        drawMatrix.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // This keeps a two-finger pinch from also registering as a pan or a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            // While zoomed or multi-touch, the parent may not steal the gesture. At the fitted
            // size, one-finger swipes can still go to the parent.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f || event.getPointerCount() > 1);
        }
        // Always claims the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
