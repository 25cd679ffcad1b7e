/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, chosen by
 * comparing the "uid" extra with the login. onCreate inflates a header view and binds its widgets.
 * The own page gets an edit button and no bottom bar, and another user's page gets the chat,
 * live-room and follow controls. It then asks for the page data as task 1004. Replies come back
 * through requestListener and refresh, which posts a DispatchTask onto the UI thread. Follow and
 * unfollow are sent as task 10052 with type 1 or 2. The relation value from pageInfo drives both
 * the follow button style and whether tapping it follows at once or opens an unfollow popup. A
 * broadcast receiver for profile and photo updates is registered in onCreate and removed in
 * onDestroy. Activity and permission results are passed to photoHelper when one is set.
 */
package com.elbetix.mycard.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ScreenBroadcastReceiver;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetix.contribution.ContributionActivity;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.UserPageInfo;
import com.elbetix.ui.activity.MedalMoreActivitys;
import com.elbetix.ui.activity.MotoringMoreActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.TextSlidTab;
import com.elbetix.view.swipeview.SwipeMenuListView;
import com.showself.utils.Utils;

import java.util.HashMap;

import app.live.tasks.DispatchTask;
import app.live.tasks.MessageDispatcher;

import app.base.BaseActivity;

import app.photo2.ListLoader;
import app.photo2.PictureSourcePicker;

import app.dialog.TaggedHolder;

import app.image.GlideImageLoader;

import app.elbedor.holder.ManagerHolder;

import app.net.MapHolder;

import app.range.RoomNavigator;

/*
 * 个人信息页
 */
public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
	// 解析返回的数据
    public UserPageInfo pageInfo;
	// 是否为本人页面
	public boolean isSelf = false;
	// 个人信息
	public LoginResultInfo loginInfo;
	// 参数
    public int userId;
	// 本人个人页
    public ImageView settingsImage, editImage, moreImage, shareImage;
    public TextView refereeText, nameView;
    public ImageView editButton;

    // 查看他人页
	public LottieAnimationView animationView;

	public ImageView coverImage, backImage, levelImage, medalImage, decorImage, badgeImage,
            motoringImage, vipImage, avatarImage;
	public TextView followingText, fansText, postsText, bioText;
    public TextView followingCountText, fansCountText;

	// 底部悬浮跟随关注按钮
	public LinearLayout bottomBar;
    public LinearLayout followButton;
	public ImageView followButtonIcon;
	public TextView followButtonText;
	/**
	 * Holds the unfollow popup while it is open, so a tap on its item can dismiss it and clear the
	 * field.
	 */
	public PopupWindow followPopup = null;
	/**
	 * Set by finishWithFollowResult: 1 when relationType is 2 or 3, otherwise 2. It is returned to
	 * the caller as the "followType" result extra.
	 */
	public int followType = 0;

	// 是否正在请求用户页面
	public boolean isLoading = false;
	public SwipeMenuListView swipeList;
	public ListLoader headerAdapter;
	public ListView contentList;
	public GlideImageLoader userInfoSource;
	public int avatarSize, largeSize;
	// 修改头像相关----------
	public PictureSourcePicker photoHelper;
	public ConfirmDialog imageLoader;
    /**
     * Shared listener for both the page request (1004) and follow actions (10052), so one
     * dispatcher receives every reply this screen asks for.
     */
    public final MessageDispatcher requestListener = new MessageDispatcher(this, 8);
    public View headerView;

	public static final int NO_FLAGS = 0;
	public TextSlidTab profileTab;
	public int pageIndexDefault = 0;
    /**
     * Read only by finishWithFollowResult to choose followType.
     */
    public int relationType;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_layout);
        AppUtils.applyTransparentStatusBar(this);
        loginInfo = AppUtils.getLoginInfo();
        userInfoSource = ManagerHolder.manager.getOrCreateInstance();
        userId = getIntent().getIntExtra("uid", 0);
        // A missing "uid" extra gives 0, which matches the login only if the logged-in id is also
        // 0.
        isSelf = userId == loginInfo.getUserId();

		avatarSize = Utils.getColor(R.color.color_0059);
		largeSize = Utils.getColor(R.color.color_0131);

		// 注册更新个人信息、头像广播
		updateReceiver = new ScreenBroadcastReceiver(this, 9);
		IntentFilter updateFilter = new IntentFilter();
		// One receiver listens for both actions: the profile-update action and its ".photo"
		// variant.
		updateFilter.addAction("com.showself.updata");
		updateFilter.addAction("com.showself.updata.photo");
		Utils.registerReceiver(this, updateReceiver, updateFilter);

		// 头部背景
        headerView = LayoutInflater.from(this).inflate(R.layout.top_info_layout, null);
        ImmersiveStatusBar immersiveStatusBar = headerView.findViewById(R.id.status_bar);
        if (immersiveStatusBar != null) {
            AppUtils.applyActivityStatusBarColor(UserProfileActivity.this, immersiveStatusBar, R.color.transparent);
        }
		coverImage = headerView.findViewById(R.id.iv_user_head_icon);
        // Makes the cover square: on a 1080-pixel-wide screen its height becomes 1080 pixels.
        coverImage.getLayoutParams().height = AppUtils.getScreenWidth();

		backImage = headerView.findViewById(R.id.iv_back_image);
		shareImage = headerView.findViewById(R.id.ib_share);
		moreImage = headerView.findViewById(R.id.ib_more);
		settingsImage = headerView.findViewById(R.id.ib_settings);

		editImage=headerView.findViewById(R.id.ib_eiditor);
		refereeText = headerView.findViewById(R.id.item_txt_title);
		headerView.findViewById(R.id.v_3).setOnClickListener(this);
		followingCountText = headerView.findViewById(R.id.item_txt_follow_count);
		fansCountText = headerView.findViewById(R.id.item_txt_fans_count);
		// Taken from the activity layout rather than the header, like the other bottom-bar
		// controls below.
		bottomBar = findViewById(R.id.rl_ageV_toud);

		medalImage = headerView.findViewById(R.id.iv_settings);
        medalImage.setOnClickListener(this);
        motoringImage = headerView.findViewById(R.id.iv_intro_moto_only);
        motoringImage.setOnClickListener(this);
        profileTab = headerView.findViewById(R.id.hTab_1);

		if (isSelf) {
			editButton = headerView.findViewById(R.id.ll_follow);
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(this);
			// On one's own page, clears all margins of the str_more layout while the bottom bar is
			// hidden.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RelativeLayout) findViewById(R.id.str_more)).getLayoutParams();
			params.setMargins(0, 0, 0, 0);
			// 隐藏底部悬浮栏
			bottomBar.setVisibility(View.GONE);
		} else {
			medalImage.setVisibility(View.GONE);
			motoringImage.setVisibility(View.GONE);
			// 显示底部悬浮栏，他人资料页隐藏勋章和座驾
			bottomBar.setVisibility(View.VISIBLE);
			animationView = headerView.findViewById(R.id.iv_level_score_lottie);
			animationView.setOnClickListener(this);
			// The chat, follow, icon and label views are bound only in this branch, so they stay
			// null on one's own page.
			findViewById(R.id.ib_paper_plane).setOnClickListener(this);
			followButton = findViewById(R.id.ll_personal_intro_add_follow);
			followButton.setOnClickListener(this);
			followButtonIcon = findViewById(R.id.iv_paper_plane);
			followButtonText = findViewById(R.id.tv_add_follow);
		}

		followingText = headerView.findViewById(R.id.item_txt_title_follow_count);
		followingText.setOnClickListener(this);
		headerView.findViewById(R.id.item_txt_follow_unit_name).setOnClickListener(this);
		fansText = headerView.findViewById(R.id.item_txt_title_fans_count);
		fansText.setOnClickListener(this);
		headerView.findViewById(R.id.item_txt_fans_unit_name).setOnClickListener(this);
		postsText = headerView.findViewById(R.id.item_txt_profile_items_count);
		bioText = headerView.findViewById(R.id.profile_items_count);

		// 设置自定义字体
		followingText.setTypeface(app.base.AppUtils.getBoldTypeface(this));
		fansText.setTypeface(app.base.AppUtils.getBoldTypeface(this));
		postsText.setTypeface(app.base.AppUtils.getBoldTypeface(this));
		nameView = headerView.findViewById(R.id.item_txt_profile_article_content);
		nameView.setTypeface(app.base.AppUtils.getBoldTypeface(this));
		nameView.setOnClickListener(this);
		avatarImage = headerView.findViewById(R.id.iv_level);
		levelImage = headerView.findViewById(R.id.item_img_picture);
		badgeImage = headerView.findViewById(R.id.item_img_avatar);
		vipImage = headerView.findViewById(R.id.commentNum);
		decorImage = headerView.findViewById(R.id.tv_create_article);
		headerView.findViewById(R.id.ib_return).setOnClickListener(this);

		contentList = findViewById(R.id.profile_list);
		swipeList = findViewById(R.id.swipe_list);
		// Called last, once every header and list view has been bound.
		requestUserPage(userId);
	}

	@Override
	public final void refresh(Object... params) {
		// Results that arrive after the activity is finishing or destroyed are dropped; otherwise
		// they are handled on the UI thread.
		if (!isFinishing() && !isDestroyed()) {
			runOnUiThread(new DispatchTask(this, params, 2));
		}
	}

	/**
	 * Asks for the page of uid with parameters fuid=uid and type=1 under task id 1004. Repeat
	 * calls are ignored while isLoading is true.
	 */
	public final void requestUserPage(int uid) {
		int pageId;
        if (!isLoading) {
			isLoading = true;
            HashMap<String, Object> map = new HashMap<>();
            map.put("fuid", uid);
			map.put("type", 1);
            pageId = 1004;
            MapHolder mapHolder = new MapHolder(map, pageId);
            addTask(mapHolder, this, requestListener);
        }
    }

	/**
	 * Only records the result for the caller, RESULT_OK with "followType" and "id"; it does not
	 * close the activity. It then restyles the follow button.
	 */
	public final void finishWithFollowResult() {
		if (relationType == 2 || relationType == 3) {
			followType = 1;
		} else {
			followType = 2;
		}
		Intent retIntent = new Intent();
		retIntent.putExtra("followType", followType);
		retIntent.putExtra("id", userId);
		setResult(Activity.RESULT_OK, retIntent);
		updateFollowButton();
	}

	/**
	 * Relation 0 or 1 shows the white "follow" style, and 2 or 3 shows the grey "unfollow" style.
	 * Any other value, or a null pageInfo, leaves the button as it is.
	 */
	public final void updateFollowButton() {
		if(pageInfo!=null) {
			if (pageInfo.getRelation() == 0 || pageInfo.getRelation() == 1) {
				followButton.setBackgroundResource(R.drawable.border_add_follow);
				followButtonIcon.setBackgroundResource(R.drawable.waldrenddd);
				followButtonText.setText(R.string.user_add_follow);
				followButtonText.setTextColor(Color.WHITE);
			} else if (pageInfo.getRelation() == 2 || pageInfo.getRelation() == 3) {
				followButton.setBackgroundResource(R.drawable.border_cancel_follow);
				followButtonIcon.setBackgroundResource(R.drawable.waldreddd);
				followButtonText.setText(R.string.user_cancel_follow);
				followButtonText.setTextColor(Color.parseColor("#cccccc"));
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 修改头像相关
		super.onActivityResult(requestCode, resultCode, data);
		// When no photo picker is active, activity results are ignored apart from the super call.
		if (photoHelper != null) {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					// Request 1 returns a content Uri, which is turned into a file path through
					// the picker's host before the preview opens.
					case 1: {
						Uri selectedImage = data.getData();
						if (selectedImage != null) {
							String selectedPath = ImageFileUtils.getFilePathFromUri(photoHelper.host, selectedImage);
							photoHelper.openPreview(selectedPath);
						} else {
							Utils.showToast(R.string.choose_picture_failed);
						}
						break;
					}
					// Request 2 reads no returned data; it previews the path already stored in
					// ImageFileUtils.currentImagePath.
					case 2: {
						photoHelper.openPreview(ImageFileUtils.currentImagePath);
						break;
					}
					default:
						break;
				}
			}
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (photoHelper != null) {
			// Permission results go on only when both the picker and its permission helper exist.
			TaggedHolder permissionHolder = photoHelper.permissionHelper;
			if (permissionHolder != null) {
				permissionHolder.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * type 1 follows and type 2 unfollows, as the callers show. The target uid comes from
	 * pageInfo, so callers check that pageInfo is not null first.
	 */
	public final void sendFollowAction(int type) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("fuid", pageInfo.getUid());
		map.put("type", type);
		MapHolder mapHolder = new MapHolder(map, 10052);
		addTask(mapHolder, this, requestListener);
	}

	public ScreenBroadcastReceiver updateReceiver;

	@Override
	public final void onDestroy() {
        super.onDestroy();
		// Unregisters the receiver registered in onCreate.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
        }
    }

    @Override
	public void onClick(View view) {
		// Drops taps that come too close together, so each handler below runs at most once per
		// quick double tap.
		if (!Utils.isFastDoubleClick()) {
			int id = view.getId();
			if (id == R.id.ib_return) {
				finish();
			}else if (id == R.id.ib_paper_plane) {// 消息
				if (pageInfo != null) {
					Intent intent = new Intent();
					intent.setClass(this, ChatActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("fuid", pageInfo.getUid());
					bundle.putString("favatar", pageInfo.getAvatar());
					bundle.putInt("relation", pageInfo.getRelation());			//加个字段判断是不是好友
					bundle.putString("fnickname", pageInfo.getUsername());
					bundle.putInt("f_gender", pageInfo.getGender());
					bundle.putInt("skip_type", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}else if (id == R.id.v_3) {
				if (pageInfo != null) {
					// Concatenation turns the numeric referee id into text, for example 12345
					// becomes "12345". The "%s" format then leaves it unchanged.
					String inviteCode = "" + pageInfo.getReferee_showid();
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					String shareInfo = String.format("%s", inviteCode);
					ClipData data = ClipData.newPlainText("text", shareInfo);
					cm.setPrimaryClip(data);
					Utils.showToast(R.string.closed_copy_link);
				}
			}else if (id == R.id.iv_level_score_lottie) {// 进入直播间
                    // Opens the live room whose id is in the loaded page data.
                    RoomNavigator.enterRoom(this, pageInfo.getRoomid(), 6, "", 0);
			}else if (id == R.id.ll_follow) {//个人中心按钮
				Intent intent=new Intent();
                intent.setClass(this, ProfileActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
			}else if (id == R.id.item_txt_profile_article_content) {//贡献榜
                Intent intent=new Intent();
                intent.setClass(this, ContributionActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
			}else if (id == R.id.iv_intro_moto_only) {//座驾
                Intent intent=new Intent();
                intent.setClass(this, MotoringMoreActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
			}else if (id == R.id.iv_settings) {//勋章
                Intent intent=new Intent();
                intent.setClass(this, MedalMoreActivitys.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id", userId);
                intent.putExtras(bundle);
                startActivity(intent);
			}else if (id == R.id.item_txt_follow_unit_name || id == R.id.item_txt_title_follow_count) {// 关注页
                Intent intent=new Intent(this, FollowAndFansActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("isFollow", true);
                startActivity(intent);
			}else if (id == R.id.item_txt_fans_unit_name || id == R.id.item_txt_title_fans_count) {// 粉丝页
                Intent intent=new Intent(this, FollowAndFansActivity.class);
                intent.putExtra("id", userId);
                intent.putExtra("isFollow", false);
                startActivity(intent);
			}else if (id == R.id.ll_personal_intro_add_follow) {
				// 关注或取关
				if(pageInfo !=null) {
					// Relation 0 or 1 follows straight away; 2 or 3 opens a popup whose item must
					// be tapped to unfollow.
					if ((pageInfo.getRelation() == 0 || pageInfo.getRelation() == 1)) {
						// 无关系或被关注，进行关注操作
						sendFollowAction(1);
					} else if (pageInfo.getRelation() == 2 || pageInfo.getRelation() == 3) {
						// 已关注或者互相关注，滑动布局
						View popView = View.inflate(this, R.layout.popup_ojo, null);
						TextView cancleFriendView = popView.findViewById(R.id.notification_item);
						cancleFriendView.setOnClickListener(this);
						// Measuring with 0, which is MeasureSpec.UNSPECIFIED, gives the popup's
						// natural height, needed to place it above the button.
						popView.measure(0, 0);
						int popupHeight = popView.getMeasuredHeight();

						PopupWindow groupPopup = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// A non-null background lets the focusable popup close on an outside touch
						// or the back key.
						groupPopup.setBackgroundDrawable(new BitmapDrawable());
						int[] location = new int[2];
						followButton.getLocationInWindow(location);
						followButton.measure(0, 0);

						groupPopup.setClippingEnabled(true);
						groupPopup.setFocusable(true);
						groupPopup.setAnimationStyle(R.style.slid_menu_anim);
						// Places the popup's bottom just over the button's top, overlapping it by
						// 3dp. For example, a button top at y=1800, a popup 150px tall and 3dp=9px
						// give y=1659.
						groupPopup.showAtLocation(followButton, Gravity.NO_GRAVITY,
								location[0], location[1] - popupHeight + AppUtils.dpToPxDefault(3));
						// Stored so the notification_item branch can dismiss this popup.
						followPopup = groupPopup;
					}
				}
			}else if (id == R.id.notification_item) {
				if(pageInfo !=null) {
					// The relation is checked again, so the unfollow action is sent only while the
					// page still shows a follow of 2 or 3.
					if (pageInfo.getRelation() == 2 || pageInfo.getRelation() == 3) {
						// 取消关注
						sendFollowAction(2);
						followPopup.dismiss();
						followPopup = null;
					}
				}
			}
		}
	}
}
