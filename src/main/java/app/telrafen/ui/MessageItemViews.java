/*
 * Plain holder for one message row's views, size and padding values, plus a queue and a playing
 * flag. It has no behaviour of its own; other classes read and write its fields directly.
 */
package app.telrafen.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class MessageItemViews {
    public int duration;
    public RelativeLayout rootLayout;
    public RelativeLayout containerLayout;
    public RelativeLayout contentLayout;
    public int type;
    public int paddingRight;
    public int paddingLeft;
    public boolean visible;
    public int maxWidth;
    public TextView messageView;
    public TextView bodyView;
    public ArrayList items;
    public ImageView badgeView;
    public TextView timeView;
    public TextView nameView;
    public ImageView iconView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public ImageView avatarView;
    /** Catch rewards waiting to be shown in this row while one is playing. */
    public final ArrayList waitingList = new ArrayList();
    public boolean playing;
}
