package com.showself.utils.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.showself.utils.zoom.graphics.FastBitmapDrawable;

/**
 * Image view that shows its drawable through a matrix: a base matrix fitting the image to the view
 * (per DisplayType) and a user matrix for zoom and pan, kept within the image bounds.
 */
public class ImageViewTouchBase extends ImageView {

    /** How the image is fitted to the view before any zoom. */
    public enum DisplayType {
        /** Shown at its own size. */
        NONE,
        /** Scaled to fit the view, up or down. */
        FIT_TO_SCREEN,
        /** Scaled down only when larger than the view. */
        FIT_IF_BIGGER
    }

    public static final float MAX_SCALE = 4.0f;

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    protected DisplayType displayType = DisplayType.FIT_TO_SCREEN;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != null && type != displayType) {
            displayType = type;
        }
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(bitmap == null ? null : new FastBitmapDrawable(bitmap));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix == null) {
            // Called by the ImageView constructor for an XML src, before this class is set up.
            return;
        }
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            updateBaseMatrix();
        }
    }

    /** Current zoom over the fitted size (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms by factor around (px, py), between the fitted size and MAX_SCALE. */
    public void zoomBy(float factor, float px, float py) {
        float target = getScale() * factor;
        if (target > MAX_SCALE) {
            factor = MAX_SCALE / getScale();
        } else if (target < 1.0f) {
            factor = 1.0f / getScale();
        }
        suppMatrix.postScale(factor, factor, px, py);
        applyMatrix();
    }

    public void zoomTo(float scale, float px, float py) {
        zoomBy(scale / getScale(), px, py);
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    protected void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
                if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1.0f)) {
                    scale = 1.0f;
                }
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - width * scale) / 2.0f, (viewHeight - height * scale) / 2.0f);
            }
        }
        applyMatrix();
    }

    /** Keeps the zoomed image over the view: centred when smaller, edges at the view when larger. */
    protected void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.mapRect(rect);
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2.0f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2.0f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                displayMatrix.postTranslate(dx, dy);
            }
            setImageMatrix(displayMatrix);
        } else {
            setImageMatrix(baseMatrix);
        }
    }
}
