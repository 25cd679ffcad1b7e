/*
 * Holder for the icon and four text views of one chat row.
 */
package app.base;

import android.widget.ImageView;
import android.widget.TextView;

public final class ChatItemViews {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public TextView timeText;
    public TextView badgeText;
}
