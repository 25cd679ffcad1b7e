/*
 * Plain holder of ten public view references for a chat row; it has no logic, and every field
 * stays null until a caller assigns it.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ChatItemViews {

    public RelativeLayout layout;
    public ImageView avatar;
    public TextView timeText;
    public TextView nameText;
    public LinearLayout badgeLayout;
    public TextView badgeText;
    public LinearLayout contentLayout;
    public RelativeLayout extraLayout;
    public ImageView extraImage;
    public TextView extraText;

    public ChatItemViews() {
    }


}
