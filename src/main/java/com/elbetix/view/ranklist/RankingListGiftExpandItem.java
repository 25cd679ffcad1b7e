/*
 * One ranking row showing an avatar, a name, a level icon and a rank value, with an optional rank
 * badge and decoration image. The constructor inflates the layout and then binds the views.
 * setData(null) resets the row to placeholders so a reused row shows no stale data. Otherwise it
 * fills the views, runs a live animation for anchors who are on show, and sets an avatar click
 * that enters the room or opens a profile.
 */
package com.elbetix.view.ranklist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.domain.RankListInfo;
import com.elbetix.room.RoomEnterHelper;
import com.elbetix.ui.R;
import com.elbetix.mycard.activity.UserProfileActivity;
import app.ui.adapter.AvatarImageListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.showself.utils.Utils;

public class RankingListGiftExpandItem extends RelativeLayout {

    private ImageView rankImg;
    private ImageView levelIcon;
    private TextView rankingText;
    private TextView nameText;
    private TextView valueText;
    private RelativeLayout rootLayout;
    private ImageView background;
    private ImageLoader imageLoader;
    private ImageView livingIcon;

    public RankingListGiftExpandItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankingListGiftExpandItem(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        initViews();
    }

    private void initViews() {
        imageLoader = ImageLoader.getInstance(getContext());
        rootLayout = (RelativeLayout) findViewById(R.id.rl_child);
        rankImg = (ImageView) findViewById(R.id.iv_anchor_rank_img);
        rankingText = (TextView) findViewById(R.id.iv_anchor_rank_ranking);
        nameText = (TextView) findViewById(R.id.iv_anchor_rank_name);
        levelIcon = (ImageView) findViewById(R.id.iv_anchor_rank_lev);
        valueText = (TextView) findViewById(R.id.iv_anchor_rank_value);
        background = (ImageView) findViewById(R.id.imageView1);
        // The root background is cleared once at setup, so only the badge and decoration image
        // decorate the row.
        rootLayout.setBackgroundDrawable(null);
        livingIcon = (ImageView) findViewById(R.id.iv_rank_anchor_living);
    }

    /**
     * Removing the click listener keeps an emptied row from opening a previous entry.
     */
    private void resetViews() {
        rankImg.setImageResource(R.drawable.default_avatar_rank);
        levelIcon.setImageResource(0);
        nameText.setText("");
        valueText.setText("");
        livingIcon.setVisibility(View.GONE);
        rankImg.setOnClickListener(null);
    }

    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.starrank_second_layout, this);
    }

    /**
     * Level 0 gets the silver badge and every other value the copper one; the decoration image is
     * also made visible, and showDecor can hide it later.
     */
    public void setRankBackground(int level) {
        if (level == 0) {
            rankingText.setBackgroundResource(R.drawable.rank_child_silver);
        } else {
            rankingText.setBackgroundResource(R.drawable.rank_child_copper);
        }
        background.setVisibility(View.VISIBLE);
    }

    public void showDecor(boolean show) {
        background.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The lint suppression covers passing an animation resource to setImageResource below.
     */
    @SuppressLint("ResourceType")
    public void setData(final RankListInfo info) {
        if (info == null) {
            resetViews();
            return;
        }
        // Rank value 5 shows as "X5", or as "5X" in right-to-left layouts.
        if (Utils.isRightToLeft()) {
            valueText.setText(info.getRank_value() + "X");
        } else {
            valueText.setText("X" + info.getRank_value());
        }
        nameText.setText(info.getUsername());
        imageLoader.displayImage(info.getAvatar(), rankImg,
                new AvatarImageListener(rankImg));
        // Role type 1 uses the anchor level icon and may show the live badge; every other role
        // uses the user level icon and hides the badge.
        if (1 == info.getRole_type()) {// 主播
            imageLoader.displayImage(Utils.getAnchorLevelUrl(info.getCredit()),
                    levelIcon);
            if (info.isOnShow()) {
                livingIcon.setVisibility(View.VISIBLE);
                // The cast only works because this resource is a frame animation; stopping first
                // makes the animation restart from its first frame when the row is bound again.
                livingIcon.setImageResource(R.anim.rank_showing);
                AnimationDrawable animationDrawable = (AnimationDrawable) livingIcon
                        .getDrawable();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();
            } else {
                livingIcon.setVisibility(View.GONE);
            }
        } else {
            // 用户
            livingIcon.setVisibility(View.GONE);
            imageLoader.displayImage(Utils.getUserLevelUrl(info.getCredit()),
                    levelIcon);
        }

        rankImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The check runs against the info captured at bind time: an anchor on show enters
                // the room by room id, and anyone else opens the profile by uid.
                if (1 == info.getRole_type() && info.isOnShow()) {// 主播
                    RoomEnterHelper.enterRoom(getContext(), info.getRoomid());
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UserProfileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", info.getUid());
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

}
