package com.elbetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Avatar crop view: shows drawable fitted to the view with a square crop box of cropWidth by
 * cropHeight (dp) in the middle; the box can be dragged over the picture and the area outside it
 * is dimmed. Callers set the fields and drawableChanged, then invalidate(); getCropImage() gives
 * the part of the picture under the box.
 */
public class CropImageView extends View {

    public Drawable drawable;
    public int cropWidth;
    public int cropHeight;
    /** Set after drawable or the crop size change; the next draw lays them out again. */
    public boolean drawableChanged;

    private final Rect drawableBounds = new Rect();
    private final RectF cropRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    /** Fits the picture in the view and centres a crop box no larger than the picture. */
    private void layoutDrawable() {
        int width = getWidth();
        int height = getHeight();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0 || dw <= 0 || dh <= 0) {
            return;
        }
        float scale = Math.min((float) width / dw, (float) height / dh);
        int sw = Math.round(dw * scale);
        int sh = Math.round(dh * scale);
        int left = (width - sw) / 2;
        int top = (height - sh) / 2;
        drawableBounds.set(left, top, left + sw, top + sh);
        drawable.setBounds(drawableBounds);

        float density = getResources().getDisplayMetrics().density;
        float cw = Math.min(cropWidth * density, sw);
        float ch = Math.min(cropHeight * density, sh);
        float cl = drawableBounds.centerX() - cw / 2f;
        float ct = drawableBounds.centerY() - ch / 2f;
        cropRect.set(cl, ct, cl + cw, ct + ch);
        drawableChanged = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawableChanged = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        if (drawableChanged) {
            layoutDrawable();
        }
        drawable.draw(canvas);
        // Dim everything outside the crop box, then frame the box.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = cropRect.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // Keep the box on the picture.
                    dx = Math.max(drawableBounds.left - cropRect.left, Math.min(dx, drawableBounds.right - cropRect.right));
                    dy = Math.max(drawableBounds.top - cropRect.top, Math.min(dy, drawableBounds.bottom - cropRect.bottom));
                    cropRect.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The part of the picture under the crop box, in the picture's own pixels; null without one. */
    public Bitmap getCropImage() {
        if (!(drawable instanceof BitmapDrawable) || drawableBounds.width() == 0) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        if (source == null) {
            return null;
        }
        float scale = (float) source.getWidth() / drawableBounds.width();
        int x = Math.max(0, Math.round((cropRect.left - drawableBounds.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - drawableBounds.top) * scale));
        int w = Math.min(source.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(source.getHeight() - y, Math.round(cropRect.height() * scale));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }
}
