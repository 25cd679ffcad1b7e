package gesture;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elbetix.imagePicker.view.PinchImageView;

/**
 * Gestures of a PinchImageView (kind 1, the picker preview): a fling keeps the picture sliding, a
 * double tap zooms in on the tapped point or back to the fitted size, a single tap clicks the view.
 */
public final class PinchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final PinchImageView view;
    public final int kind;

    public PinchGestureListener(PinchImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (view.pinchMode == PinchImageView.DEFAULT_MODE || view.pinchMode == PinchImageView.MODE_SCROLL) {
            view.fling(velocityX, velocityY);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Matrix target = new Matrix();
        if (view.getOuterScale() <= 1.0f) {
            target.set(view.outerMatrix);
            target.postScale(2.0f, 2.0f, e.getX(), e.getY());
        }
        view.animateTo(target);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        view.performClick();
        return true;
    }
}
