/*
 * Plain holder for one row's avatar, title and subtitle text, and accept and reject buttons.
 */
package app.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActionRowHolder {
   public ImageView avatarView;
   public TextView titleView;
   public TextView subtitleView;
   public Button acceptButton;
   public Button rejectButton;
}
