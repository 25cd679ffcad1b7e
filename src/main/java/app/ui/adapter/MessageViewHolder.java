/*
 * Holds one message row's views; MessageListAdapter.getView fills it on inflation and stores it as
 * the row's tag.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class MessageViewHolder {
   public TextView unreadView;
   public ImageView avatarView;
   public TextView nicknameView;
   public TextView flagView;
   public TextView contentView;
   public TextView timeView;
   public ImageView genderIcon;
   public ImageView vipIcon;
}
