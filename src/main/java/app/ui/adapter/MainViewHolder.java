package app.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a row with four parallel blocks (header, section, footer and bottom), each with its
 * own icon, badge, title, subtitle and count views.
 */
public final class MainViewHolder {
    public LinearLayout container;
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
}
