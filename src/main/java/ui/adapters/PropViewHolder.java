/*
 * Holds references to the views of one prop cell, such as frame, icon, several text labels and two
 * LinearLayout rows, so an adapter can rebind a recycled cell without repeated view lookups.
 */
package ui.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PropViewHolder {
    public RelativeLayout frame;
    public RelativeLayout container;
    public ImageView icon;
    public TextView nameText;
    public TextView levelText;
    public TextView priceText;
    public LinearLayout bottomRow;
    public TextView countText;
    public TextView actionText;
    public TextView discountText;
    public TextView hintText;
    public LinearLayout extraRow;
    public TextView statusText;
    public TextView lineText;
    public ImageView badge;
    public TextView tipText;
}
