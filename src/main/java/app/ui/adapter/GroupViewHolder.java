/*
 * Holds the views of one group row so the rank list can bind a row without looking the views up
 * again. It has no logic, and each field stays null until it is assigned.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of a group row in the expandable rank list.
 */
public final class GroupViewHolder {
    public ImageView parentListItemImage;
    public ImageView emptyListItemImage;
    public ImageView next_parentListItemImage;
    public TextView parentRankNumber;
    public ImageView parentListItemAttestation;
    public TextView parentListItemName;
    public ImageView parentListItemLevel;
    public TextView parentRankValue;
    public ImageView parentNum;
    public LottieAnimationView iv_listen_live_flag;
    public RelativeLayout rl_mylive_group_item;
}
