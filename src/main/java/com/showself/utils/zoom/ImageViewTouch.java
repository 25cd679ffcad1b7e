package com.showself.utils.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.ImageLoader.ImageListener;

import app.volley.ImageLoader;

/**
 * Zoomable photo view: pinch to zoom, drag to pan a zoomed photo, double tap to zoom in or back
 * out, single tap reported to the single-tap listener (the photo pages close or toggle on it).
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /** Told of a confirmed single tap on the photo. */
    public interface OnImageViewTouchSingleTapListener {
        void onSingleTapConfirmed();
    }

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnImageViewTouchSingleTapListener singleTapListener;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(getScale() > 1.0f ? 1.0f : Math.min(MAX_SCALE, 2.0f), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1.0f) {
                    panBy(-distanceX, -distanceY);
                    return true;
                }
                return false;
            }
        });
    }

    public void setSingleTapListener(OnImageViewTouchSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    /** Loads the photo at url through loader; listener puts it in place when it arrives. */
    public void setImageUrl(String url, ImageLoader loader, ImageListener listener) {
        loader.displayImage(url, this, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // While zoomed, the parent pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.0f);
        }
        return true;
    }
}
