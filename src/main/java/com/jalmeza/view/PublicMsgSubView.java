/*
 * Takes over touches on clickable spans. A down over a span selects it, stamps lastClickTime and
 * posts a delayed TwoObjectRunnable to the main-thread handler. A later up over a span cancels
 * pending posts; if it comes within a second of the down, it turns a LinkSpan's label into a user
 * id for the hosting activity. A cancel drops pending posts, and touches that miss every span
 * clear the selection and go to the superclass.
 */
package com.jalmeza.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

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
 */

public class PublicMsgSubView extends AppCompatTextView {
    /**
     * Bound to the main looper, so the delayed runnable runs on the UI thread;
     * removeCallbacksAndMessages(null) clears everything posted here, not only the link runnable.
     */
    public final Handler handler;
    public long lastClickTime;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Must be a VariantHolder whose first is a MultiTaskHandler targeting a YJLiveShowFragment, or
     * the casts in onTouchEvent throw on a link click.
     */
    public MessageCallback callBack;

    public PublicMsgSubView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_FLAG);
    }

    public PublicMsgSubView(@NonNull Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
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
            // Subtracting total padding and adding scroll turns the touch point into layout
            // coordinates, e.g. x=50 with 10 px left padding and no scroll gives 40.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // Spans covering the touched character offset; only the first one is used.
            ClickableSpan[] links = spannable.getSpans(off, off,
                    ClickableSpan.class);
            if (links.length != 0) {
                if (actions == MotionEvent.ACTION_UP) {
                    //做出一个取巧的方法，移除事件和callback才能真正解决长按和双击冲突的问题
                    handler.removeCallbacksAndMessages(null);
                    // A down at 5000 ms and an up at 5600 ms give 600, so the link is handled; an
                    // up at 6200 ms is still consumed but does nothing.
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        if (links[0] instanceof LinkSpan && callBack != null) {
                            LinkSpan linkSpan = (LinkSpan) links[0];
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
                // Only a down reaches this point, and the up branch returns before touching the
                // selection, so the span stays highlighted after release.
                Selection.setSelection(spannable,
                        spannable.getSpanStart(links[0]),
                        spannable.getSpanEnd(links[0]));
                lastClickTime = System.currentTimeMillis();
                // The runnable gets this view, the spans and 17 unchanged, and runs only if no up
                // over a span or cancel clears the handler within the second.
                handler.postDelayed(new TwoObjectRunnable(this, links, 17), 1000);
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
