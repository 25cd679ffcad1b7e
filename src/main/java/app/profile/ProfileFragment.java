/*
 * Shows the signed-in user's profile page: avatar, frame, counts, spending, ID or pretty number,
 * VIP and bind prompts, a grid of tools, and many rows that open other screens. onCreate caches
 * the host activity and registers a broadcast receiver. initView looks up every view and makes
 * this fragment their click listener. onResume reloads login info and queues the 1004 profile
 * request. handleProfileResponse fills the views from the reply map, stores userInfo and
 * buttonUrl, then posts a follow-up achievement request; onClick reads that stored state and the
 * login info to build intents, so clicks that need userInfo depend on a successful reply having
 * arrived.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.HolaApiClient;
import app.telrafen.member.ActionClickListener;
import app.telrafen.ui.SharedInstanceHolder;
import app.base.BaseActivity;
import app.callback4.CallbackDispatcher;
import app.callback4.CallbackRouter;
import app.contact.ContactInfo;
import app.core.CallbackHub;
import app.dialog.TaggedHolder;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.liveshow.fragment.BaseViewFragment;
import app.live.tasks.MessageDispatcher;
import app.net.MapHolder;
import app.params.RequestParamPairs;
import app.resource.ResourceLookup;
import app.ui.adapter.ChatMsgAdapter;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.bind.BindPhoneAndEmailActivity;
import com.elbetix.contribution.ContributionActivity;
import com.elbetix.domain.ConstantsInfo;
import com.elbetix.domain.GetPrivilegeParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PrettyNumBean;
import com.elbetix.domain.UserPageInfo;
import com.elbetix.mycard.activity.FollowAndFansActivity;
import com.elbetix.mycard.activity.FramesActivity;
import com.elbetix.mycard.activity.UserLevelActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.mycard.invite.BindInviteCodeListActivity;
import com.elbetix.mycard.invite.InviteFriendActivity;
import com.elbetix.ui.activity.FragmentContainerActivity;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.ui.activity.ManageMoreActivity;
import com.elbetix.ui.activity.MyShareActivity;
import com.elbetix.ui.activity.ServiceCenterActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.MarqueeTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Acts as the click listener for every wired view; the id switch in onClick routes each one to its
 * screen or action.
 */
public class ProfileFragment extends BaseViewFragment implements View.OnClickListener {
    /**
     * Host activity, cast in onCreate; initView and onClick use it as the Context, so both assume
     * onCreate has already run.
     */
    public BaseActivity activity;
    public TextView usernameView;
    public TextView showIdView;
    public TextView followingCountView;
    public TextView followersCountView;
    public TextView levelTextView;
    public TextView coinTextView;
    public TextView spendMoneyView;
    public TextView fansCountView;
    public RelativeLayout inviteFriendLayout;
    // 显示prettyNum昵称
    public TextView prettyNumView;
    public ImageView avatarView;
    /**
     * Plays an SVGA frame animation over the avatar when the user has a frame id, and is hidden
     * otherwise.
     */
    public SVGAImageView avatarFrameView;
    // 性别
    public ImageView genderView;
    // 名片装扮
    public ImageView cardIconView;
    public ImageView badgeIconView;
    public ImageView vipIconView;
    public ImageView prettyNumIconView;  // 豪华靓号prettyNum标识

    /**
     * Set only when a 1004 reply carries a user; the copy and bind click handlers read it.
     */
    public UserPageInfo userInfo;// 后台返回的用户数据
    /**
     * Callback handed to activity.addTask together with the 1004 profile task in onResume.
     */
    public final MessageDispatcher refreshCallback = new MessageDispatcher(this, 26);
    
    /**
     * Refreshed from AppUtils.getLoginInfo on every onResume; onClick and the achievement request
     * read the user id from it.
     */
    public LoginResultInfo loginInfo; // 登陆信息
    /**
     * Guards against sending a second profile request: onResume sets it before queuing request
     * 1004, and the 1004 reply clears it. A successful reply with a user then sets it again while
     * posting the achievement request, so later resumes skip the profile request until something
     * clears it.
     */
    public boolean getData = false;

    public GlideImageLoader imageLoader;

    public ImmersiveStatusBar statusBar;
    
    /**
     * Holds the tools adapter in its target field; it is null until the end of initView, which
     * onResume checks before touching the adapter.
     */
    public CallbackRouter adapterRouter;
    public ScreenBroadcastReceiver receiver;

    public ConfirmDialog confirmDialog;
    /**
     * Target of the action button. It is reset to empty on each successful 1004 reply, then taken
     * from the reply's buttonUrl key when present; an empty value makes the button click do
     * nothing.
     */
    public String buttonUrl;
    /**
     * The action button and share rows each have a divider that is shown and hidden together with
     * its row.
     */
    public LinearLayout actionButtonLayout;
    public LinearLayout shareLayout;
    public View actionButtonDivider;
    public View shareDivider;

    //星级等级的排名数据
    public String levelImageName;
    public int starScoreUp;
    public int starShortScore;
    public int starScoreDown;
    public int starLevel;

    //富豪等级的排名数据
    public int richScoreUp;
    public int richShortScore;
    public int richScoreDown;
    public int richLevel;

    /**
     * Passed to WalletActivity; the sign row opens the wallet only when this equals "1".
     */
    public String signStatus;//签到状态

    /**
     * Starts hidden in initView. onResume shows it when the ShowInviteRedPoint flag for the user
     * is true, and tapping the invite row hides it again.
     */
    public View inviteRedDot;

    /**
     * Shown when the 1004 reply says phone or email binding is incomplete; left unchanged when the
     * reply has no bind data.
     */
    public RelativeLayout bindPromptLayout;
    public TextView bindHintView;

    @Override
    public final void loadData() {
    }

    @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
    @Override
    public final void initView() {
        // The status bar cover is optional in the layout, so its color is applied only when the
        // view exists.
        statusBar = (ImmersiveStatusBar) rootView.findViewById(R.id.v_cover_status_bar);
        if (statusBar != null) {
            AppUtils.applyActivityStatusBarColor(getActivity(), statusBar, R.color.color_61d8d0);
        }

        avatarView = rootView.findViewById(R.id.iv_avatar);
        avatarFrameView = rootView.findViewById(R.id.iv_frame);
        genderView = rootView.findViewById(R.id.iv_gender);
        cardIconView = rootView.findViewById(R.id.profile_card_icon);
        badgeIconView = rootView.findViewById(R.id.profile_badge_icon);
        vipIconView = rootView.findViewById(R.id.iv_vip_level);
        prettyNumIconView = rootView.findViewById(R.id.prettynumIcon);
        prettyNumView = rootView.findViewById(R.id.tv_PrettyNum);
        // Copies the referee show ID, the same value shown as "ID: ...", to the clipboard when
        // tapped.
        ImageView copyImg = (ImageView) rootView.findViewById(R.id.copyImg);
        copyImg.setOnClickListener(this);
        ((RelativeLayout)rootView.findViewById(R.id.userInfoLayout)).setOnClickListener(this);
        usernameView = (TextView) rootView.findViewById(R.id.tv_username);
        showIdView = (TextView) rootView.findViewById(R.id.tv_showid);
        followingCountView = (TextView) rootView.findViewById(R.id.tv_following_count);
        // The count text and its summary block open the same list, so each pair shares one case in
        // onClick.
        followingCountView.setOnClickListener(this);
        rootView.findViewById(R.id.summaryFollowings).setOnClickListener(this);
        followersCountView = (TextView) rootView.findViewById(R.id.tv_followers_count);
        followersCountView.setOnClickListener(this);
        rootView.findViewById(R.id.summaryFollowers).setOnClickListener(this);
        rootView.findViewById(R.id.summaryContribution).setOnClickListener(this);
        spendMoneyView = (TextView) rootView.findViewById(R.id.tv_spend_money);
        fansCountView = (TextView) rootView.findViewById(R.id.tv_fans_count);
        fansCountView.setOnClickListener(this);
        // Bold typeface for the four summary numbers and, further down, for the level and coin
        // text.
        followingCountView.setTypeface(app.base.AppUtils.getBoldTypeface(activity));
        followersCountView.setTypeface(app.base.AppUtils.getBoldTypeface(activity));
        spendMoneyView.setTypeface(app.base.AppUtils.getBoldTypeface(activity));
        fansCountView.setTypeface(app.base.AppUtils.getBoldTypeface(activity));

        LinearLayout charmLayout = (LinearLayout) rootView.findViewById(R.id.charmLayout);
        charmLayout.setOnClickListener(this);

        // Invite friend row: resized below and opens InviteFriendActivity when tapped.
        inviteFriendLayout = (RelativeLayout) rootView.findViewById(R.id.inviteFriendLayout);
        inviteFriendLayout.setOnClickListener(this);
        LinearLayout.LayoutParams inviteFriendLayoutParams = (LinearLayout.LayoutParams) inviteFriendLayout.getLayoutParams();
        // Row height is a sixth of the screen width minus the pixels dpToPxDefault returns for 15.
        // With a 1080 px screen and a 45 px result it is 1035 / 6 = 172 after integer division.
        inviteFriendLayoutParams.height = (com.elbetix.utils.AppUtils.getScreenWidth() - AppUtils.dpToPxDefault(15.0F)) / 6;
        inviteFriendLayout.setLayoutParams(inviteFriendLayoutParams);

        RelativeLayout signLayout = (RelativeLayout) rootView.findViewById(R.id.signLayout);
        signLayout.setOnClickListener(this);

        levelTextView = (TextView) rootView.findViewById(R.id.tv_grade);
        coinTextView = (TextView) rootView.findViewById(R.id.tv_coin);
        levelTextView.setTypeface(app.base.AppUtils.getBoldTypeface(activity));
        coinTextView.setTypeface(app.base.AppUtils.getBoldTypeface(activity));

        LinearLayout lyAccount = (LinearLayout) rootView.findViewById(R.id.ly_account);
        lyAccount.setOnClickListener(this);

        LinearLayout joinAgency = (LinearLayout) rootView.findViewById(R.id.joinAgency);
        joinAgency.setOnClickListener(this);

        LinearLayout level = (LinearLayout) rootView.findViewById(R.id.ly_level);
        level.setOnClickListener(this);

        shareLayout = (LinearLayout) rootView.findViewById(R.id.ly_share);
        shareLayout.setOnClickListener(this);
        LinearLayout evaluationLinearLayout = (LinearLayout) rootView.findViewById(R.id.evaluationLinearLayout);
        evaluationLinearLayout.setOnClickListener(this);

        LinearLayout newTutorialLayout = (LinearLayout) rootView.findViewById(R.id.newTutorialLayout);
        newTutorialLayout.setOnClickListener(this);
        LinearLayout cardPackLayout = (LinearLayout) rootView.findViewById(R.id.cardPackLayout);
        cardPackLayout.setOnClickListener(this);
        LinearLayout inviteLayout = (LinearLayout) rootView.findViewById(R.id.inviteLayout);
        inviteLayout.setOnClickListener(this);
        rootView.findViewById(R.id.tv_setting).setOnClickListener(this);
        inviteRedDot = rootView.findViewById(R.id.redPoint);
        inviteRedDot.setVisibility(View.GONE);
        actionButtonLayout = (LinearLayout) rootView.findViewById(R.id.actionButtonLayout);
        actionButtonLayout.setOnClickListener(this);
        shareDivider = rootView.findViewById(R.id.shareDivider);
        actionButtonDivider = rootView.findViewById(R.id.actionButtonDivider);

        // The two lists below are parallel: entry i of toolsImageId is the icon for entry i of
        // toolsName, so adding, removing or reordering a tool must change both at the same index.
        RecyclerView toolsGridView = (RecyclerView) rootView.findViewById(R.id.profile_gridview);
        // This local router shadows the field and is stored into it only after the adapter is
        // attached.
        CallbackRouter adapterRouter = new CallbackRouter(8);
        ArrayList<String> toolsName = new ArrayList<>();
        ArrayList<Integer> toolsImageId = new ArrayList<>();
        toolsImageId.add(R.drawable.icon_tools_mall);
        toolsImageId.add(R.drawable.icon_tools_helper);
        toolsImageId.add(R.drawable.icon_tools_myword);
        toolsImageId.add(R.drawable.icon_tools_play);
        toolsImageId.add(R.drawable.icon_tools_gifttray);
        toolsImageId.add(R.drawable.icon_tools_blindbox);
        toolsImageId.add(R.drawable.icon_tools_svipcard);
        toolsImageId.add(R.drawable.icon_tools_myfriends);
        toolsName.add(Utils.getString(R.string.tools_mall));
        toolsName.add(Utils.getString(R.string.tools_helper));
        toolsName.add(Utils.getString(R.string.mine_family));
        toolsName.add(Utils.getString(R.string.bellchannels));
        toolsName.add(Utils.getString(R.string.giftTray));
        toolsName.add(Utils.getString(R.string.blindBox));
        toolsName.add(Utils.getString(R.string.avatarFrame));
        toolsName.add(Utils.getString(R.string.profile_myFriends));

        ChatMsgAdapter toolsAdapter = new ChatMsgAdapter();
        toolsAdapter.context = activity;
        toolsAdapter.items = toolsName;
        toolsAdapter.data = toolsImageId;
        // The adapter's recyclerView field receives the current login info, not a view; onResume
        // reassigns it so it follows the latest login.
        toolsAdapter.recyclerView = AppUtils.getLoginInfo();
        adapterRouter.target = toolsAdapter;

        // Four columns lay the eight tools out as two rows.
        toolsGridView.setLayoutManager(new GridLayoutManager(toolsGridView.getContext(), 4));
        toolsGridView.setAdapter(toolsAdapter);
        // Assigned last, so onResume's null check passes only once the grid is fully set up.
        this.adapterRouter = adapterRouter;

        bindPromptLayout = rootView.findViewById(R.id.bindPromptLayout);
        bindHintView = rootView.findViewById(R.id.tv_bind_hint);
        ((TextView) rootView.findViewById(R.id.tv_bind_action)).setOnClickListener(this);
    }

    @Override
    public final View createView() {
        // Inflated without a parent, so the layout's root params are not resolved against a
        // container.
        View rootView = View.inflate(activity, R.layout.profile_fragment, null);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    public final void handleProfileResponse(Object... values) {
        Utils.dismissProgress();
        int what = (Integer) values[0];
        HashMap<String, Object> map = (HashMap<String, Object>) values[1];
        if (null != map) {
            int statuscode = (Integer) map.get("statuscode");
            String message = (String) map.get("message");
            switch (what) {
                // Reply to the profile request queued in onResume with id 1004.
                case 1004:
                    // Cleared first so that the achievement request below can be sent for this
                    // reply.
                    getData = false;
                    if (statuscode == 0) { //若登陆账号状态正常
                        // A missing vip_status key or a level of zero or less hides the VIP icon;
                        // a positive level loads the icon from the URL Utils builds for that
                        // level.
                        if (map.containsKey("vip_status")) {
                            int vip_level = (Integer) map.get("vip_status");
                            if (vip_level > 0) {
                                String imageUrl = Utils.getVipIconUrl(vip_level);
                                vipIconView.setVisibility(View.VISIBLE);
                                ManagerHolder.manager.getOrCreateInstance().loadImage(imageUrl, vipIconView);
                            } else {
                                vipIconView.setVisibility(View.GONE);
                            }
                        } else {
                            vipIconView.setVisibility(View.GONE);
                        }

                        // The user object may be absent. The view update and the achievement
                        // request are then skipped, while the VIP icon above has already been set.
                        UserPageInfo userInfo = (UserPageInfo) map.get("user");
                        // Reset before the user check, so a reply without a user also leaves the
                        // action button inert.
                        buttonUrl = "";

                        if (userInfo != null) {
                            this.userInfo = userInfo;
                            //头像
                            ManagerHolder.manager.getOrCreateInstance().loadUrl(userInfo.getAvatar(), avatarView);
                            //头像框
                            if (userInfo.getAvatarFrameId() != 0) {
                                // A frame id of 0 means no frame and hides the SVGA view; any
                                // other id plays the frame animation from its URL.
                                avatarFrameView.setVisibility(View.VISIBLE);
                                String url = Utils.getAvatarFrameUrl(userInfo.getAvatarFrameId());
                                Utils.playSvga(getActivity(), url, avatarFrameView);
                            } else {
                                avatarFrameView.setVisibility(View.GONE);
                            }
                            // A missing showButtonIcon or showInviteUserIcon key counts as 0,
                            // which hides the row and its divider; any non-zero value shows both.
                            int showButtonIcon = map.containsKey("showButtonIcon") ? (Integer) map.get("showButtonIcon") : 0;
                            if (showButtonIcon != 0) {
                                actionButtonLayout.setVisibility(View.VISIBLE);
                                actionButtonDivider.setVisibility(View.VISIBLE);
                            } else {
                                actionButtonLayout.setVisibility(View.GONE);
                                actionButtonDivider.setVisibility(View.GONE);
                            }
                            //buttonUrl:按钮跳转的链接
                            if (map.containsKey("buttonUrl")) {
                                buttonUrl = (String) map.get("buttonUrl");
                            }

                            int showShareButtonIcon = map.containsKey("showInviteUserIcon") ? (Integer) map.get("showInviteUserIcon") : 0;
                            if (showShareButtonIcon != 0) {
                                shareLayout.setVisibility(View.VISIBLE);
                                shareDivider.setVisibility(View.VISIBLE);
                            } else {
                                shareLayout.setVisibility(View.GONE);
                                shareDivider.setVisibility(View.GONE);
                            }
                            //性别
                            if (userInfo.getGender() == 1) {
                                // Gender 1 shows the male icon; every other value shows the female
                                // icon.
                                genderView.setImageResource(R.drawable.male);
                            } else {
                                genderView.setImageResource(R.drawable.female);
                            }

                            //用户名
                            usernameView.setText(userInfo.getUsername());
                            ((MarqueeTextView)usernameView).startMarquee();
                            //followers
                            followersCountView.setText("" + this.userInfo.getFollowers());
                            //followings
                            followingCountView.setText("" + this.userInfo.getFollowings());
                            //被几个用户关注
                            fansCountView.setText("" + this.userInfo.getFansTotalCount());

                            //消费金币
                            long spendmoney = this.userInfo.getSpendmoney();
                            // Below 1000 the raw count is shown. From 1000 up it is divided by
                            // 1000 and shown with one decimal plus the unitk string, so 1500
                            // becomes 1.5 and 1049 becomes 1.0. Locale.US keeps a dot as the
                            // decimal separator whatever the device locale.
                            if (spendmoney < 1000) {
                                spendMoneyView.setText("" + spendmoney);
                            } else {
                                double spendmoneyTemp = spendmoney / (1000 * 1.0);
                                String text = String.format(Locale.US, "%.1f", spendmoneyTemp);
                                spendMoneyView.setText(com.bef.effectsdk.IdiomHelper.newBuilder(text).append(getResources().getString(R.string.unitk)).toString()
                                );
                            }
                            // 靓号处理
                            PrettyNumBean prettyNumBean = userInfo.getPrettyNumBean();
                            // With a pretty number, the plain ID line is hidden and the number
                            // icon is shown; the number text appears only for the v2 form. Without
                            // one, the icon and text are hidden and the referee show ID is shown
                            // instead.
                            if (prettyNumBean != null) {
                                prettyNumIconView.setVisibility(View.VISIBLE);
                                showIdView.setVisibility(View.GONE);
                                if (prettyNumBean.isV2()) {
                                    prettyNumView.setText(prettyNumBean.getNum());
                                    prettyNumView.setVisibility(View.VISIBLE);
                                } else {
                                    prettyNumView.setVisibility(View.GONE);
                                }
                                ManagerHolder.manager.getOrCreateInstance().loadThumbnail(prettyNumBean.getIconUrl(), prettyNumIconView);
                                // Tapping the pretty number icon goes to an ActionClickListener
                                // that holds this fragment and the bean.
                                prettyNumIconView.setOnClickListener(new ActionClickListener(this, prettyNumBean, 28));
                            } else {
                                prettyNumIconView.setVisibility(View.GONE);
                                prettyNumView.setVisibility(View.GONE);
                                showIdView.setVisibility(View.VISIBLE);
                                showIdView.setText("ID: " + this.userInfo.getReferee_showid());
                            }

                            ContactInfo bindBean = this.userInfo.getPhoneAndEmailBean();
                            if (bindBean != null) {
                                // Both vehicle flags equal to 1 hide the prompt; any other
                                // combination shows it.
                                if (bindBean.emailVehicle == 1 && bindBean.phoneVehicle == 1) {
                                    bindPromptLayout.setVisibility(View.GONE);
                                } else {
                                    bindPromptLayout.setVisibility(View.VISIBLE);
                                    // The suffix template is split on %s only to check its shape.
                                    // Styled text is built only when the split gives exactly two
                                    // parts, so a template with no %s, with two, or with %s at the
                                    // very end leaves the hint text unchanged.
                                    String[] split = Utils.getString(R.string.update_bind_hint_suffix).split("%s");
                                    if (split != null && split.length == 2) {
                                        String prompt = Utils.getString(R.string.update_bind_hint_prefix) + "\n" + split[0];
                                        String vehicleName = Utils.getConfigName(bindBean.contactInfoBindVehicle, "vehicles", "vehicleId", "name");
                                        // The vehicle name fills the first placeholder and the sum
                                        // of phone and email vehicle days fills the second, so 3
                                        // and 7 days show as 10.
                                        String suffix = String.format(Utils.getString(R.string.update_bind_hint_suffix), vehicleName, (bindBean.phoneVehicleDays + bindBean.emailVehicleDays));

                                        SpannableStringBuilder spannable = new SpannableStringBuilder(Utils.getString(R.string.update_bind_hint_prefix) + "\n" + suffix);
                                        // Fixed highlight color applied to the vehicle name.
                                        int color = Color.parseColor("#FEA613");
                                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                                        // The span starts right after the prefix, the newline and
                                        // the suffix text before %s, and runs for vehicleName's
                                        // length. This colors exactly the inserted vehicle name,
                                        // as long as that name is the first substitution in the
                                        // template.
                                        int start = prompt.length();
                                        int end = prompt.length() + vehicleName.length();

                                        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        bindHintView.setText(spannable);
                                    }
                                }
                            }
                            int myId = loginInfo.getUserId();
                            // Sent once per reply that carried a user, because getData was cleared
                            // above; setting it here also keeps onResume from queuing another
                            // profile request.
                            if (!getData) {
                                getData = true;
                                TaggedHolder param = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                                HashMap<String, Object> sendMap = new HashMap<>();

                                // Calendar fields are reset to local midnight. Milliseconds are
                                // not reset, but dividing by 1000 drops them, so todayStart and
                                // now are both Unix seconds.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.HOUR_OF_DAY, 0);
                                calendar.set(Calendar.MINUTE, 0);
                                calendar.set(Calendar.SECOND, 0);
                                long startTime = calendar.getTimeInMillis();
                                sendMap.put("todayStart", (startTime / 1000));
                                long currentTimer = System.currentTimeMillis();
                                sendMap.put("now", (currentTimer / 1000));

                                // The path is users/, then the user id passed through
                                // IdiomHelper.withSuffix, then /achievement, with sendMap given to
                                // buildUrl. The reply goes to a CallbackRouter bound to this
                                // fragment.
                                String url = HolaApiClient.getInstance().buildUrl("users/" + com.bef.effectsdk.IdiomHelper.withSuffix(myId, "") + "/achievement", sendMap);
                                BaseHttpRequest httpRequest = new BaseHttpRequest(url, param, new GetPrivilegeParser(), activity);
                                httpRequest.requestPost(new CallbackRouter(this, 2));
                            }
                        }

                    } else {
                        // Any earlier account dialog is dismissed first so only one stays open;
                        // the new one shows the server message, the error-code label and the
                        // status code.
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        confirmDialog = Utils.showDialog(activity, getString(R.string.account_exception), com.bef.effectsdk.IdiomHelper.newBuilder(message).append(getString(R.string.error_code)).append(statuscode).toString(), null, 0, getString(R.string.sure), getResources().getColor(R.color.orange), new CallbackDispatcher(this, 2), 0L);
                    }
                    break;
                // 20004 replies only show their message as a toast.
                case 20004:
                    Utils.showToast(message);
                    break;
            }
        }
        // Runs for every reply, including one with a null map or an unmatched id.
        Utils.onRequestDone(getActivity());
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View v) {
        // Clicks are handled only when Utils.isFastClick returns false, which drops the repeated
        // taps it flags.
        if (!Utils.isFastClick()) {
            // This local Activity named loginInfo shadows the field, so the cases below read the
            // user id through this.loginInfo.
            Activity loginInfo;
            Intent intent;
            switch (v.getId()) {
                case R.id.copyImg:
                    // Copies nothing until a profile reply has set userInfo.
                    if (userInfo != null) {
                        String showId = "" + userInfo.getReferee_showid();
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("text", showId);
                        cmb.setPrimaryClip(clipData);
                        Utils.showToastRes(R.string.copy_sucssed);
                    }
                    break;
                case R.id.tv_following_count:
                case R.id.summaryFollowings: //关注列表
                    loginInfo = activity;
                    intent = new Intent(loginInfo, FollowAndFansActivity.class);
                    // isFollow true opens the following list, and false opens the followers list,
                    // for the same user id.
                    intent.putExtra("id", this.loginInfo.getUserId());
                    intent.putExtra("isFollow", true);
                    startActivity(intent);
                    break;
                case R.id.tv_followers_count:
                case R.id.summaryFollowers: //粉丝列表
                    loginInfo = activity;
                    intent = new Intent(loginInfo, FollowAndFansActivity.class);
                    intent.putExtra("id", this.loginInfo.getUserId());
                    intent.putExtra("isFollow", false);
                    startActivity(intent);
                    break;
                case R.id.summaryContribution:
                case R.id.tv_fans_count: //贡献榜列表
                    intent = new Intent();
                    intent.setClass(activity, ContributionActivity.class);
                    Bundle contributionBundle = new Bundle();
                    contributionBundle.putInt("id", this.loginInfo.getUserId());
                    intent.putExtras(contributionBundle);
                    startActivity(intent);
                    break;
                case R.id.inviteLayout:
                    // Asks AppUtils.saveInviteRedPoint to store false for this user and hides the
                    // dot at once, before opening the invite code list.
                    AppUtils.saveInviteRedPoint(this.loginInfo.getUserId(), false);
                    inviteRedDot.setVisibility(View.GONE);
                    // 绑定邀请码
                    intent = new Intent();
                    intent.setClass(activity, BindInviteCodeListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", this.loginInfo.getUserId());
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    break;
                case R.id.joinAgency:
                    intent = new Intent();
                    intent.setClass(activity, FramesActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("id", this.loginInfo.getUserId());
                    intent.putExtras(bundle2);
                    activity.startActivity(intent);
                    break;
                case R.id.ly_account:
                    // The intent is built first but dropped when levelImageName is empty, so
                    // nothing opens.
                    intent = new Intent(activity, UserLevelActivity.class);
                    if (TextUtils.isEmpty(levelImageName)) {
                        break;
                    }
                    // Takes the text after the last underscore and drops its final four
                    // characters; for a_b_c12.png the last piece is c12.png and startLve becomes
                    // c12. The last piece needs at least four characters for substring to succeed.
                    String[] split = levelImageName.split("_");
                    String s = split[split.length - 1];
                    String startLve = s.substring(0, s.length() - 4);
                    // Both level URLs start from the web_address value in the web_address
                    // preferences, which is empty when unset, and carry the level and score fields
                    // stored on this fragment.
                    String star_url = ShowSelfApp.getInstance().getSharedPreferences("web_address", Context.MODE_PRIVATE).getString("web_address", "") + "/level/anchor" + "?level=" + starLevel + "&score_down=" + starScoreDown + "&score_up=" + starScoreUp + "&short_score=" + starShortScore + "&startLve=" + startLve;
                    String level = ShowSelfApp.getInstance().getSharedPreferences("web_address", Context.MODE_PRIVATE).getString("web_address", "") + "/level/rich" + "?level=" + (richLevel - 1) + "&score_down=" + richScoreDown + "&score_up=" + richScoreUp + "&short_score=" + richShortScore;

                    intent.putExtra("star_url", star_url);
                    intent.putExtra("wealth_url", level);
                    startActivity(intent);
                    break;
                case R.id.charmLayout:
                    intent = new Intent(activity, WalletActivity.class);
                    // signStatus is passed as it is, null included.
                    intent.putExtra("signStatus",signStatus);
                    startActivity(intent);
                    break;
                case R.id.evaluationLinearLayout:
                    intent = new Intent(activity, HtmlDisplayActivity.class);
                    intent.putExtra("title", getResources().getString(R.string.mine_living_share_chart));
                    // The statistics page URL is the stored web_address plus /userInfo/tongji,
                    // with no leading address when none is stored.
                    intent.putExtra("url", ShowSelfApp.getInstance().getSharedPreferences("web_address", Context.MODE_PRIVATE).getString("web_address", "")+ "/userInfo/tongji");
                    startActivity(intent);
                    break;
                case R.id.ly_share:
                    intent = new Intent(activity,MyShareActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ly_level:
                    intent = new Intent();
                    intent.setClass(activity, ManageMoreActivity.class);
                    Bundle moreBundle = new Bundle();
                    moreBundle.putInt("id", this.loginInfo.getUserId());
                    intent.putExtras(moreBundle);
                    startActivity(intent);
                    break;
                case R.id.cardPackLayout:
                    intent = new Intent();
                    intent.setClass(activity, FragmentContainerActivity.class);
                    // Passes the fragment class name in the className extra to
                    // FragmentContainerActivity, as the settings row does.
                    intent.putExtra("className", CardPackFragment.class.getName());
                    startActivity(intent);
                    break;
                case R.id.userInfoLayout:
                    intent = new Intent(activity, UserProfileActivity.class);
                    intent.putExtra("uid", this.loginInfo.getUserId());
                    startActivity(intent);
                    break;
                case R.id.newTutorialLayout:
                    loginInfo = activity;
                    intent = new Intent(loginInfo, ServiceCenterActivity.class);
                    intent.putExtra("title", getResources().getText(R.string.service_center));
                    // Scans the constants list for the key customer.service.h5.page; the first
                    // match sets the URL, and an empty string is passed when nothing matches.
                    ArrayList<ConstantsInfo> constantsInfoArray2 = (ArrayList<ConstantsInfo>) ResourceLookup.loadResourceList(ConstantsInfo.class, "constants");
                    String url = "";
                    for (int i = 0; i < constantsInfoArray2.size(); i++) {
                        if ("customer.service.h5.page".equals(constantsInfoArray2.get(i).key)) {
                            url = constantsInfoArray2.get(i).value;
                            break;
                        }
                    }
                    intent.putExtra("url", url);
                    startActivity(intent);
                    break;
                case R.id.inviteFriendLayout:
                    intent = new Intent(getActivity(), InviteFriendActivity.class);
                    startActivity(intent);
                    break;
                case R.id.signLayout:  //签到页面
                    // Only a signStatus of "1" opens the wallet with index 1; empty, null or any
                    // other value leaves the click without effect.
                    if (!TextUtils.isEmpty(signStatus)) {
                        if(signStatus.equals("1")){
                            intent = new Intent(activity,WalletActivity.class);
                            intent.putExtra("index", 1);
                            intent.putExtra("signStatus",signStatus);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.actionButtonLayout:
                    // An empty buttonUrl, including the reset to empty after a reply without a
                    // user, makes the click do nothing.
                    if (TextUtils.isEmpty(buttonUrl)) {
                        break;
                    }
                    Intent jumpIntent = null;
                    try {
                        jumpIntent = AppUtils.buildIntentFromUrl(getActivity().getApplicationContext(), buttonUrl);
                        if (!TextUtils.isEmpty(buttonUrl) && buttonUrl.startsWith("beelive://dialogwebview")) {//如果跳转页是Web页面，则在应用内打开
                            String jumpUrl = jumpIntent.getStringExtra("url");
                            if (!TextUtils.isEmpty(jumpUrl)) {
                                if (!jumpUrl.startsWith("http") && !jumpUrl.startsWith("www.")) {
                                    jumpUrl = Utils.getFullUrl(jumpUrl);
                                }
                                SharedInstanceHolder.instance.showDialog(getActivity(), jumpUrl, new CallbackHub(26));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    if (jumpIntent != null) {
                        startActivity(jumpIntent);
                    }
                    break;
                case R.id.tv_setting:
                    intent = new Intent(activity, FragmentContainerActivity.class);
                    intent.putExtra("className", SettingsFragment.class.getName());
                    startActivity(intent);
                    break;
                case R.id.tv_bind_action:
                    Activity currentActivity = getActivity();
                    // Needs userInfo to have been set by a profile reply, as it is read here
                    // without a check.
                    ContactInfo bindInfo = userInfo.getPhoneAndEmailBean();
                    int uid = this.loginInfo.getUserId();
                    intent = new Intent(currentActivity, BindPhoneAndEmailActivity.class);
                    intent.putExtra("bindPhoneAndEmailBean", bindInfo);
                    intent.putExtra("uid", uid);
                    currentActivity.startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the fragment's lifetime; initView, onClick and onDestroy all use it.
        activity = (BaseActivity) getActivity();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the closedialog, invite code red point and mall red point broadcasts;
        // onDestroy unregisters the same receiver from the same activity.
        intentFilter.addAction("closedialog");
        intentFilter.addAction("SHOW_INVITE_CODE_RED_POINT");
        intentFilter.addAction("SHOW_MALL_RED_POINT");
        receiver = new ScreenBroadcastReceiver(this, 14);
        Utils.registerReceiver(activity, receiver, intentFilter);
        imageLoader = ManagerHolder.manager.getOrCreateInstance();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloaded on every resume so that a login change is picked up before the user id is read
        // below.
        loginInfo = AppUtils.getLoginInfo();
        // Skipped until initView has stored the router.
        if (adapterRouter != null) {
            ChatMsgAdapter toolsAdapter = (ChatMsgAdapter) adapterRouter.target;
            if (null != toolsAdapter) {
                toolsAdapter.recyclerView = AppUtils.getLoginInfo();
            }
            int myId = loginInfo.getUserId();
            SharedPreferences mallSharedPreferences = ShowSelfApp.getInstance().getSharedPreferences("mall", Context.MODE_PRIVATE);
            // The mall flag is stored per user under isShow plus the id, for example isShow42 for
            // user 42. When it is true, the first tool gets a badge and the grid redraws; a false
            // flag does not clear a badge that is already set.
            boolean isShow = mallSharedPreferences.getBoolean("isShow" + myId, false);
            if (isShow) {
                toolsAdapter = (ChatMsgAdapter) adapterRouter.target;
                toolsAdapter.firstItemBadge = true;
                toolsAdapter.notifyDataSetChanged();
            }
        }
        int myId = loginInfo.getUserId();
        if (!getData) {
            getData = true;
            HashMap<String, String> sendMap = new HashMap<>();
            // Builds the request parameters from the user id and the fuid and type keys; the task
            // id 1004 is the value handleProfileResponse switches on.
            RequestParamPairs.putParams(myId, sendMap, "fuid", 1, "type");
            activity.addTask(new MapHolder(sendMap, 1004), activity, refreshCallback);
        }
        int userId = loginInfo.getUserId();
        SharedPreferences showPreferences = ShowSelfApp.appContext.getSharedPreferences("ShowInviteRedPoint", Context.MODE_PRIVATE);
        // The key is the user id followed by show, for example 42show, in the ShowInviteRedPoint
        // preferences. Only a true value changes the dot; a false one leaves it as it is.
        boolean show = showPreferences.getBoolean(userId + "show", false);
        if(show){
            if(inviteRedDot!=null) {
                inviteRedDot.setVisibility(View.VISIBLE);
            }
        }
    }
}
