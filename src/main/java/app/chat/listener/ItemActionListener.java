package app.chat.listener;

import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.model.ChatMessageItem;

import com.jalmeza.view.PublicMsgSubView;
import com.jalmeza.view.PublicMsgView;

/**
 * Styles a public message row once the adapter has bound it: bindPublicItem for the two-part
 * message views, bindTextItem for a single text row.
 */
public interface ItemActionListener {
    void bindPublicItem(RelativeLayout layout, PublicMsgView msgView, PublicMsgSubView subMsgView, ChatMessageItem item);

    void bindTextItem(RelativeLayout layout, TextView textView, ChatMessageItem item);
}
