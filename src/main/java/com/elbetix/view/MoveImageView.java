package com.elbetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.priletec.DelayedTask;
import app.telrafen.member.TypedHandler;

import java.util.ArrayList;
import java.util.Timer;

/**
 * A magic prop picture on the live screen that the user can drag. It plays its frames (the
 * prop's image list) in a loop, may carry a line of text over the picture, and passes each touch
 * on to the listener set with setTouchEvent once it has moved itself (lastX/lastY and
 * marginParams hold its place in the parent).
 */
public class MoveImageView extends AppCompatImageView {

    /** Time each frame stays, in ms. */
    private static final long FRAME_INTERVAL = 200L;

    /** Frame ticks: TypedHandler kind 6 shows frames[frameIndex] and moves on. */
    public final TypedHandler handler = new TypedHandler(this, 6);
    public ArrayList<Bitmap> frames;
    public int frameIndex;

    /** Position of the view in its parent (left and top margins). */
    public float lastX;
    public float lastY;
    public ViewGroup.MarginLayoutParams marginParams;

    private int imageWidth;
    private int imageHeight;
    private String inputText;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View.OnTouchListener touchListener;
    private Timer frameTimer;
    private float downRawX;
    private float downRawY;

    public MoveImageView(Context context) {
        this(context, null);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14f * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        setScaleType(ScaleType.FIT_XY);
    }

    /** Size the frames are decoded to. */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /** Size of the view itself; frames are decoded to it as well. */
    public void setViewSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** Loads the frames from the given files and starts playing them in a loop. */
    public void setPropImageList(ArrayList<String> paths) {
        stopFrames();
        ArrayList<Bitmap> loaded = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap == null) {
                    continue;
                }
                if (imageWidth > 0 && imageHeight > 0
                        && (bitmap.getWidth() != imageWidth || bitmap.getHeight() != imageHeight)) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true);
                }
                loaded.add(bitmap);
            }
        }
        frames = loaded;
        frameIndex = 0;
        if (!loaded.isEmpty()) {
            setImageBitmap(loaded.get(0));
        }
        if (loaded.size() > 1) {
            frameTimer = new Timer();
            frameTimer.schedule(new DelayedTask(this, 1), FRAME_INTERVAL, FRAME_INTERVAL);
        }
    }

    private void stopFrames() {
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        if (handler != null) { // null while the view is still being constructed
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** Text drawn across the middle of the picture; null or empty draws none. */
    public void setInputText(String text) {
        inputText = text;
        invalidate();
    }

    /** Listener told of every touch, after the view has followed the finger. */
    public void setTouchEvent(View.OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopFrames();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFrames();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(inputText)) {
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(inputText, getWidth() / 2f, y, textPaint);
        }
    }

    /** Follows the finger inside the parent, then hands the event to the listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                if (marginParams == null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    marginParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                    lastX = marginParams.leftMargin;
                    lastY = marginParams.topMargin;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (marginParams != null) {
                    float x = lastX + event.getRawX() - downRawX;
                    float y = lastY + event.getRawY() - downRawY;
                    View parent = (View) getParent();
                    if (parent != null) {
                        x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                        y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    }
                    lastX = x;
                    lastY = y;
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    marginParams.leftMargin = (int) x;
                    marginParams.topMargin = (int) y;
                    setLayoutParams(marginParams);
                }
                break;
            default:
                break;
        }
        touchListener.onTouch(this, event);
        return true;
    }
}
