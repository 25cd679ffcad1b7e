/*
 * Holds view references for one gift row (name, price, description, gift, VIP and flag images, and
 * a container) plus three text and icon pairs. It has no behaviour; callers fill and read the
 * fields.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GiftItemHolder {

    public TextView nameText;
    public TextView priceText;
    public TextView descText;
    public ImageView giftImage;
    public ImageView vipImage;
    public ImageView flagImage;
    public LinearLayout container;

    public TextView firstText;
    public ImageView firstIcon;
    public ImageView secondIcon;
    public TextView secondText;
    public TextView thirdText;
    public ImageView thirdIcon;
}
