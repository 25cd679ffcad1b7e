/*
 * Builds each chat row of a ListView from a list of MessageInfo objects. A row uses the incoming
 * layout when the sender differs from the logged-in user and the outgoing layout otherwise. The
 * user's id and avatar, the customer-service sender range and its avatar, and the inline image
 * width are read once at construction and reused for every row. getView inflates chat_message_item
 * once per recycled view and caches its children in a ChatMessageItemViews tag. It then resets
 * listeners and indicators before binding the message. Taps and long-press menus go to listener
 * objects that receive this adapter, the message and a small action code.
 */
package app.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ClickableLinkMovementMethod;
import com.showself.utils.Utils;
import app.account.AppSession;
import app.telrafen.member.ActionClickListener;
import app.base.BaseActivity;
import app.config.FoxDatabase;
import app.dialog.MultiTaskHelper;
import app.dispatch.CallbackDispatcher;
import app.elbedor.holder.ManagerHolder;
import app.resource.ResourceLookup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MessageAdapter extends BaseAdapter {

    public final BaseActivity activity;
    /**
     * Read once when the adapter is created, and userId and avatar are snapshots taken from it, so
     * a later login change is not seen here. A null login info makes construction fail with a
     * NullPointerException on getUserId.
     */
    public final LoginResultInfo currentUser = AppUtils.getLoginInfo();
    public final int userId = currentUser.getUserId();
    public final String avatar = currentUser.getAvatar();
    /**
     * Inclusive bounds of sender ids treated as customer service. A sender with min <= from <= max
     * gets customerServiceAvatar instead of its own avatar and skips the banned-state display.
     */
    public final int systemFromMax;
    public final int systemFromMin;
    public final String customerServiceAvatar;
    public final MultiTaskHelper spanHelper;
    public final ImageLoader imageLoader;
    public final LayoutInflater inflater;
    public final MultiTaskHelper emojiHelper;
    public final int chatType;

    /**
     * Keyword passed to Utils.highlightKeyword for incoming text. It stays null until a caller
     * assigns it.
     */
    public String selfName;
    public final AppSession configManager;
    /**
     * Raw list of MessageInfo rows. getCount treats null as empty, but getItem and getView index
     * it directly.
     */
    public List messages;
    public final int imageWidth;
    /**
     * Default body text colors copied from the first inflated row. They restore a text row that a
     * recycled view last painted grey for a banned message.
     */
    private ColorStateList bodyTextColors;

    public MessageAdapter(BaseActivity activity, ArrayList messages, int chatType) {
        this.chatType = chatType;
        this.activity = activity;
        this.messages = messages;
        systemFromMin = ResourceLookup.getCustomerServiceUidMin();
        systemFromMax = ResourceLookup.getCustomerServiceUidMax();
        customerServiceAvatar = ResourceLookup.getCustomerServiceAvatar();
        spanHelper = new MultiTaskHelper(activity);
        imageLoader = ImageLoader.getInstance(activity);
        inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        emojiHelper = FoxDatabase.settings;
        configManager = AppSession.getDefaultInstance();
        // Width for inline images in text messages: screen width minus
        // AppUtils.dpToPxDefault(63f). For example, a 1080 px screen with a result of 189 gives
        // 891 px.
        imageWidth = AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(63f);
    }

    /**
     * Keeps the given list by reference and asks the ListView to redraw every row.
     */
    public final void setMessages(List messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they shift when messages are inserted or removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ChatMessageItemViews holder;
        View currentView;

        if (convertView == null) {
            holder = new ChatMessageItemViews();
            // Inflated without a parent, so the root's XML layout params are not applied. The
            // holder is stored as the view's tag so recycled views skip findViewById.
            currentView = inflater.inflate(R.layout.chat_message_item, null);

            holder.titleText = (TextView) currentView.findViewById(R.id.chat_msg_title);
            holder.bubbleLayout = (RelativeLayout) currentView.findViewById(R.id.chat_msg_bubble);
            holder.bubbleImage = (ImageView) currentView.findViewById(R.id.chat_msg_bubble_image);
            holder.bodyText = (TextView) currentView.findViewById(R.id.chat_msg_body);
            // Captured only once, before any row has had its text color changed.
            if (bodyTextColors == null) {
                bodyTextColors = holder.bodyText.getTextColors();
            }
            holder.leftImage = (ImageView) currentView.findViewById(R.id.chat_msg_upload_image);
            holder.rightImage = (ImageView) currentView.findViewById(R.id.chat_msg_upload_images);
            holder.actionLayout = (LinearLayout) currentView.findViewById(R.id.chat_msg_upload);
            ProgressBar uploadProgress = (ProgressBar) currentView.findViewById(R.id.upload_progress);
            holder.extraLayout = (LinearLayout) currentView.findViewById(R.id.chat_msg_vip);
            holder.contentLayout = (RelativeLayout) currentView.findViewById(R.id.chat_msg_content);
            holder.tagLayout = (LinearLayout) currentView.findViewById(R.id.chat_tip);
            holder.footerLayout = (LinearLayout) currentView.findViewById(R.id.chat_gift);
            holder.playIcon = (ImageView) currentView.findViewById(R.id.item_gift_num);
            holder.coverImage = (ImageView) currentView.findViewById(R.id.item_gift_img);
            holder.badgeImage = (ImageView) currentView.findViewById(R.id.item_gift_count);
            holder.cornerImage = (ImageView) currentView.findViewById(R.id.item_gift_animation);
            holder.progressBar = (ProgressBar) currentView.findViewById(R.id.item_gift_pb);
            holder.footerText = (TextView) currentView.findViewById(R.id.chat_gift_tip);
            holder.statusImage = (ImageView) currentView.findViewById(R.id.chat_gift_img);
            holder.retryImage = (ImageView) currentView.findViewById(R.id.chat_sender_head);
            holder.extraLeftImage = (ImageView) currentView.findViewById(R.id.item_gift_loading_animation_left);
            holder.extraRightImage = (ImageView) currentView.findViewById(R.id.item_gift_loading_animation_right);
            currentView.setTag(holder);
        } else {
            currentView = convertView;
            holder = (ChatMessageItemViews) convertView.getTag();
        }

        // A recycled row may still show state from another message. The progress bar and both
        // extra images therefore start hidden, and the click listeners below are cleared before
        // binding.
        holder.progressBar.setVisibility(View.GONE);

        holder.extraLeftImage.setVisibility(View.GONE);
        holder.extraRightImage.setVisibility(View.GONE);

        final MessageInfo message = (MessageInfo) messages.get(position);

        holder.bubbleImage.setOnClickListener(null);
        holder.retryImage.setOnClickListener(null);
        holder.leftImage.setOnClickListener(null);
        holder.actionLayout.setOnClickListener(null);
        holder.statusImage.setOnClickListener(null);
        holder.extraLayout.setOnClickListener(null);

        // A null entry leaves the row with only the resets above applied.
        if (message != null) {

            if (message.isShow()) {
                holder.titleText.setVisibility(View.VISIBLE);
                // getDateline is in seconds, and multiplying by 1000L gives milliseconds in long
                // arithmetic, so large values cannot overflow int. The result is formatted as
                // year-month-day hour:minute in the device's default time zone.
                Date d = new Date(message.getDateline() * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                holder.titleText.setText(sdf.format(d));
            } else {
                holder.titleText.setVisibility(View.GONE);
            }

            // Shared dispatcher whose getOrCreateInstance supplies the thumbnail loaders used
            // below.
            final CallbackDispatcher manager = ManagerHolder.manager;

            // Incoming message: the bubble layout is shown with both inline images hidden, and the
            // message type then decides what replaces the text area.
            if (userId != message.getFrom()) {

                holder.bubbleLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.VISIBLE);
                holder.leftImage.setVisibility(View.GONE);
                holder.rightImage.setVisibility(View.GONE);

                // For example, with a range of 100..200, sender 150 gets the customer-service
                // avatar and sender 99 gets its own.
                if (message.getFrom() >= systemFromMin && message.getFrom()
                        <= systemFromMax)
                    //customer service
                    this.imageLoader.displayImage(customerServiceAvatar,
                            holder.bubbleImage, new ImageLoadCallback(holder.bubbleImage));
                else
                    this.imageLoader.displayImage(message.getAvatar(), holder.bubbleImage,
                            new ImageLoadCallback(holder.bubbleImage));

                // Tapping the sender's avatar passes the sender id and code 1 to
                // MultiActionClickListener.
                holder.bubbleImage.setOnClickListener(new MultiActionClickListener(message.getFrom(),
                        1, this));

                // Image or video: the text area is hidden, and leftImage first loads thumburl and
                // then the dispatcher's thumbnail for the full url.
                if (message.getType() == MessageInfo.TYPE_IMAGE || message.getType() == MessageInfo.TYPE_VIDEO) {

                    holder.actionLayout.setVisibility(View.GONE);
                    holder.leftImage.setVisibility(View.VISIBLE);

                    imageLoader.displayImage(message.getThumburl(),holder.leftImage);
                    if (message.getFrom() < systemFromMin || message.getFrom() > systemFromMax)
                        this.imageLoader.displayImage(message.getAvatar(), holder.bubbleImage,
                                new ImageLoadCallback(holder.bubbleImage));

                    manager.getOrCreateInstance().loadThumbnail(message.getUrl(), holder.leftImage);
                    holder.retryImage.setOnClickListener(new MultiActionClickListener(message.getUid(),
                            1, this));

                    // A tap on the media opens it with code 1, and a long press builds a context
                    // menu with code 0.
                    holder.leftImage.setOnClickListener(
                            new MessageInfoClickListener(this, message,
                                    1));

                    holder.leftImage.setOnCreateContextMenuListener(new MessageContextMenuListener(
                            this, message, 0));

                } else  if (message.getType() == 1
                        || message.getType() == 7) {
                    // Types 1 and 7 show text unless getImage is non-empty, in which case an
                    // inline image takes the text's place.
                    if (TextUtils.isEmpty(message.getImage())) {
                        holder.rightImage.setVisibility(View.GONE);
                        holder.bodyText.setMovementMethod(new ClickableLinkMovementMethod());
                        // Newlines become <br /> because HTML parsing collapses raw line breaks.
                        // API 24 and later go through HtmlHelper, and older versions use the
                        // one-argument Html.fromHtml.
                        Spanned content = Build.VERSION.SDK_INT >=Build.VERSION_CODES.N ? com.google.android.material.appbar.HtmlHelper.fromHtml(message.getMessage().replace("\n", "<br />")) : Html.fromHtml(message.getMessage().replace("\n", "<br />"));
                        // Restores the default colors in case this recycled row was last drawn
                        // grey as banned.
                        holder.bodyText.setTextColor(bodyTextColors);
                        holder.bodyText.setText(content);
                        Utils.highlightKeyword(activity, holder.bodyText, this.selfName);
                        holder.bodyText.setOnCreateContextMenuListener(
                                new MessageContextMenuListener(this, message,
                                        3));
                    }else{
                        holder.actionLayout.setVisibility(View.GONE);
                        holder.rightImage.setVisibility(View.VISIBLE);
                        manager.getOrCreateInstance().loadThumbnail(message.getImage(),holder.rightImage);
                        String url_seg=message.getUrl();
                        ViewGroup.LayoutParams lp=holder.rightImage.getLayoutParams();
                        lp.width=imageWidth;
                        // Scales the message height by imageWidth/284 with integer division. For
                        // example, an imageWidth of 852 and a height of 142 give 852*142/284 = 426
                        // px.
                        lp.height = lp.width*message.getHeight()/284;
                        // Tapping the inline image passes the message url and code 2 to
                        // ActionClickListener.
                        holder.rightImage.setOnClickListener(new ActionClickListener(this, url_seg,
                                2));
                        holder.rightImage.setOnCreateContextMenuListener(
                                new MessageContextMenuListener(this, message,
                                        3));
                    }

                }

                int fromUid = message.getFrom();
                // Customer-service senders never get the banned display.
                if (fromUid >= systemFromMin && fromUid <= systemFromMax) {
                } else {

                    // State 6 replaces whatever was bound above with the msg_banned text in grey,
                    // built through spanHelper.buildEmojiSpans. It makes the text area open the
                    // message with code 0.
                    if (message.getState() == 6) {
                        String text = activity
                                .getString(R.string.msg_banned);
                        CharSequence content = spanHelper.buildEmojiSpans(text);
                        holder.bodyText.setText(content);
                        holder.bodyText.setTextColor(Color
                                .parseColor("#919191"));
                        holder.actionLayout
                                .setOnClickListener(new MessageInfoClickListener(
                                        this, message,
                                        0));
                        return currentView;
                    }
                }

            } else {

                // Outgoing message: the self layout is shown, playIcon starts visible, and the
                // state switch decides which indicators stay.
                holder.bubbleLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);

                // States 1 and 3 hide every indicator, 2 runs two send animations, and 4 shows
                // only the two extra images. Any other state changes only playIcon and leaves the
                // other indicators as the reused view last had them.
                switch (message.getState()) {
                    case 1:
                    case 3:
                        holder.playIcon.setVisibility(View.GONE);
                        holder.coverImage.setVisibility(View.GONE);
                        holder.extraLeftImage.setVisibility(View.GONE);
                        holder.extraRightImage.setVisibility(View.GONE);
                        holder.badgeImage.setVisibility(View.GONE);
                        holder.cornerImage.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.badgeImage.setVisibility(View.VISIBLE);
                        holder.badgeImage.setImageResource(R.anim.chat_send_loading_animation);
                        // AnimationDrawable.start has no effect while the drawable is running, so
                        // it is stopped first to force a restart. The cast needs
                        // chat_send_loading_animation to be an animation-list.
                        AnimationDrawable anim = (AnimationDrawable) holder.badgeImage.getDrawable();
                        if (anim.isRunning()) {
                            anim.stop();
                        }
                        anim.start();

                        holder.cornerImage.setVisibility(View.VISIBLE);
                        holder.cornerImage.setImageResource(R.anim.chat_send_loading_animation);
                        AnimationDrawable cornerAnim = (AnimationDrawable) holder.cornerImage.getDrawable();
                        if (cornerAnim.isRunning()) {
                            cornerAnim.stop();
                        }
                        cornerAnim.start();

                        holder.playIcon.setVisibility(View.GONE);
                        holder.coverImage.setVisibility(View.GONE);

                        holder.extraLeftImage.setVisibility(View.GONE);
                        holder.extraRightImage.setVisibility(View.GONE);

                        break;
                    case 4:
                        holder.extraLeftImage.setVisibility(View.VISIBLE);
                        holder.extraRightImage.setVisibility(View.VISIBLE);

                        holder.badgeImage.setVisibility(View.GONE);
                        holder.cornerImage.setVisibility(View.GONE);
                        holder.playIcon.setVisibility(View.GONE);
                        holder.coverImage.setVisibility(View.GONE);
                        break;
                }

                // Outgoing media hides the text tag and shows the url in statusImage through
                // loadTransformed, with AppUtils.dpToPxDefault(10f) as the extra argument. It
                // shows the user's own avatar from the snapshot taken at construction.
                if (message.getType() == MessageInfo.TYPE_IMAGE || message.getType() == MessageInfo.TYPE_VIDEO) {

                    holder.tagLayout.setVisibility(View.GONE);
                    holder.footerLayout.setVisibility(View.VISIBLE);

                    manager.getOrCreateInstance().loadTransformed(
                            message.getUrl(), holder.statusImage, AppUtils.dpToPxDefault(10f));
                    this.imageLoader.displayImage(avatar, holder.retryImage,
                            new ImageLoadCallback(holder.retryImage));

                    holder.retryImage.setOnClickListener(new MultiActionClickListener(message.getUid(),
                            1, this));

                    // A tap opens the media with code 1, and a long press builds a context menu
                    // with code 1.
                    holder.statusImage.setOnClickListener(
                            new MessageInfoClickListener(this, message,
                                    1));

                    holder.statusImage.setOnCreateContextMenuListener(
                            new MessageContextMenuListener(this, message,
                                    1));

                } else {

                    // Outgoing text is set as plain text, without the HTML parsing or keyword
                    // highlight used for incoming text.
                    holder.tagLayout.setVisibility(View.VISIBLE);
                    holder.footerLayout.setVisibility(View.GONE);
                    holder.footerText
                            .setText(message.getMessage());
                    this.imageLoader.displayImage(avatar, holder.retryImage,
                            new ImageLoadCallback(holder.retryImage));

                    holder.retryImage.setOnClickListener(new MultiActionClickListener(message.getUid(),
                            1, this));

                    // Long press on outgoing text builds a context menu with code 2.
                    holder.footerText
                            .setOnCreateContextMenuListener(new MessageContextMenuListener(
                                    this, message,
                                    2));

                }

            }

        }

        // The same view is returned whether or not the message was null.
        return currentView;
    }

}
