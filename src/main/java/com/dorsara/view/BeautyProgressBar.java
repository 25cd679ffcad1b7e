/*
 * A custom slider drawn on a canvas: a track line, a numeric label above the thumb, and a circular
 * thumb. Progress is held as a fraction from 0 to 1. Touch x positions map to it through
 * calculateProgress, and setProgress clamps it. The listener hears about each change and about the
 * end of a gesture. onSizeChanged must run before drawing, because initSize sets the paddings and
 * line position that every draw method uses. In midpoint mode the label shows (progress - 0.5) *
 * MAX_PROGRESS, so the track's center reads as zero.
 */
package com.dorsara.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorsara.SJBeautySettingManager;
import com.torvefen.dorsara.R;

public class BeautyProgressBar extends View {

    /**
     * 线的默认高度
     */
    public static final int DEFAULT_LINE_HEIGHT = 8;

    /**
     * 线默认颜色
     */
    public static final int DEFAULT_ACTIVE_COLOR = Color.parseColor("#BBFFFFFF");

    /**
     * 默认未激活时线的颜色
     */
    public static final int DEFAULT_INACTIVE_COLOR = Color.parseColor("#30000000");

    /**
     * 滑块的默认半径
     */
    public static final int DEFAULT_RADIUS = 25;

    /**
     * 滑块默认颜色
     */
    public static final int DEFAULT_CIRCLE_COLOR = Color.parseColor("#FFFFFF");

    /**
     * 默认的文本颜色
     */
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF");

    /**
     * 默认最大文本高度
     */
    public static final int DEFAULT_MAX_TEXT_HEIGHT = 50;

    /**
     * 默认的最大文字大小
     */
    public static final int DEFAULT_MAX_TEXT_SIZE = 30;

    /**
     * 默认的文字距离边框最大距离
     */
    public static final int DEFAULT_TEXT_PADDING = 8;

    /**
     * 默认的文字显示动画时间
     */
    public static final int DEFAULT_ANIMATION_TIME = 0;

    /**
     * 默认的显示动画延时时间
     */
    public static final int DEFAULT_DELAY_SHOW_PROGRESS = 0;

    /**
     * 进度条最大值
     */
    public static int MAX_PROGRESS = 100;

    /**
     * 控件宽度
     */
    private int mWidth;
    /**
     * 画笔
     */
    private Paint mPaint;
    /**
     * 横向进度条高度
     */
    private int mLineHeight = DEFAULT_LINE_HEIGHT;

    /**
     * 进度条底层激活时的颜色
     */
    private int mActiveLineColor = DEFAULT_ACTIVE_COLOR;

    /**
     * 进度条底层未激活时的颜色
     */
    private int mInactiveLineColor = DEFAULT_INACTIVE_COLOR;
    /**
     * 滑块半径
     */
    private int mCircleRadius = DEFAULT_RADIUS;
    /**
     * 滑块颜色
     */
    private int mCircleColor = DEFAULT_CIRCLE_COLOR;

    /**
     * 文本颜色
     */
    private int mTextColor = DEFAULT_TEXT_COLOR;

    /**
     * 文本大小
     */
    private float mTextSize;
    /**
     * 文本高度
     */
    private float mTextHeight;
    /**
     * 文本及滑块的初始位置：底层线性的y坐标
     */
    private int mLinePosition;

    /**
     * 进度条左侧留白
     */
    private int mLeftPadding;
    /**
     * 进度条右侧留白
     */
    private int mRightPadding;
    /**
     * 当前进度
     */
    private float mProgress = 0;


    /**
     * 是否显示追加负值
     */
    private boolean mNegativeable = false;
    /**
     * 延迟显示时间
     */
    private int mDelayShowText = DEFAULT_DELAY_SHOW_PROGRESS;

    /**
     * 最大文字显示的高度
     */
    private int mMaxTextHeight = DEFAULT_MAX_TEXT_HEIGHT;

    /**
     * 最大文字显示的大小
     */
    private int mMaxTextSize = DEFAULT_MAX_TEXT_SIZE;

    /**
     * 文字在最大大小时的内边距
     */
    private int mMaxTextPadding = DEFAULT_TEXT_PADDING;

    /**
     * 当前文字内边距
     */
    private int mTextPadding;

    /**
     * 动画时间
     */
    private int mAnimationTime = DEFAULT_ANIMATION_TIME;

    /**
     * 高度变化速率
     */
    private float mTextHeightSlot;

    /**
     * 文字变化速率
     */
    private float mTextSizeSlot;

    /**
     * 延时显示Runnable
     */
    private Runnable mShowProgressAction;

    /**
     * 当前进度条的值是否为0
     */
    private boolean isZeroProgress = false;
    /**
     * Null means no callbacks. Every call site checks for null before calling.
     */
    private OnProgressChangedListener mListener;
    /**
     * 是否显示文字
     */
    private boolean isShowText;
    /**
     * 是否触屏
     */
    private boolean isTouch;

    /**
     * This constructor skips initAttr and the MAX_PROGRESS reset, so every field keeps its
     * default, including DEFAULT_ACTIVE_COLOR for the active track.
     */
    public BeautyProgressBar(Context context) {
        super(context);
        init();
    }

    public BeautyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MAX_PROGRESS is static, so this resets the label scale for every bar in the process, not
        // just this one.
        MAX_PROGRESS = 100;
        initAttr(context,attrs);
        init();
    }

    /**
     * Clamps x to the track and divides by the track length. For example, width 300 with paddings
     * of 25 and x = 150 gives (150 - 25) / 250 = 0.5, while x = 10 is clamped to 25 and gives 0.
     */
    private void calculateProgress(int x) {
        if (x < mLeftPadding)
            x = mLeftPadding;
        else if (x > mWidth - mRightPadding)
            x = mWidth - mRightPadding;
        mProgress = (x - mLeftPadding) * 1.0f / (mWidth - mLeftPadding - mRightPadding);
        if (mListener != null) {
            mListener.onProgressChanged(this, mProgress, true);
        }
        postInvalidate();
    }


    /**
     * Steps the label's height and size one slot per call, growing while touched and shrinking
     * after release. With mMaxTextHeight 50 and mAnimationTime 5 the slot is 10, so a full grow
     * takes five draws. With an animation time of 0 it takes one.
     */
    private void calculateTextHeightAndSize() {
        if (isTouch && mTextHeight < mMaxTextHeight) {
            mTextHeight += mTextHeightSlot;
            mTextSize += mTextSizeSlot;
        } else if (!isTouch && mTextHeight > 0) {
            mTextHeight += -mTextHeightSlot;
            mTextSize += -mTextSizeSlot;
            // The label is hidden only once both height and size have shrunk to zero.
            if (mTextHeight <= 0 && mTextSize <= 0) {
                isShowText = false;
                invalidate();
            }
        }
        if (mTextSize > mMaxTextSize)
            mTextSize = mMaxTextSize;
        else if (mTextSize < 0)
            mTextSize = 0;
        if (mTextHeight > mMaxTextHeight)
            mTextHeight = mMaxTextHeight;
        else if (mTextHeight < 0)
            mTextHeight = 0;
        // Padding moves from mMaxTextPadding at full text size to mCircleRadius at size 0. For
        // example, radius 25, max padding 8 and size 15 of 30 give 8 + 0.5 * 17 = 16.5, truncated
        // to 16.
        mTextPadding = (int) (mMaxTextPadding + (1 - mTextSize * 1.0f / mMaxTextSize) * (mCircleRadius - mMaxTextPadding));
    }

    private float clip(float value) {
        if (value > 1)
            return 1;
        else if (value < 0)
            return 0;
        return value;
    }

    /**
     * 画滑块
     */
    private void drawCircle(Canvas canvas) {
        // The label animation is stepped here, inside onDraw, so it advances only when the view is
        // redrawn.
        if (isShowText) {
            calculateTextHeightAndSize();
        }
        mPaint.setStrokeWidth(0);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mCircleColor);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom;
        // offY is the font's full height (bottom minus top), which scales with the text size just
        // set.
        int offY = (int) (fontTotalHeight - fontMetrics.top);
        float cx = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
        float cy = mLinePosition + fontTotalHeight;
        // The thumb radius grows with the label, because both padding and font height follow
        // mTextSize.
        float radius = mTextPadding + offY / 2f;
        canvas.drawCircle(cx, cy, radius, mPaint);
        if (mNegativeable) {
            mPaint.setColor(mCircleColor);
            // In midpoint mode a half-radius dot marks the zero position at the track's
            // midpoint.
            canvas.drawCircle(mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * 0.5f, cy, radius / 2, mPaint);
        }
    }

    /**
     * 画一条线
     */
    private void drawLine(Canvas canvas) {
        // All x positions are fractions of the track between mLeftPadding and mWidth -
        // mRightPadding.
        float startX, stopX, startY;
        startY = mLinePosition;
        mPaint.setStrokeWidth(mLineHeight);
        // In midpoint mode the whole track is drawn inactive first. The active segment then runs
        // between the midpoint and the thumb, with the smaller x always as the start.
        if (mNegativeable) {
            startX = mLeftPadding;
            stopX = mWidth - mRightPadding;
            mPaint.setColor(mInactiveLineColor);
            canvas.drawLine(startX, startY, stopX, startY, mPaint);
            mPaint.setColor(mActiveLineColor);
            if (mProgress < 0.5) {
                startX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
                stopX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * 0.5f;
            } else {
                startX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * 0.5f;
                stopX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
            }
            canvas.drawLine(startX, startY, stopX, startY, mPaint);
        } else {
            // In normal mode the track is active from the left end to the thumb and inactive from
            // the thumb to the right end.
            mPaint.setColor(mActiveLineColor);
            startX = mLeftPadding;
            stopX = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
            canvas.drawLine(startX, startY, stopX, startY, mPaint);
            mPaint.setColor(mInactiveLineColor);
            startX = stopX;
            stopX = mWidth - mRightPadding;
            canvas.drawLine(startX, startY, stopX, startY, mPaint);
        }
    }

    /**
     * 画数字
     */
    private void drawText(Canvas canvas) {
        mPaint.setStrokeWidth(2);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        float offset;
        if (mNegativeable) {
            // For example, progress 0.3 with MAX_PROGRESS 100 gives an offset of -20.
            offset = (mProgress - 0.5f) * MAX_PROGRESS;
            // Values between -1 and 0 are forced to 0, because %.0f would otherwise format
            // something like -0.3 as "-0".
            if (offset < 0 && offset > -1)
                offset = 0;
        } else {
            offset = mProgress * MAX_PROGRESS;
        }
        // The label is the offset rounded to a whole number.
        String text = String.format("%.0f",offset);
        // isZeroProgress is recomputed on every draw from the formatted text.
        if ("0".equals(text))
            isZeroProgress = true;
        else
            isZeroProgress = false;
        float x = mLeftPadding + (mWidth - mLeftPadding - mRightPadding) * mProgress;
        // The label sits 50 px above the line plus the animated text height, so it rises as
        // mTextHeight grows.
        float y = mLinePosition - mTextHeight - 50;
        if (isShowText)
            canvas.drawText(text, x, y, mPaint);
    }

    /**
     * In the three-argument constructor this runs after initAttr, so attribute values for
     * animation time and maximum sizes feed into the slot sizes.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTextHeightSlot = mAnimationTime > 0 ? mMaxTextHeight * 1.0f / mAnimationTime : mMaxTextHeight;
        mTextSizeSlot = mAnimationTime > 0 ? mMaxTextSize * 1.0f / mAnimationTime : mMaxTextSize;
        // Posted with a delay on touch-down. It makes the label visible and starts the grow
        // animation on the next draw.
        mShowProgressAction = new Runnable() {
            @Override
            public void run() {
                isShowText = true;
                postInvalidate();
            }
        };
    }

    private void initAttr(Context context, AttributeSet attrs) {
        // The TypedArray is recycled at the end of this method, after every value has been read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.styleableAttrs);
        mInactiveLineColor = attributes.getColor(R.styleable.styleableAttrs_inactive_Line_color, DEFAULT_INACTIVE_COLOR);// LineColor
        mCircleColor = attributes.getColor(R.styleable.styleableAttrs_circle_color, DEFAULT_CIRCLE_COLOR);//滑块颜色
        mTextColor = attributes.getColor(R.styleable.styleableAttrs_text_color, DEFAULT_TEXT_COLOR);//文字颜色
        mLineHeight = attributes.getDimensionPixelSize(R.styleable.styleableAttrs_line_height, DEFAULT_LINE_HEIGHT);//线的高度
        mCircleRadius = attributes.getDimensionPixelSize(R.styleable.styleableAttrs_circle_radius, DEFAULT_RADIUS);//滑块半径
        mDelayShowText = attributes.getDimensionPixelSize(R.styleable.styleableAttrs_delay_show_text, DEFAULT_DELAY_SHOW_PROGRESS);//延时显示文字时间
        mMaxTextPadding = attributes.getDimensionPixelSize(R.styleable.styleableAttrs_max_text_padding, DEFAULT_TEXT_PADDING);//最小文字距离
        mAnimationTime = attributes.getInt(R.styleable.styleableAttrs_animation_time, DEFAULT_ANIMATION_TIME);//动画时间
        mMaxTextSize = attributes.getDimensionPixelSize(R.styleable.styleableAttrs_max_text_size, DEFAULT_MAX_TEXT_SIZE);//最大文字大小
        mMaxTextHeight = attributes.getDimensionPixelSize(R.styleable.styleableAttrs_max_text_height, DEFAULT_MAX_TEXT_HEIGHT);//最大文字距离滑块高度
        // The initial progress from XML is clamped to the 0 to 1 range.
        mProgress = attributes.getFloat(R.styleable.styleableAttrs_progress, 0);//初始化进度
        mProgress = Math.max(0, Math.min(1, mProgress));//限制进度范围

        // The active track color comes from the global ring color setting, not from an attribute.
        mActiveLineColor = Color.parseColor(SJBeautySettingManager.mRingColor);
        attributes.recycle();
    }

    /**
     * Each side's padding is the larger of half the width of MAX_PROGRESS's text at maximum size
     * and the thumb radius, so the label and thumb both fit at the track's ends.
     */
    private void initSize(int w, int h) {
        mWidth = w;
        mPaint.setTextSize(mMaxTextSize);
        int width = (int) mPaint.measureText(String.valueOf(MAX_PROGRESS)) / 2;
        width = Math.max(width, mCircleRadius);
        mLeftPadding = getPaddingStart() + width;
        mRightPadding = getPaddingEnd() + width;
        // mTextSize is still 0 at first layout, so this gives mCircleRadius. For example, 8 + 1 *
        // (25 - 8) = 25.
        mTextPadding = (int) (mMaxTextPadding + (1 - mTextSize * 1.0f / mMaxTextSize) * (mCircleRadius - mMaxTextPadding));
        // The line sits one thumb radius above the bottom padding, leaving room for the thumb
        // below it.
        mLinePosition = h - mCircleRadius - getPaddingBottom();
    }

    /**
     * 获取进度
     */
    public float getProgress() {
        return mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing order puts the thumb last, so it covers the track and its midpoint mark.
        drawLine(canvas);
        drawText(canvas);
        drawCircle(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are computed before calling super, so they are ready for the first draw.
        initSize(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                // Down schedules the delayed label and immediately moves the thumb to the touch
                // point.
                postDelayed(mShowProgressAction, mDelayShowText);
                calculateProgress((int) event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                calculateProgress((int) event.getX());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouch = false;
                if (mListener != null) {
                    // fromUser is true only for ACTION_UP. A cancelled gesture reports false.
                    mListener.onProgressEnd(this, mProgress, event.getAction() == MotionEvent.ACTION_UP);
                }
                // If the delay has not yet elapsed, the pending show is cancelled, so a quick tap
                // never shows the label.
                if (!isShowText)
                    removeCallbacks(mShowProgressAction);
                postInvalidate();
                break;
            default:
                break;

        }
        // Every event is consumed, so move and up events keep arriving for the gesture.
        return true;
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int max) {
        // The field is static, so this changes the label scale of every BeautyProgressBar
        // instance.
        MAX_PROGRESS = max;
        invalidate();
    }

    /**
     * 设置是否以中点为零显示负值
     */
    public void setNegativeable(boolean negativeable) {
        // No redraw is requested, so a change shows on the next draw.
        if (mNegativeable == negativeable)
            return;
        mNegativeable = negativeable;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        mProgress = clip(progress);
        invalidate();
        if (mListener != null) {
            // The listener receives the argument as passed, before clip, while the stored progress
            // is clamped.
            mListener.onProgressChanged(this, progress, false);
        }
    }

    /**
     * 设置进度
     *
     * @param fromUser 进度是否是用户拖动改变的
     */
    public void setProgress(float progress, boolean fromUser) {
        mProgress = clip(progress);
        invalidate();
        if (mListener != null) {
            mListener.onProgressChanged(this, progress, fromUser);
        }
    }

    /**
     * 进度改变监听
     */
    public interface OnProgressChangedListener {

        /**
         * progess is a fraction from 0 to 1. fromUser is true for touch-driven changes.
         */
        void onProgressChanged(BeautyProgressBar slider, float progess, boolean fromUser);

        /**
         * Called on ACTION_UP and ACTION_CANCEL with the final progress.
         */
        void onProgressEnd(BeautyProgressBar slider,float progess, boolean fromUser);
    }

}
