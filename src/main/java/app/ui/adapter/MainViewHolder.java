/*
 * Plain holder of view references with public fields only and no behavior. The fields form four
 * rows (header, section, footer and bottom), plus a layout and four numbered gift slots. Whoever
 * inflates the layout assigns the fields directly.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MainViewHolder {
    public LinearLayout container;
    /**
     * Each of the four rows has the same set of fields: a layout, an icon, a badge, a title, a
     * subtitle and a count.
     */
    public RelativeLayout headerLayout;
    public ImageView iconView;
    public ImageView badgeView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public RelativeLayout sectionLayout;
    public ImageView sectionIcon;
    public ImageView sectionBadge;
    public TextView sectionTitle;
    public TextView sectionSubtitle;
    public TextView sectionCount;
    public RelativeLayout footerLayout;
    public ImageView footerIcon;
    public ImageView footerBadge;
    public TextView footerTitle;
    public TextView footerSubtitle;
    public TextView footerCount;
    public RelativeLayout bottomLayout;
    public ImageView bottomIcon;
    public ImageView bottomBadge;
    public TextView bottomTitle;
    public TextView bottomSubtitle;
    public TextView bottomCount;

    /**
     * Each numbered gift slot from 1 to 4 groups a layout with an image, a VIP image, a name, a
     * price and a description.
     */
    public LinearLayout ll1;
    public RelativeLayout gift1;
    public ImageView iv_gift_image1;
    public ImageView iv_gift_vip_image1;
    public TextView tv_gift_name1;
    public TextView tv_gift_price1;
    public TextView tv_gift_desc1;
    public RelativeLayout gift2;
    public ImageView iv_gift_image2;
    public ImageView iv_gift_vip_image2;
    public TextView tv_gift_name2;
    public TextView tv_gift_price2;
    public TextView tv_gift_desc2;
    public RelativeLayout gift3;
    public ImageView iv_gift_image3;
    public ImageView iv_gift_vip_image3;
    public TextView tv_gift_name3;
    public TextView tv_gift_price3;
    public TextView tv_gift_desc3;
    public RelativeLayout gift4;
    public ImageView iv_gift_image4;
    public ImageView iv_gift_vip_image4;
    public TextView tv_gift_name4;
    public TextView tv_gift_price4;
    public TextView tv_gift_desc4;
}
