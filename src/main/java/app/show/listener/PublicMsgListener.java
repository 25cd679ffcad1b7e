/*
 * Binds public-screen chat items to views and answers a link-session prompt. Both bind methods set
 * locale text direction, copy the two constructor values into the item and pass styling to
 * YJLiveShowFragment.applyMessageStyle with a kind number: 2 for the public view pair, 1 for a
 * plain TextView. The user action either accepts the fragment's link session or declines it with
 * the same two values.
 */
package app.show.listener;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.ActionCallback;

import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.utils.UserActionListener;
import com.jalmeza.view.PublicMsgSubView;
import com.jalmeza.view.PublicMsgView;

import app.chat.listener.ItemActionListener;
import app.chat.model.ChatMessageItem;

/**
 * 公屏消息视图回调：写入构造时传入的两个值后交给 fragment 统一设置样式。
 */
public final class PublicMsgListener implements UserActionListener, ItemActionListener {

    public final YJLiveShowFragment fragment;

    public final int textStyle;

    public final int textLayout;

    public PublicMsgListener(YJLiveShowFragment fragment, int textStyle, int textLayout) {
        this.fragment = fragment;
        this.textStyle = textStyle;
        this.textLayout = textLayout;
    }

    @Override
    public void bindPublicItem(RelativeLayout backgroundLayout, PublicMsgView innerTextView, PublicMsgSubView subTextView, final ChatMessageItem ma) {
        innerTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        subTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        // The item is changed in place, and these values are written before applyMessageStyle is
        // called with it.
        ma.textStyle = this.textStyle;
        ma.textLayout = this.textLayout;
        // Kind 2 passes null for the plain TextView slot, while the text-item path below passes
        // null for both public views.
        YJLiveShowFragment.applyMessageStyle(this.fragment, 2, backgroundLayout, null, innerTextView, subTextView, ma);
    }

    @Override
    public void bindTextItem(RelativeLayout backgroundLayout, TextView textView, final ChatMessageItem ma) {
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        ma.textStyle = this.textStyle;
        ma.textLayout = this.textLayout;
        YJLiveShowFragment.applyMessageStyle(this.fragment, 1, backgroundLayout, textView, null, null, ma);
    }

    @Override
    public void userAction(boolean allow) {
        if (allow) {
            // Accepting hands the session an ActionCallback in mode 27 wrapping this listener.
            this.fragment.linkSession.accept(new ActionCallback(this, 27));
        } else {
            this.fragment.linkSession.decline(this.textStyle, this.textLayout);
        }
    }
}
