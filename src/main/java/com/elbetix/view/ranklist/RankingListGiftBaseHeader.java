/*
 * Header for a gift ranking list. The constructor inflates the layout into this view before
 * looking up its children, since findViewById needs them to exist. A subclass that overrides
 * inflateLayout must therefore supply the same ids. setData fills the views from a RankListInfo
 * and makes the avatar open a user profile.
 */
package com.elbetix.view.ranklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.domain.RankListInfo;
import com.elbetix.ui.R;
import com.elbetix.mycard.activity.UserProfileActivity;
import app.ui.adapter.AvatarImageListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class RankingListGiftBaseHeader extends RelativeLayout {
	
	public RankingListGiftBaseHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RankingListGiftBaseHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
		initViews();
	}
	
	private ImageView avatar;
	private TextView giftNum;
	private ImageView giftPic;
	private Context context;
	private ImageLoader imageLoader;
	private  View avatarFg;
	private RelativeLayout avatarLayout;
	private TextView giftName;
	private ImageView level;
	
	private void initViews() {
		context = getContext();
		imageLoader = ImageLoader.getInstance(context);
		avatarFg = findViewById(R.id.view_avatar_fg);
		giftPic = (ImageView) findViewById(R.id.iv_gift_pic);
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		giftNum = (TextView) findViewById(R.id.tv_gift_num);
		giftName = (TextView) findViewById(R.id.iv_gift_name);
		level = (ImageView) findViewById(R.id.iv_level);
	}

	protected void inflateLayout() {
		LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_gift_base_layout,
				this);
	}
	
	/**
	 * Images load through the shared ImageLoader, and the avatar falls back to a default drawable.
	 * The rank value is turned into text by concatenation. Each call replaces the avatar listener
	 * with one bound to the newest info.
	 */
	public void setData(final RankListInfo info) {
		imageLoader.displayImage(info.getGift_image(), giftPic);
		giftNum.setText("" + info.getRank_value() );
		giftName.setText(info.getUsername());
		imageLoader.displayImage(info.getAvatar(), avatar, R.drawable.defalt_big_image, new AvatarImageListener(avatar));
		imageLoader.displayImage(info.getCredit_url(), level);
		imageLoader.displayImage(info.getCredit_url(), level);
		avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The enter and exit calls bracket the click so the instrumentation can
						// time it.
						NBSActionInstrumentation.onClickEventEnter(v, this);
						Intent intent = new Intent();
						intent.setClass(context,UserProfileActivity.class);
						Bundle bundle = new Bundle();
						// The profile screen receives the user's id under the key "uid".
						bundle.putInt("uid", info.getUid());
						intent.putExtras(bundle);
						context.startActivity(intent);
						NBSActionInstrumentation.onClickEventExit();
					}
				});
	}

}
