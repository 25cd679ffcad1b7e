/*
 * Plain holder of six view references for a message row, with no behaviour; each field stays null
 * until assigned.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MessageItemViews {

    public RelativeLayout layout;
    public ImageView icon;
    public TextView title;

    public MessageItemViews() {
    }

    public TextView itemName;
    public ImageView imageView;
    public RelativeLayout rl_income_pop_item;
}
