/*
 * Binds a list of MessageInfo chat entries to recycled list rows. Each row uses either the
 * incoming layout (headerLayout) or the own-message layout (footerLayout), chosen by comparing the
 * message's sender id with the logged-in user's id. The constructor reads the login user's id and
 * avatar, the customer-service id range and avatar, and the inline image width once, so an
 * existing adapter keeps those values. getView first clears per-row visibility and click
 * listeners, then branches on message type and send state. setItems swaps the whole list and
 * triggers a redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.account.AppSession;
import app.telrafen.member.ActionClickListener;
import app.config.FoxDatabase;
import app.dialog.MultiTaskHelper;
import app.dispatch.CallbackDispatcher;
import app.image.GlideImageLoader;
import app.resource.ResourceLookup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class ChatMessageAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to MessageInfo; it may be null, in which case getCount
     * reports zero rows.
     */
    public List items;
    public final int imageMaxWidth;
    public final ImageLoader imageLoader;
    public final int selfUserId;
    public final String selfAvatar;
    public final String systemAvatar;
    /**
     * systemIdMin and systemIdMax are inclusive bounds: a sender id with systemIdMin <= id <=
     * systemIdMax is shown with systemAvatar and is exempt from the send-error rendering in
     * getView.
     */
    public final int systemIdMin;
    public final int systemIdMax;
    public final LayoutInflater inflater;
    public final TelraFenActivity activity;
    public final CallbackDispatcher callback;
    public final MultiTaskHelper textFormatter;
    public final MultiTaskHelper defaultStyle;
    public final AppSession configManager;
    /**
     * Null unless assigned from outside; it is passed to Utils.applyTextLinks for every plain-text
     * message row.
     */
    public String noticeText;
    /**
     * Field initializers run before the constructor body, so loginInfo is already set when the
     * constructor copies the user id and avatar out of it.
     */
    public final LoginResultInfo loginInfo = AppUtils.getLoginInfo();

    public ChatMessageAdapter(TelraFenActivity activity, CallbackDispatcher callback, java.util.ArrayList items) {
        this.callback = callback;
        this.activity = activity;
        this.items = items;
        this.selfUserId = this.loginInfo.getUserId();
        this.selfAvatar = this.loginInfo.getAvatar();
        this.systemIdMin = ResourceLookup.getCustomerServiceUidMin();
        this.systemIdMax = ResourceLookup.getCustomerServiceUidMax();
        this.systemAvatar = ResourceLookup.getCustomerServiceAvatar();
        this.textFormatter = new MultiTaskHelper(activity);
        this.imageLoader = app.volley.ImageLoader.getInstance(activity);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.defaultStyle = FoxDatabase.settings;
        this.configManager = AppSession.getDefaultInstance();
        // Widest an inline image row may be, in pixels: the screen width minus 63 dp converted to
        // pixels.
        this.imageMaxWidth = AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(63.0f);
    }

    /**
     * Replaces the list reference rather than copying it, then notifies so the list view asks for
     * rows again.
     */
    public final void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds a possibly recycled row for the message at the given position, reusing the
     * FeedRowHolder stored in the view's tag.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        FeedRowHolder row;
       // A new row is inflated once and its child views are cached in the holder, so later calls
       // for recycled rows skip the findViewById lookups.
       if (convertView == null) {
         row = new FeedRowHolder();
            convertView = this.inflater.inflate(R.layout.item_chat_message, null);
            row.titleView = (TextView) convertView.findViewById(R.id.time_title);
            row.headerLayout = (RelativeLayout) convertView.findViewById(R.id.user_info);
            row.avatarView = (ImageView) convertView.findViewById(R.id.user_icon_header);
            row.nameView = (TextView) convertView.findViewById(R.id.message);
            // Keeps the layout's original text colors in the view's tag, because the send-error
            // case recolors the text gray and a recycled row must get the original colors back.
            row.nameView.setTag(row.nameView.getTextColors());
           row.mediaView = (ImageView) convertView.findViewById(R.id.showpic);
           row.badgeView = (ImageView) convertView.findViewById(R.id.gif_face);
          row.contentLayout = (LinearLayout) convertView.findViewById(R.id.bubble_layout);
            ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress_resend);
            row.emptyLayout = (LinearLayout) convertView.findViewById(R.id.map_layout);
            row.footerLayout = (RelativeLayout) convertView.findViewById(R.id.user_info_send);
            row.actionLayout = (LinearLayout) convertView.findViewById(R.id.bubble_count);
            row.replyLayout = (LinearLayout) convertView.findViewById(R.id.bubble_send_count);

           row.likeIcon = (ImageView) convertView.findViewById(R.id.bubble_send_count_good);

           row.commentIcon = (ImageView) convertView.findViewById(R.id.bubble_send_count_message);
           row.levelIcon = (ImageView) convertView.findViewById(R.id.send_icon_header);
           row.vipBadge = (ImageView) convertView.findViewById(R.id.vip_icon_send);
             row.loadingBar = (ProgressBar) convertView.findViewById(R.id.progress);
             row.countView = (TextView) convertView.findViewById(R.id.good_count);
            row.shareIcon = (ImageView) convertView.findViewById(R.id.success_icon_send);
           row.deleteIcon = (ImageView) convertView.findViewById(R.id.error_icon);
             row.coverView = (ImageView) convertView.findViewById(R.id.img1);
            row.playIcon = (ImageView) convertView.findViewById(R.id.play_icon1);
            convertView.setTag(row);
        } else {
             row = (FeedRowHolder) convertView.getTag();
        }
 // These views are only shown by some branches below, so they start hidden on every bind to avoid
 // leftovers from the row's previous message.
 row.loadingBar.setVisibility(View.GONE);
        row.coverView.setVisibility(View.GONE);
        row.playIcon.setVisibility(View.GONE);
 MessageInfo info = (MessageInfo) items.get(position);
        // Recycled rows still hold the previous message's click listeners; clearing them keeps a
        // tap from acting on the wrong message.
        row.avatarView.setOnClickListener(null);
        row.deleteIcon.setOnClickListener(null);
        row.mediaView.setOnClickListener(null);
        row.contentLayout.setOnClickListener(null);
        row.shareIcon.setOnClickListener(null);
        row.emptyLayout.setOnClickListener(null);
      if (info != null) {
            // The time header is shown only when isShow() is set. getDateline() is in seconds and
            // is multiplied by 1000 because Date takes milliseconds.
            if (info.isShow()) {
                row.titleView.setVisibility(View.VISIBLE);
           Date messageTime = new Date(info.getDateline() * 1000L);
                  String dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(messageTime);
                row.titleView.setText(dateText);
            } else {
                row.titleView.setVisibility(View.GONE);
            }

         // Sender differs from the logged-in user: incoming layout, with the text color restored
         // from the tag saved at inflation.
         if (this.selfUserId != info.getFrom()) {
               row.badgeView.setVisibility(View.GONE);
                row.headerLayout.setVisibility(View.VISIBLE);
                row.footerLayout.setVisibility(View.GONE);
                row.contentLayout.setVisibility(View.VISIBLE);
                row.mediaView.setVisibility(View.GONE);
                row.nameView.setTextColor((ColorStateList) row.nameView.getTag());
               // Senders outside the customer-service id range show their own avatar; senders
               // inside it all share systemAvatar.
               if (info.getFrom() < this.systemIdMin || info.getFrom() > this.systemIdMax) {
                   this.imageLoader.displayImage(info.getAvatar(), row.avatarView, new ThumbnailImageListener(row.avatarView));
                } else {
                    this.imageLoader.displayImage(this.systemAvatar, row.avatarView, new ThumbnailImageListener(row.avatarView));
                }

                 // Image and video messages replace the text bubble with a tappable thumbnail in
                 // mediaView.
                 if (info.getType() == MessageInfo.TYPE_IMAGE || info.getType() == MessageInfo.TYPE_VIDEO) {
                     row.contentLayout.setVisibility(View.GONE);
                  row.mediaView.setVisibility(View.VISIBLE);
                   app.elbedor.holder.ManagerHolder.manager.getOrCreateInstance().loadThumbnail(info.getUrl(), row.mediaView);
              row.mediaView.setOnClickListener(new AudioMessageClickListener(this, info, 1));
                  row.mediaView.setOnCreateContextMenuListener(new ChatMessageContextMenuListener(this, info, 0));
                } else if (info.getType() == 1 || info.getType() == 7) {
                     if (TextUtils.isEmpty(info.getImage())) {
                        row.badgeView.setVisibility(View.GONE);
                     row.nameView.setMovementMethod(LinkMovementMethod.getInstance());
                       Spanned content;
                       // Newlines become <br /> tags first, because HTML parsing would otherwise
                       // collapse them into spaces.
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                          content = com.google.android.material.appbar.HtmlHelper.fromHtml(info.getMessage().replace("\n", "<br />"));
                        } else {
                              content = Html.fromHtml(info.getMessage().replace("\n", "<br />"));
                        }

                        row.nameView.setText(content);
                                // Runs after setText so the link handling works on the already
                                // parsed HTML text.
                                Utils.applyTextLinks(this.activity, row.nameView, this.noticeText);
                          row.nameView.setOnCreateContextMenuListener(new ChatMessageContextMenuListener(this, info, 3));
                     } else {
                           row.contentLayout.setVisibility(View.GONE);
                        row.badgeView.setVisibility(View.VISIBLE);
                        app.elbedor.holder.ManagerHolder.manager.getOrCreateInstance().loadThumbnail(info.getImage(), row.badgeView);
                       String imageUrl = info.getUrl();
                           ViewGroup.LayoutParams imgLayoutParams = row.badgeView.getLayoutParams();
                      // Width and height are set on the existing layout params. For example, with
                      // imageMaxWidth 891 and getHeight() 142, the height is 891 * 142 / 284 = 445
                      // after integer division.
                      imgLayoutParams.width = this.imageMaxWidth;
                            ViewGroup.LayoutParams heightParams = row.badgeView.getLayoutParams();
                          // scale the image height to the display width
                          heightParams.height = this.imageMaxWidth * info.getHeight() / 284;
                               row.badgeView.setOnCreateContextMenuListener(new ChatMessageContextMenuListener(this, info, 3));
                         row.badgeView.setOnClickListener(new ActionClickListener(this, imageUrl, 6));
                      }
                }

                 // Only non-customer-service messages in state 6 get the error rendering: the
                 // send_error text in gray, and a tap on the bubble is handled by
                 // AudioMessageClickListener with mode 0.
                 if (info.getFrom() < this.systemIdMin || info.getFrom() > this.systemIdMax) {
                  if (info.getState() == 6) {
                     String errorText = this.activity.getString(R.string.send_error);
                         CharSequence spanned = this.textFormatter.buildEmojiSpans(errorText);
                            row.nameView.setText(spanned);
                            // This gray overrides the color restored above; the next bind of this
                            // row restores the original colors from the tag.
                            row.nameView.setTextColor(Color.parseColor("#919191"));
                            row.contentLayout.setOnClickListener(new AudioMessageClickListener(this, info, 0));
                   }
                }

                row.contentLayout.setOnCreateContextMenuListener(new EmptyContextMenuListener());
            } else {
                   // Own message: footer layout, with state icons chosen by the send state.
                   row.headerLayout.setVisibility(View.GONE);
              row.footerLayout.setVisibility(View.VISIBLE);
                  row.likeIcon.setVisibility(View.VISIBLE);
                 // States 1 and 3 hide all status icons, 2 shows two loading animations, and 4
                 // shows the cover and play icons. Other states keep likeIcon visible and leave
                 // the rest as the recycled row had them.
                 switch (info.getState()) {
                    case 1:
                    case 3:
                      row.likeIcon.setVisibility(View.GONE);
                        row.commentIcon.setVisibility(View.GONE);
                           row.coverView.setVisibility(View.GONE);
                      row.playIcon.setVisibility(View.GONE);
                            row.levelIcon.setVisibility(View.GONE);
                      row.vipBadge.setVisibility(View.GONE);
                         break;
                    case 2:
                        row.levelIcon.setVisibility(View.VISIBLE);
                        row.levelIcon.setImageResource(R.drawable.sendlist_icon_loading);
                           // The cast requires sendlist_icon_loading to be an AnimationDrawable.
                           // AnimationDrawable.start() has no effect while the animation is
                           // already running, so it is stopped first to make it restart from the
                           // first frame.
                           AnimationDrawable loadingAnimation = (AnimationDrawable) row.levelIcon.getDrawable();
                      if (loadingAnimation.isRunning()) {
                       loadingAnimation.stop();
                        }
                            loadingAnimation.start();
                   row.vipBadge.setVisibility(View.VISIBLE);
                       row.vipBadge.setImageResource(R.drawable.sendlist_icon_loading);
                          loadingAnimation = (AnimationDrawable) row.vipBadge.getDrawable();
                      if (loadingAnimation.isRunning()) {
                      loadingAnimation.stop();
                    }

                         loadingAnimation.start();
                      row.likeIcon.setVisibility(View.GONE);
                         row.commentIcon.setVisibility(View.GONE);
                          row.coverView.setVisibility(View.GONE);
                      row.playIcon.setVisibility(View.GONE);
                        break;
                    case 4:
                        row.coverView.setVisibility(View.VISIBLE);
                    row.playIcon.setVisibility(View.VISIBLE);
                         row.levelIcon.setVisibility(View.GONE);
                 row.vipBadge.setVisibility(View.GONE);
                        row.likeIcon.setVisibility(View.GONE);
                         row.commentIcon.setVisibility(View.GONE);
               }

           // Own image or video: the thumbnail goes into shareIcon with a tap handler, and the
           // user's own avatar is shown in deleteIcon.
           if (info.getType() == MessageInfo.TYPE_IMAGE || info.getType() == MessageInfo.TYPE_VIDEO) {
                     row.actionLayout.setVisibility(View.GONE);
                   row.replyLayout.setVisibility(View.VISIBLE);
                     app.elbedor.holder.ManagerHolder.manager.getOrCreateInstance()
                         .loadThumbnail(info.getUrl(), row.shareIcon);
                    this.imageLoader.displayImage(this.selfAvatar, row.deleteIcon, new ThumbnailImageListener(row.deleteIcon));
                  row.shareIcon.setOnClickListener(new AudioMessageClickListener(this, info, 1));
                    row.shareIcon.setOnCreateContextMenuListener(new ChatMessageContextMenuListener(this, info, 1));
              } else {
                     row.actionLayout.setVisibility(View.VISIBLE);
                   row.replyLayout.setVisibility(View.GONE);
                     // Own text goes into countView as plain text, with no HTML parsing or link
                     // handling.
                     row.countView.setText(info.getMessage());
                   this.imageLoader.displayImage(this.selfAvatar, row.deleteIcon, new ThumbnailImageListener(row.deleteIcon));
                       row.countView.setOnCreateContextMenuListener(new ChatMessageContextMenuListener(this, info, 2));
               }
          }

            // A null entry skips all binding and returns the row with only the resets above
            // applied.
            return convertView;
        }
        return convertView;
    }
}
