/*
 * Plain holder for the views of one feed row: its layout sections, text views, image and icon
 * views, and a loading bar. Nothing here assigns the fields, so each stays null until the code
 * that inflates the row sets it.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FeedRowHolder {
   public TextView nameView;
   public RelativeLayout headerLayout;
   public ImageView levelIcon;
   public TextView countView;
   public LinearLayout contentLayout;
   public ImageView avatarView;
   public ImageView badgeView;
   public RelativeLayout footerLayout;
   public ImageView vipBadge;
   public ImageView mediaView;
   public LinearLayout actionLayout;
   public LinearLayout emptyLayout;
   public TextView titleView;
   public ImageView coverView;
   public ImageView playIcon;
   public ProgressBar loadingBar;
   public LinearLayout replyLayout;
   public ImageView likeIcon;
   public ImageView deleteIcon;
   public ImageView commentIcon;
   public ImageView shareIcon;
}
