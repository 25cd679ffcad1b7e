/*
 * Fragment that fills in a user card header: avatar and blurred-style backdrop, nickname, gender,
 * verification text, spend total, copyable ID, signature, live or anchor state, four count-badged
 * tabs and up to three top-contributor avatars. onCreate obtains the image loader and onCreateView
 * inflates and caches rootView, wires the tab clicks and registers a follow broadcast receiver;
 * every setter below looks views up in rootView, so they only work after those two callbacks.
 * setUserInfoAndViewer stores the viewed user, viewer id and login result and then calls
 * renderHeader, which rebinds every view, sets badges and selection and reports the current tab
 * through CardActionListener. renderHeader reads loginResult, which only setUserInfoAndViewer
 * assigns, so that call has to come before setUserInfo. Tab clicks, follow broadcasts and
 * setFansConsumList later update parts of the header in place.
 */
package com.elbetix.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import app.volley.ImageLoader;
import com.elbetix.domain.FansConsumInfo;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.UserPageInfo;
import com.elbetix.room.RoomEnterHelper;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.BaseActivity;
import com.elbetix.contribution.ContributionActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.utils.AppColors;
import com.elbetix.utils.DensityUtils;
import com.elbetix.utils.LogUtils;
import app.dialog.TaggedHolder;
import com.elbetix.utils.UserSession;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.showself.utils.Utils;

import java.util.ArrayList;

/**
 * The public view fields are reassigned on every renderHeader call, so they stay null until the
 * first render has run.
 */
@NBSInstrumented
public class CardHeaderViewFragment extends Fragment
{
    /**
     * Host callback for avatar clicks and tab changes; onDetach clears it, and every call site
     * checks for null, so events after detach are dropped.
     */
    private CardActionListener listener;
    /**
     * Application context taken from the host activity in onCreateView; it is used as the class
     * context for the Intents built in onHeaderClickListener.
     */
    private Context context;

    public LinearLayout tabLayout;
    public ImageView headPortraitView;
    public TextView nickNameView;
    public TextView consumptionView;
    public TextView userIdView;
    public TextView approveIdView;
    public View bottomGrayView;
    public RelativeLayout followFansLayout;
    /**
     * Tab number as used by the click handler: 1 attention, 2 photo, 3 archive, 4 fans.
     */
    private int currentTab;
    /**
     * Login info read from UserSession in onCreateView; only the profile-button branch compares it
     * with viewedUserId, the rest of the code uses loginResult.
     */
    private LoginResultInfo currentLoginInfo;
    /**
     * Id of the user whose card is shown, passed in as viewerId; equality with the logged-in id
     * switches between the own-card and other-user layouts.
     */
    private int viewedUserId;
    /**
     * Replaced wholesale by setFansConsumList; only its first three entries are ever displayed.
     */
    private ArrayList<FansConsumInfo> fansConsumList = new ArrayList<>();
    private BaseActivity activity;
    private UserPageInfo userInfo;
    public ImageView headBackView;
    private LinearLayout headViewLayout;
    private  ImageView moreView;
    /**
     * Forwarded unchanged to ProfileActivity under the "v_url" key.
     */
    private String videoUrl = "";
    private LoginResultInfo loginResult;
    private ImageLoader imageLoader;
    private FollowBroadcastReceiver followReceiver;
    /**
     * Seeded from getFollowings on each render, then moved by one per follow or unfollow
     * broadcast.
     */
    public int followCount = 0;

    /**
     * Image callback that rounds the loaded bitmap with Utils.getRoundBitmap before showing it;
     * load errors are ignored, so the view keeps whatever it showed before.
     */
    public class AvatarImageListener implements ImageLoader.ImageListener
    {
        private ImageView imageView;

        public AvatarImageListener(ImageView imageView)
        {
            this.imageView = imageView;
        }

        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
        {
            Bitmap map = response.getBitmap();
            imageView.setImageBitmap(Utils.getRoundBitmap(map, 0.0F));
        }

        @Override
        public void onErrorResponse(VolleyError error)
        {
        }
    }

    /**
     * Resets all three icons to the default drawable first, then overwrites only the slots that
     * have a non-null entry; with a two-item list the third icon keeps the default.
     */
    private void loadContributionAvatars()
    {
        // 三个头像图标
        ImageView contributionIcon1 = (ImageView) rootView.findViewById(R.id.user_contribution_icon1);
        ImageView contributionIcon2 = (ImageView) rootView.findViewById(R.id.user_contribution_icon2);
        ImageView contributionIcon3 = (ImageView) rootView.findViewById(R.id.user_contribution_icon3);
        imageLoader.displayImage(null, contributionIcon1, R.drawable.user_contribution_default);
        imageLoader.displayImage(null, contributionIcon2, R.drawable.user_contribution_default);
        imageLoader.displayImage(null, contributionIcon3, R.drawable.user_contribution_default);

        // A null list leaves all three icons on the default drawable.
        if (fansConsumList != null)
        {
            if (fansConsumList.size() > 0&&fansConsumList.get(0)!=null)
            {
                imageLoader.displayImage(fansConsumList.get(0).getAvatar(), contributionIcon1, new AvatarImageListener(contributionIcon1));
            }

            if (fansConsumList.size() > 1 && fansConsumList.get(1)!=null)
            {
                imageLoader.displayImage(fansConsumList.get(1).getAvatar(), contributionIcon2, new AvatarImageListener(contributionIcon2));
            }

            if (fansConsumList.size() > 2&& fansConsumList.get(2)!=null)
            {
                imageLoader.displayImage(fansConsumList.get(2).getAvatar(), contributionIcon3, new AvatarImageListener(contributionIcon3));
            }


        }
    }

    /**
     * Shows the tab and sets its icon, and displays the count only when it is above zero; a count
     * of 0, or one decremented below 0, hides the number instead of showing it.
     */
    private void setTabBadge(int tabId, int iconResId, int countNumber)
    {
        View tabContentView = rootView.findViewById(tabId);
        tabContentView.setVisibility(View.VISIBLE);
        TextView countNumberView = (TextView) tabContentView.findViewById(R.id.tv_card_head_show_num);
        if (countNumber > 0)
        {
            countNumberView.setVisibility(View.VISIBLE);
            countNumberView.setText("" + countNumber);
        }
        else
        {
            countNumberView.setVisibility(View.GONE);
        }

        ImageView imgView = (ImageView) tabContentView.findViewById(R.id.iv_user_card_tab_category_title);
        imgView.setImageResource(iconResId);
    }

    /**
     * Selected tabs get the theme colour and a visible underline, unselected ones get #505050 and
     * an INVISIBLE underline, which keeps its space in the layout, unlike GONE.
     */
    private void setTabSelected(int tabId, boolean isSelected)
    {
        View tabContentView = rootView.findViewById(tabId);
        tabContentView.setVisibility(View.VISIBLE);
        ImageView imgView = (ImageView) tabContentView.findViewById(R.id.iv_tab_category_bottom);
        TextView countNumberView = (TextView) tabContentView.findViewById(R.id.tv_card_head_show_num);
        ImageView titleView = (ImageView) tabContentView.findViewById(R.id.iv_user_card_tab_category_title);
        int color = Color.parseColor("#505050");

        if (isSelected)
        {
            color = AppColors.themeColor;
            imgView.setVisibility(View.VISIBLE);
        }
        else
        {
            imgView.setVisibility(View.INVISIBLE);
        }

        countNumberView.setTextColor(color);
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text" and confirms with
     * a short toast.
     */
    private void copyToClipboard(String text)
    {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getActivity(), getString(R.string.copy_success2), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each case returns early when its tab is already current, so a repeat click neither redraws
     * nor notifies; otherwise exactly one tab is marked selected, currentTab is stored and the
     * listener is told.
     */
    private View.OnClickListener onTabClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Enter and exit instrumentation calls are paired, which is why every early return
            // below calls onClickEventExit before leaving.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            switch (v.getId())
            {
                case R.id.user_card_attention_tab:
                    if (currentTab == 1)
                    {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    currentTab = 1;
                    setTabSelected(R.id.user_card_attention_tab, true);
                    setTabSelected(R.id.user_card_photo_tab, false);
                    setTabSelected(R.id.user_card_archive_tab, false);
                    setTabSelected(R.id.user_card_fans_tab, false);
                    break;

                case R.id.user_card_photo_tab:

                    if (currentTab == 2)
                    {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    currentTab = 2;
                    setTabSelected(R.id.user_card_attention_tab, false);
                    setTabSelected(R.id.user_card_photo_tab, true);
                    setTabSelected(R.id.user_card_archive_tab, false);
                    setTabSelected(R.id.user_card_fans_tab, false);
                    break;

                case R.id.user_card_archive_tab:
                    if (currentTab == 3)
                    {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    currentTab = 3;
                    setTabSelected(R.id.user_card_attention_tab, false);
                    setTabSelected(R.id.user_card_photo_tab, false);
                    setTabSelected(R.id.user_card_archive_tab, true);
                    setTabSelected(R.id.user_card_fans_tab, false);
                    break;


                case R.id.user_card_fans_tab:
                    if (currentTab == 4)
                    {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    currentTab = 4;
                    setTabSelected(R.id.user_card_attention_tab, false);
                    setTabSelected(R.id.user_card_photo_tab, false);
                    setTabSelected(R.id.user_card_archive_tab, false);
                    setTabSelected(R.id.user_card_fans_tab, true);
                    break;

                // An unknown id changes nothing but still reaches the listener call below with the
                // unchanged currentTab.
                default:
                    break;
            }

            if (listener != null)
            {
                listener.onTabChanged(currentTab);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Dispatches header clicks by view id: avatar to the listener, the live icon into the viewed
     * user's room, the follow/fans area to ContributionActivity and the update button to
     * ProfileActivity.
     */
    private View.OnClickListener onHeaderClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Intent intent;
            Bundle bundle;
            switch (v.getId())
            {
                case R.id.iv_user_head_portrait:
                    if (listener != null)
                    {
                        listener.onHeadPortraitClick();
                    }
                    break;

                // The live icon is only shown on other users' cards, so this enters the viewed
                // user's room by the room id in userInfo.
                case R.id.tv_nav_right_more:
                    RoomEnterHelper.enterRoom(getActivity(), userInfo.getRoomid());
                    break;

                case R.id.ll_follow_fans_visitant:
                    intent = new Intent();
                    intent.setClass(context, ContributionActivity.class);
                    bundle = new Bundle();
                    // ContributionActivity receives only the viewed user's id under "id".
                    bundle.putInt("id", viewedUserId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.tv_user_update_pf:
                    intent=new Intent();
                    intent.setClass(context, ProfileActivity.class);
                    bundle=new Bundle();
                    bundle.putInt("id",viewedUserId);
                    bundle.putString("v_url",videoUrl);
                    bundle.putSerializable("pageInfo",userInfo);
                    intent.putExtras(bundle);
                    // On the own card the activity is started through the host activity with
                    // request code 512, so the result goes to the activity rather than to this
                    // fragment; for other users no result is expected.
                    if(viewedUserId == currentLoginInfo.getUserId()) {
                        activity.startActivityForResult(intent, 512);
                    }else{
                        startActivity(intent);
                    }
                    break;


                default:
                    break;
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Refreshes only the photo tab badge, leaving selection and other badges untouched.
     */
    public void setPhotoCount(int count)
    {
        setTabBadge(R.id.user_card_photo_tab, R.drawable.icon_usercard_image, count);
    }

    /**
     * Performs no null check itself; renderHeader returns immediately when userInfo is null.
     */
    public void setUserInfo(UserPageInfo info, int selectedTab)
    {
        userInfo = info;
        renderHeader(selectedTab);
    }
    public void setUserInfoAndViewer(UserPageInfo info, int selectedTab, int viewerId, LoginResultInfo loginResultInfo, String showCate, String url)
    {
        // A null info returns before any field is assigned, so the previous user, viewer and URL
        // stay in place.
        if (info == null)
        {
            return;
        }
        userInfo = info;
        videoUrl = url;
        viewedUserId = viewerId;
        loginResult = loginResultInfo;
        renderHeader(selectedTab);
    }

    /**
     * Values 1 to 3 select that tab and deselect fans after the switch; any other value, including
     * 4 and 0, selects the fans tab and returns early.
     */
    private void updateTabSelection(int selectedTab)
    {
        switch (selectedTab)
        {
            case 1:
                setTabSelected(R.id.user_card_attention_tab, true);
                setTabSelected(R.id.user_card_photo_tab, false);
                setTabSelected(R.id.user_card_archive_tab, false);
                break;

            case 2:
                setTabSelected(R.id.user_card_attention_tab, false);
                setTabSelected(R.id.user_card_photo_tab, true);
                setTabSelected(R.id.user_card_archive_tab, false);
                break;

            case 3:
                setTabSelected(R.id.user_card_attention_tab, false);
                setTabSelected(R.id.user_card_photo_tab, false);
                setTabSelected(R.id.user_card_archive_tab, true);
                break;

            default:
                setTabSelected(R.id.user_card_attention_tab, false);
                setTabSelected(R.id.user_card_photo_tab, false);
                setTabSelected(R.id.user_card_archive_tab, false);
                setTabSelected(R.id.user_card_fans_tab, true);
                return;
        }

        setTabSelected(R.id.user_card_fans_tab, false);
    }

    /**
     * Rebinds every header view from userInfo on each call; it needs rootView, imageLoader and
     * loginResult to be set already.
     */
    @SuppressLint("ResourceType")
    private void renderHeader(int selectedTab)
    {
        if (userInfo == null)
        {
            return;
        }
        ImageView maskView= (ImageView) rootView.findViewById(R.id.iv_user_head_portrait_bg);
        maskView.setBackgroundResource(R.drawable.iv_start_avatar_mask);

        headBackView = (ImageView) rootView.findViewById(R.id.iv_card_head_back);
        // Backdrop and cover heights are 323dp plus the status bar height, and the header content
        // gets a top margin of the status bar height so it begins below the status bar.
        headBackView.getLayoutParams().height=DensityUtils.dpToPx(323.0F)+com.elbetix.utils.AppUtils.getStatusBarHeight();

        headViewLayout = (LinearLayout) rootView.findViewById(R.id.rl_usercard_head_view);
        View coverView= rootView.findViewById(R.id.iv_card_head_cover);
        coverView.getLayoutParams().height= DensityUtils.dpToPx(323.0F)+com.elbetix.utils.AppUtils.getStatusBarHeight();
        RelativeLayout.LayoutParams rllp=(RelativeLayout.LayoutParams) headViewLayout.getLayoutParams();
        rllp.topMargin = com.elbetix.utils.AppUtils.getStatusBarHeight();
        headViewLayout.setLayoutParams(rllp);

        headPortraitView = (ImageView) rootView.findViewById(R.id.iv_user_head_portrait);
        String url = userInfo.getAvatar();
        LogUtils.log("888888888888889",url);
        // The portrait goes through AvatarImageListener to be rounded, while the backdrop below
        // reuses the same URL without a listener.
        imageLoader.displayImage(url, headPortraitView, new AvatarImageListener(headPortraitView));

        moreView= (ImageView) rootView.findViewById(R.id.tv_nav_right_more);
        moreView.setOnClickListener(onHeaderClickListener);
        rootView.findViewById(R.id.ll_follow_fans_visitant).setOnClickListener(onHeaderClickListener);
        headPortraitView.setOnClickListener(onHeaderClickListener);

        // On another user's card the update button is hidden and the live icon shows a voice
        // animation for category 1, a video animation otherwise, or a sleeping icon when not live;
        // on the own card the icon is hidden and the update button shown.
        if (viewedUserId != loginResult.getUserId()) {

            (rootView.findViewById(R.id.tv_user_update_pf)).setVisibility(View.GONE);
            if (userInfo.getIsLive()) {

                if (userInfo.getCategory() == 1) {
                    moreView.setImageResource(R.anim.card_voice_showing);
                } else {
                    moreView.setImageResource(R.anim.card_video_showing);
                }
                // AnimationDrawable.start has no effect while the animation is running, so
                // stopping first makes it restart from the first frame.
                AnimationDrawable animationDrawable = (AnimationDrawable) moreView.getDrawable();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.VISIBLE);
                moreView.setImageResource(R.drawable.icon_anchor_sleeping);
            }
        }else{
            moreView.setVisibility(View.GONE);
            (rootView.findViewById(R.id.tv_user_update_pf)).setVisibility(View.VISIBLE);
            (rootView.findViewById(R.id.tv_user_update_pf)).setOnClickListener(onHeaderClickListener);
        }
        imageLoader.displayImage(url, headBackView);

        ImageView genderView = (ImageView) rootView.findViewById(R.id.iv_user_gender);
        // Gender 2 shows the female icon; any other value shows the male icon.
        genderView.setBackgroundResource(userInfo.getGender() == 2 ? R.drawable.female_age : R.drawable.male_age);

        nickNameView = (TextView) rootView.findViewById(R.id.tv_user_nick_name);

        nickNameView.setText(userInfo.getUsername());

        approveIdView= (TextView) rootView.findViewById(R.id.tv_approve_id);
        // The verification line appears only when verified is non-zero and a reason text exists,
        // and then it is the localized prefix followed by the reason.
        if(userInfo.getVerified()!=0&&!TextUtils.isEmpty(userInfo.getVerified_reason())){
            approveIdView.setVisibility(View.VISIBLE);
            approveIdView.setText(getString(R.string.head_portrait_star_authentication)+userInfo.getVerified_reason());
        }else{
            approveIdView.setVisibility(View.GONE);
        }

        consumptionView =  (TextView) rootView.findViewById(R.id.tv_user_consumption);
        // In right-to-left layouts a colon follows the amount; otherwise the amount is shown
        // alone.
        if(Utils.isRtlLayout()){
            consumptionView.setText(userInfo.getSpendmoney()+":");

        }else{
            consumptionView.setText(""+userInfo.getSpendmoney());
        }

        userIdView = (TextView) rootView.findViewById(R.id.tv_user_id);
        // The label text order is swapped for right-to-left layouts so the long-press hint and the
        // ID read in the right direction.
        if (Utils.isRtlLayout()){
            userIdView.setText(getString(R.string.long_press_copy)+" ID:"+userInfo.getReferee_showid());
        }else{
            userIdView.setText("ID: "+userInfo.getReferee_showid()+getString(R.string.long_press_copy));
        }

        // Long press copies only the bare show id, without the "ID:" prefix or hint; returning
        // false leaves the long click unconsumed.
        userIdView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                copyToClipboard(""+userInfo.getReferee_showid());
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });

        TextView signatureView = (TextView) rootView.findViewById(R.id.tv_user_signature);
        // Emoji tags in the intro text are converted by TaggedHolder before display.
        signatureView.setText(TaggedHolder.getInstance().replaceEmojiTags(userInfo.getIntro()));


        followFansLayout= (RelativeLayout) rootView.findViewById(R.id.ll_follow_fans_visitant);
        followFansLayout.setBackgroundResource(R.drawable.usercard_follow_fans_visitant_bg);

        LinearLayout anchorStateLayout = (LinearLayout) rootView.findViewById(R.id.ll_anchor_state);
        anchorStateLayout.setBackgroundResource(R.drawable.usercard_anchor_state_bg);
        ImageView anchorStateIcon = (ImageView) rootView.findViewById(R.id.iv_anchor_state);
        TextView anchorStateText = (TextView) rootView.findViewById(R.id.tv_anchor_state);
        // The anchor state block is shown only on another user's card when both is_anchor and
        // anchor_status equal 1; in every other case its visibility is left as it was.
        if (viewedUserId != loginResult.getUserId() && userInfo.getIs_anchor() == 1 && userInfo.getAnchor_status() == 1) {

            if (userInfo.getIsLive()) {
                anchorStateIcon.setImageResource(R.anim.usercard_anchor_state_living);
                anchorStateText.setText(R.string.tex_anchor_living);
                AnimationDrawable animationDrawable = (AnimationDrawable) anchorStateIcon.getDrawable();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();
            } else {
                anchorStateIcon.setBackgroundResource(R.drawable.usercard_anchor_state_resting);
                anchorStateText.setText(R.string.in_rest);
            }
            anchorStateLayout.setVisibility(View.VISIBLE);
            anchorStateLayout.setOnClickListener(onHeaderClickListener);
        }

        bottomGrayView = rootView.findViewById(R.id.usercard_bottom_gray_view);

        tabLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_card_tab);

        // The archive tab always gets a zero count, so its number stays hidden.
        setTabBadge(R.id.user_card_archive_tab, R.drawable.icon_usercard_achievement, 0);
        setTabBadge(R.id.user_card_attention_tab, R.drawable.icon_usercard_follow, userInfo.getFollowings());
        // Stores the starting point that FollowBroadcastReceiver adjusts as follows and unfollows
        // arrive.
        followCount = userInfo.getFollowings();
        setTabBadge(R.id.user_card_photo_tab, R.drawable.icon_usercard_image, userInfo.getPhotoNum());
        setTabBadge(R.id.user_card_fans_tab, R.drawable.icon_usercard_follower, userInfo.getFollowers());

        // Selection is drawn before currentTab is stored, and the listener is then told so the
        // host can show matching content even without a click.
        updateTabSelection(selectedTab);
        currentTab = selectedTab;

        if (listener != null)
        {
            listener.onTabChanged(currentTab);
        }
    }

    public void setListener(CardActionListener listener)
    {
        this.listener = listener;
    }

    public interface CardActionListener
    {
        public void onHeadPortraitClick();

        public void onTabChanged(int currentTab);
    }

    /**
     * Stores the list reference and redraws the contributor avatars at once, so rootView must
     * already exist.
     */
    public void setFansConsumList(ArrayList<FansConsumInfo> list)
    {
        this.fansConsumList = list;
        loadContributionAvatars();
    }

    /**
     * Unlike a click or a render, this updates the selection without notifying the listener.
     */
    public void setCurrentTab(int selectedTab)
    {
        currentTab = selectedTab;
        updateTabSelection(currentTab);
    }

    // Keeps the following-count badge in step with follow / unfollow broadcasts.
    private class FollowBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, with followCount 10 an add_follow broadcast makes it 11, and a
            // cancel_follow then brings it back to 10; at 0 the badge number is hidden.
            String action=intent.getAction();
            // Only your own card shows your following count.
            if (loginResult == null || viewedUserId != loginResult.getUserId()) {
                return;
            }
            if ("com.showself.add_follow".equals(action)){
                followCount=followCount+1;
                setTabBadge(R.id.user_card_attention_tab, R.drawable.icon_usercard_follow, followCount);
            }else if("com.showself.cancle_follow".equals(action)){
                followCount=followCount-1;
                setTabBadge(R.id.user_card_attention_tab, R.drawable.icon_usercard_follow, followCount);
            }
        }
    }
    /**
     * Cached view hierarchy; onCreateView hands back this same instance when the view is requested
     * again.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The loader has to exist before any setter runs, because renderHeader and
        // loadContributionAvatars call it directly.
        imageLoader = ImageLoader.getInstance(getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView on the same activity.
        activity.unregisterReceiver(followReceiver);
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.elbetix.fragment.CardHeaderViewFragment", container);
        // Returning the cached view also skips the receiver registration and click wiring below,
        // so both happen only on the first inflation.
        if (rootView != null) {
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.elbetix.fragment.CardHeaderViewFragment");
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_user_card_header_view, container, false);

        // The host is cast to BaseActivity, so this fragment can only be attached to such an
        // activity.
        activity= (BaseActivity) getActivity();
        context=activity.getApplicationContext();
        currentLoginInfo = UserSession.getLoginInfo(context);

        followReceiver=new FollowBroadcastReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.showself.add_follow");
        filter.addAction("com.showself.cancle_follow");
        // The receiver lives on the activity and gets both follow actions until onDetach
        // unregisters it.
        activity.registerReceiver(followReceiver,filter);
        bindTabClicks();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.elbetix.fragment.CardHeaderViewFragment");
        return rootView;
    }

    /**
     * All four tabs share one listener that tells them apart by view id.
     */
    private void bindTabClicks() {
        rootView.findViewById(R.id.user_card_attention_tab).setOnClickListener(onTabClickListener);
        rootView.findViewById(R.id.user_card_photo_tab).setOnClickListener(onTabClickListener);
        rootView.findViewById(R.id.user_card_archive_tab).setOnClickListener(onTabClickListener);
        rootView.findViewById(R.id.user_card_fans_tab).setOnClickListener(onTabClickListener);
    }

    /**
     * These lifecycle overrides only add session instrumentation around the super calls.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.elbetix.fragment.CardHeaderViewFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.elbetix.fragment.CardHeaderViewFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.elbetix.fragment.CardHeaderViewFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.elbetix.fragment.CardHeaderViewFragment");
    }
}
