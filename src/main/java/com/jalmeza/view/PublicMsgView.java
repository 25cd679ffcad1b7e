/*
 * Combines span touch handling with line limiting at draw time. After each draw, onDraw adjusts
 * the max-lines cap and the external toggleView. With showAll set, the cap is 20 and the toggle is
 * hidden. With more than two lines, the toggle is shown and the cap is 20 or 2 depending on
 * expanded, with a matching background. A count equal to the first one seen gives a cap of 20 and
 * a hidden toggle. On touch, a down over a span selects it and posts a delayed runnable, and an up
 * over a LinkSpan within a second opens the link.
 */
package com.jalmeza.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.elbetix.R;
import com.facebook.TwoObjectRunnable;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.SpanUtils;
import com.showself.ui.show.TelraFenActivity;

import app.misc.helpers.VariantHolder;

import app.span.LinkSpan;

import app.message.MessageCallback;

/**
 * 事件：
 * 1、按下链接时出现选区
 * 2、一秒内抬起时处理链接点击
 * 3、超过两行时按展开状态限制行数并切换箭头背景
 */

public class PublicMsgView extends AppCompatTextView {
    public final Handler handler;
    /**
     * Must be assigned before the first draw that has text: that draw sets baseLineCount to its
     * own count, so it always reaches a toggleView access.
     */
    public View toggleView;
    /**
     * Read only in onDraw, so a change takes effect on the next draw, not immediately.
     */
    public boolean expanded = false;
    public long lastClickTime;
    public static final int DEFAULT_FLAG = 0;
    public MessageCallback callBack;
    public boolean showAll = false;
    /**
     * onDraw sets this once from the first nonzero line count; 0 means it is not captured yet.
     */
    public int baseLineCount;
    /**
     * Starts at -1, so the first draw with more than two lines always applies a background; 0
     * marks the expanded drawable and 1 the collapsed one.
     */
    public int backgroundState = -1;

    public PublicMsgView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public PublicMsgView(@NonNull Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lineCount = getLineCount();
        if (lineCount > 0) {
            if (baseLineCount == 0) {
                baseLineCount = lineCount;
            }
            if (showAll) {
                // setMaxLines requests a new layout and redraw, so each call is guarded by a
                // getMaxLines check to keep onDraw from retriggering itself.
                if (getMaxLines() != 20) {
                    setMaxLines(20);
                }
                if (toggleView.getVisibility() != GONE) {
                    toggleView.setVisibility(GONE);
                }
                return;
            }
            // Example: four lines and collapsed gives a visible toggle, a cap of 2, drawable_050c
            // and state 1; setting expanded and redrawing switches to a cap of 20, drawable_050d
            // and state 0.
            if (lineCount > 2) {
                toggleView.setVisibility(VISIBLE);
                if (expanded) {
                    if (getMaxLines() != 20) {
                        setMaxLines(20);
                    }
                    if (backgroundState != 0) {
                        backgroundState = 0;
                        toggleView.setBackgroundResource(R.drawable.drawable_050d);
                    }
                } else {
                    if (getMaxLines() != 2) {
                        setMaxLines(2);
                    }
                    if (backgroundState != 1) {
                        backgroundState = 1;
                        toggleView.setBackgroundResource(R.drawable.drawable_050c);
                    }
                }
                return;
            }
            // With two lines or fewer, this only acts when the count matches the first one seen;
            // any other count leaves the cap and the toggle as they were.
            if (lineCount == baseLineCount) {
                if (getMaxLines() != 20) {
                    setMaxLines(20);
                }
                if (toggleView.getVisibility() != GONE) {
                    toggleView.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Spannable spannable = (Spannable) getText();
        int actions = event.getAction();
        if (actions == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacksAndMessages(null);
        } else if (actions == MotionEvent.ACTION_UP
                || actions == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = spannable.getSpans(off, off,
                    ClickableSpan.class);
            if (links.length != 0) {
                if (actions == MotionEvent.ACTION_UP) {
                    //做出一个取巧的方法，移除事件和callback才能真正解决长按和双击冲突的问题
                    handler.removeCallbacksAndMessages(null);
                    // A down at 2000 ms and an up at 2900 ms (900) handle the link; an up at 3100
                    // ms (1100) is consumed with no action.
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        if (links[0] instanceof LinkSpan && callBack != null) {
                            LinkSpan linkSpan = (LinkSpan) links[0];
                            // callBack must be a VariantHolder holding a MultiTaskHandler whose
                            // target is a YJLiveShowFragment, or these casts throw.
                            MultiTaskHandler taskHandler =
                                    (MultiTaskHandler) ((VariantHolder) callBack).first;
                            int id = SpanUtils.parseUserId(linkSpan.label);
                            YJLiveShowFragment fragment = (YJLiveShowFragment) taskHandler.taskTarget;
                            TelraFenActivity activity = fragment.telraFenActivity;
                            if (activity != null) {
                                activity.onLinkClick(id);
                                YJLiveShowFragment showFragment =
                                        fragment.telraFenActivity.liveShowFragment;
                                if (showFragment != null) {
                                    showFragment.linkClickHandled = true;
                                }
                            }
                        }
                    }
                    return true;
                }
                // Only a down gets here, and the up branch returns before touching the selection,
                // so the span stays selected after release.
                Selection.setSelection(spannable,
                        spannable.getSpanStart(links[0]),
                        spannable.getSpanEnd(links[0]));
                lastClickTime = System.currentTimeMillis();
                // Runs after one second unless an up over a span or a cancel clears the handler
                // first; 18 is passed to the runnable unchanged.
                handler.postDelayed(new TwoObjectRunnable(this, links, 18), 1000);
                return true;
            } else {
                Selection.removeSelection(spannable);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCallBack(MessageCallback callBack) {
        this.callBack = callBack;
    }
}
