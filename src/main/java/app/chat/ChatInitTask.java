/*
 * Sets up a ChatInputView once its layout is in place (mode 0) or collapses its input bar (any
 * other mode). Mode 0 finds the back, send, emoji, input and gift views and sends their clicks to
 * the view's actionHelper. It watches the input field with an InputWatcher and binds a
 * ChatMessageAdapter over the chat manager's messages, scrolled to the end. It also calls
 * clearUnread for the current peer and may call markAllRead. All results go into the owner's
 * public fields, and the default mode reads inputBar, which only mode 0 assigns here.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.dispatch.CallbackDispatcher;
import app.pk.InputWatcher;
import app.ui.adapter.ChatMessageAdapter;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;

public final class ChatInitTask implements Runnable {
    public final int mode;
    public final ChatInputView owner;

    public ChatInitTask(ChatInputView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ChatInputView chatInputView = this.owner;
                TelraFenActivity telraFenActivity = chatInputView.activity;
                ((Button) chatInputView.findViewById(R.id.backBtn)).setOnClickListener(chatInputView.clickListener);
                // A null or empty isOfficial adds a 25dp round button centred vertically at the
                // parent's end, 8dp from the edge. Rule 15 is RelativeLayout.CENTER_VERTICAL and
                // rule 21 is ALIGN_PARENT_END. Otherwise the layout's button keeps its own
                // settings.
                if (TextUtils.isEmpty(chatInputView.isOfficial)) {
                    chatInputView.sendButton = (Button) chatInputView.findViewById(R.id.button2);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppUtils.dpToPxDefault(25.0f), AppUtils.dpToPxDefault(25.0f));
                    layoutParams.addRule(15);
                    layoutParams.addRule(21);
                    layoutParams.setMarginEnd(AppUtils.dpToPxDefault(8.0f));
                    chatInputView.sendButton.setLayoutParams(layoutParams);
                    chatInputView.sendButton.setBackgroundResource(R.drawable.drawable_02b4);
                    chatInputView.sendButton.setVisibility(View.VISIBLE);
                    chatInputView.sendButton.setOnClickListener(chatInputView.actionHelper);
                }
                chatInputView.titleView.setSelected(true);
                // Only the side effect of getInstance matters here; the returned loader is not
                // kept.
                ImageLoader.getInstance(telraFenActivity.getApplicationContext());
                chatInputView.messageStore.clearUnread(chatInputView.fuid, chatInputView.userId);
                chatInputView.listView = (ListView) chatInputView.findViewById(R.id.list_view_046c);
                // The adapter is handed chatManager.messages directly, with a CallbackDispatcher
                // in mode 18 pointing back at this view.
                chatInputView.messageAdapter = new ChatMessageAdapter(telraFenActivity, new CallbackDispatcher(chatInputView, 18), chatInputView.chatManager.messages);
                chatInputView.listView.setAdapter(chatInputView.messageAdapter);
                chatInputView.listView.setSelection(chatInputView.messageAdapter.getCount());
                // The same isOfficial value that decides the extra button becomes the adapter's
                // notice text.
                chatInputView.messageAdapter.noticeText = chatInputView.isOfficial;
                chatInputView.contentLayout = (RelativeLayout) chatInputView.findViewById(R.id.content_layout);
                chatInputView.emojiButton = (ImageView) chatInputView.findViewById(R.id.emoji_button);
                chatInputView.emojiButton.setOnClickListener(chatInputView.actionHelper);
                chatInputView.inputField = (EditText) chatInputView.findViewById(R.id.input_edit);
                // With focus turned off, typing is blocked and a tap reaches only actionHelper's
                // click handling until the field is made focusable again.
                chatInputView.inputField.setFocusable(false);
                chatInputView.inputField.setFocusableInTouchMode(false);
                chatInputView.inputField.setOnClickListener(chatInputView.actionHelper);
                chatInputView.giftButton = (Button) chatInputView.findViewById(R.id.send_button_0096);
                chatInputView.giftButton.setOnClickListener(chatInputView.actionHelper);
                chatInputView.inputField.addTextChangedListener(new InputWatcher(chatInputView, 3));
                chatInputView.inputBar = (LinearLayout) chatInputView.findViewById(R.id.input_bar);
                // The bar starts hidden, and setInputBottomMargin(0) puts it back flush with the
                // bottom.
                chatInputView.inputBar.setVisibility(View.GONE);
                chatInputView.setInputBottomMargin(0);
                // When the data service agrees for this user, peer and argument "5", markAllRead
                // is called with only the user id, without the peer.
                if (chatInputView.dataService.shouldMarkRead(chatInputView.loginInfo.getUserId(), chatInputView.fuid, "5")) {
                    chatInputView.messageStore.markAllRead(chatInputView.loginInfo.getUserId());
                }
                // "input_method" is Context.INPUT_METHOD_SERVICE; the manager is stored on the
                // view for later keyboard calls.
                chatInputView.inputMethodManager = (InputMethodManager) chatInputView.inputField.getContext().getSystemService("input_method");
            }
            break;
            default: {
                // Every mode except 0 only hides the bar and resets its margin, so inputBar must
                // already be set by mode 0.
                ChatInputView chatInputView = this.owner;
                chatInputView.inputBar.setVisibility(View.GONE);
                chatInputView.setInputBottomMargin(0);
            }
        }
    }
}
