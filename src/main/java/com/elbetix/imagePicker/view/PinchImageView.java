package com.elbetix.imagePicker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import image.matrix.MatrixAnimator;
import image.matrix.PinchInertiaAnimator;

/**
 * Preview image that can be pinched, dragged and flung. The picture is fitted into the view and
 * then transformed by outerMatrix (also displayMatrix, the one animations write). pinchMode tells
 * what the fingers do: DEFAULT_MODE (nothing), MODE_SCROLL or MODE_SCALE. Released below its fitted
 * size the picture animates back.
 */
public class PinchImageView extends ImageView {
    public static final int DEFAULT_MODE = 0;
    public static final int MODE_SCROLL = 1;
    public static final int MODE_SCALE = 2;
    public static final float MAX_SCALE = 4.0f;

    public Matrix outerMatrix;
    public Matrix displayMatrix;
    public int pinchMode;
    public PointF lastMovePoint;
    public PointF scaleCenter;
    public float scaleBase;
    public GestureDetector gestureDetector;
    public ValueAnimator animator;

    private final Matrix drawMatrix = new Matrix();

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Ties the display matrix to the outer one and lets the view draw through it. */
    public void initView() {
        if (outerMatrix == null) {
            outerMatrix = new Matrix();
        }
        if (lastMovePoint == null) {
            lastMovePoint = new PointF();
        }
        if (scaleCenter == null) {
            scaleCenter = new PointF();
        }
        displayMatrix = outerMatrix;
        super.setScaleType(ScaleType.MATRIX);
    }

    /** The drawable fitted and centred into the view. */
    private Matrix innerMatrix(Matrix out) {
        out.reset();
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || width == 0 || height == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return out;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, width, height);
        out.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        return out;
    }

    /** The picture's bounds on screen, or null without a picture. */
    public RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || displayMatrix == null) {
            return null;
        }
        Matrix matrix = innerMatrix(new Matrix());
        matrix.postConcat(displayMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Applies the current matrices and redraws. */
    public void notifyMatrixChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayMatrix != null && getDrawable() != null) {
            innerMatrix(drawMatrix);
            drawMatrix.postConcat(displayMatrix);
            setImageMatrix(drawMatrix);
        }
        super.onDraw(canvas);
    }

    /**
     * Moves the picture by (dx, dy) as far as it can without uncovering the view where the picture
     * is larger than it. False when it could not move at all.
     */
    public boolean scrollImage(float dx, float dy) {
        RectF bounds = imageBounds();
        if (bounds == null) {
            return false;
        }
        int width = getWidth();
        int height = getHeight();
        if (bounds.width() <= width) {
            dx = 0;
        } else if (bounds.left + dx > 0) {
            dx = bounds.left < 0 ? -bounds.left : 0;
        } else if (bounds.right + dx < width) {
            dx = bounds.right > width ? width - bounds.right : 0;
        }
        if (bounds.height() <= height) {
            dy = 0;
        } else if (bounds.top + dy > 0) {
            dy = bounds.top < 0 ? -bounds.top : 0;
        } else if (bounds.bottom + dy < height) {
            dy = bounds.bottom > height ? height - bounds.bottom : 0;
        }
        if (dx == 0 && dy == 0) {
            return false;
        }
        outerMatrix.postTranslate(dx, dy);
        notifyMatrixChanged();
        return true;
    }

    /** Current zoom of the outer matrix (1 = fitted). */
    public float getOuterScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Animates the outer matrix to target. */
    public void animateTo(Matrix target) {
        cancelAnimation();
        animator = new MatrixAnimator(this, new Matrix(outerMatrix), target);
        animator.start();
    }

    /** Keeps sliding with the fling speed until it fades or hits an edge. */
    public void fling(float velocityX, float velocityY) {
        cancelAnimation();
        // Speeds come in px/s; one animation frame is about 1/60 s.
        animator = new PinchInertiaAnimator(this, velocityX / 60.0f, velocityY / 60.0f);
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (outerMatrix == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimation();
                pinchMode = MODE_SCROLL;
                lastMovePoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    cancelAnimation();
                    pinchMode = MODE_SCALE;
                    float d = distance(event);
                    scaleBase = d > 0 ? getOuterScale() / d : 0;
                    scaleCenter.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinchMode == MODE_SCROLL) {
                    scrollImage(event.getX() - lastMovePoint.x, event.getY() - lastMovePoint.y);
                    lastMovePoint.set(event.getX(), event.getY());
                } else if (pinchMode == MODE_SCALE && event.getPointerCount() >= 2 && scaleBase > 0) {
                    float scale = Math.min(MAX_SCALE, distance(event) * scaleBase);
                    float factor = scale / getOuterScale();
                    outerMatrix.postScale(factor, factor, scaleCenter.x, scaleCenter.y);
                    notifyMatrixChanged();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (pinchMode == MODE_SCALE) {
                    pinchMode = DEFAULT_MODE;
                    settle();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pinchMode == MODE_SCALE) {
                    settle();
                }
                pinchMode = DEFAULT_MODE;
                break;
            default:
                break;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** A picture zoomed out below its fitted size goes back to it. */
    private void settle() {
        if (getOuterScale() < 1.0f) {
            animateTo(new Matrix());
        }
    }
}
