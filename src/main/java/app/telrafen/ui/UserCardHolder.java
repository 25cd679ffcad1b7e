/*
 * Fills a user info card from a YJUserInfo and reacts to taps on its views. bindUser stores the
 * user and a view mode, then sets visibilities, panel widths, images, counts and the relation
 * image and word; applyRelation later changes only the relation. onClick routes each tap by view
 * id to profile editing, copying the show id, relation requests, chat, the avatar viewer, or the
 * member menu that showMoreMenu builds around a UserMenuClickListener. The views this class
 * touches and the activity, context, dialogHelper, id and width fields are public and must be set
 * before these calls. userInfo is the state the methods share.
 */
package app.telrafen.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.domain.YJUserInfo;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.UserBean;
import com.elbetix.ui.activity.ImageDragActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.MarqueeTextView;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.dispatch.CallbackDispatcher;
import org.greenrobot.eventbus.EventBus;
import app.elbedor.holder.ManagerHolder;
import app.telrafen.member.TypedHandler;
import app.runner.ActionRunnable;

/** Holds the views of a user info card and handles its clicks. */
public final class UserCardHolder implements View.OnClickListener {

    /**
     * Host activity. It supplies showType, isPushStream, strings, activity launches, chat,
     * relation requests and userPanel, and it is the context for SVGA avatar frames.
     */
    public TelraFenActivity activity;

    public TextView adminCount;
    public TextView adminLabel;
    public ImageView addFriendIcon;
    public ImageView avatarImage;
    public SVGAImageView avatarFrameView;
    public LinearLayout bottomLayout;
    public ImageView backgroundIcon;
    public ImageView badgeIcon;
    public TextView chatButtonView;
    public ImageView closeIcon;
    public ImageView coverIcon;
    public LinearLayout contentLayout;
    /**
     * Context for strings, image loading, the clipboard and inflating the member menu; the menu
     * listener also queues its requests on it.
     */
    public TelraFenActivity contextActivity;
    public TextView consumptionCount;
    public TextView consumptionLabel;
    /**
     * The dialog showing this card; onClick dismisses it on the edit, chat, add-user,
     * visiting-card and menu paths.
     */
    public DialogHelper dialogHelper;
    public TextView editProfileText;
    public TextView fanCount;
    public TextView fanLabel;
    public TextView followCount;
    public TextView followLabel;

    /**
     * Set by bindUser. The values 0, 1 and 2 choose between relationIcon and addFriendIcon, and
     * showMoreMenu passes the value on as the menu's userRelation.
     */
    public int viewMode;
    public ImageView genderIcon;
    public ImageView headIcon;
    /**
     * bindUser treats the card as the viewer's own when this equals userInfo's uid, and then hides
     * the chat, relation and add-friend controls.
     */
    public int targetUid;
    /**
     * When this equals userInfo's uid, the level icon comes from the user's level; otherwise it
     * comes from the user's credit.
     */
    public int selfUid;
    /**
     * Appended to the anchor label for role 2, and handed to the member menu as roomId, which the
     * menu sends as the roomid request parameter.
     */
    public int honorCount;
    public LinearLayout infoPanel;
    /**
     * The id onClick and refreshChatButton use for profile editing, relation requests, chat and
     * the chat invite; it is read separately from userInfo's uid.
     */
    public int userId;
    /**
     * Replaced only by a non-null argument to bindUser; while it is null, bindUser and
     * applyRelation change no views.
     */
    public YJUserInfo userInfo;
    /** The first of the seven medal icons (TypedDelegate fills them in order). */
    public ImageView sexIcon;
    public ImageView sendIcon;
    public ImageView pendantIcon;
    public ImageView levelIcon;
    public TextView levelLabel;
    public ImageView prettyNumView;
    public ImageView relationIcon;
    /**
     * Base for panel widths in bindUser: role 2 gets twice this value, other roles get nine
     * quarters with integer division. For example, 360 gives 720 or 810.
     */
    public int screenWidth;
    /**
     * Panels B and C show only for role 2, while A, D and E are resized whenever a user is bound.
     */
    public LinearLayout statPanelA;
    public LinearLayout statPanelB;
    public LinearLayout statPanelC;
    public LinearLayout statPanelD;
    public LinearLayout statPanelE;
    public TextView uniqueNumView;
    public ImageView vipIcon;
    public SVGAImageView vipBadgeView;
    public TextView moneyCount;
    public TextView moneyLabel;
    public TextView nickNameView;
    public TextView noteView;
    public ImageView verifiedIcon;
    public TextView verifiedView;
    public TextView showIdView;
    /**
     * Card root; the relation image and the follow word are looked up through it on each update
     * instead of being held in fields.
     */
    public View rootView;
    public TextView wardCount;
    public TextView wardLabel;

    /**
     * Stores the relation and swaps the relation image and word: 0 or 1 selector, 2 fans, 3 guestnode;
     * other values keep the old image. With no userInfo nothing is stored.
     */
    public void applyRelation(int relation) {
        if(this.userInfo != null) {
            this.userInfo.setRelation(relation);
            if(relation == 0 || relation == 1) {
                this.rootView.findViewById(R.id.member_info_dialog_relation_img)
                        .setBackgroundResource(R.drawable.member_relation_selector);
            } else if(relation == 2) {
                this.rootView.findViewById(R.id.member_info_dialog_relation_img)
                        .setBackgroundResource(R.drawable.member_fans);
            } else if(relation == 3) {
                this.rootView.findViewById(R.id.member_info_dialog_relation_img)
                        .setBackgroundResource(R.drawable.member_guestnode);
            }
            // Values outside 0..3 also keep the old word, because showRelationWord only handles
            // that range.
            showRelationWord(relation);
        }
    }

    /** The follow control's word, as its image tells: "Follow" for relation 0 or 1, "Following" for 2 or 3. */
    private void showRelationWord(int relation) {
        // A relation below 2 picks the add-follow text: 1 gives user_add_follow, while 3 gives
        // user_cancel_follow.
        if (relation >= 0 && relation <= 3) {
            ((TextView) this.rootView.findViewById(R.id.card_follow_word))
                    .setText(relation < 2 ? R.string.user_add_follow : R.string.user_cancel_follow);
        }
    }

    /** Show more menu dialog for the bound user. */
    public void showMoreMenu() {
        // A fresh DialogHelper on each call, separate from the card's dialogHelper; only the menu
        // listener dismisses it.
        DialogHelper dialog = new DialogHelper();
        TelraFenActivity context = this.contextActivity;
        TelraFenActivity activity = this.activity;
        int relationType = this.viewMode;
        // Reads the role from userInfo, so a user must be bound before the menu opens.
        int role = this.userInfo.getRole();
        int honor = this.honorCount;
        YJUserInfo info = this.userInfo;
        UserMenuClickListener menuListener = new UserMenuClickListener();
        // The TypedHandler wraps the listener and is the callback for every request the listener
        // queues on taskHost.
        menuListener.clickCallback = new TypedHandler(menuListener, 9);
        menuListener.taskHost = context;
        menuListener.dialogHelper = dialog;
        menuListener.userRelation = relationType;
        menuListener.userRole = role;
        menuListener.activity = activity;
        // honorCount becomes roomId, which the listener sends as the roomid parameter.
        menuListener.roomId = honor;
        menuListener.userInfo = info;

        // Inflated without a parent; its window size comes from the showDialogWithAnimation call
        // at the end.
        View menuView = View.inflate(context, R.layout.membermanage_dialog, null);
        menuListener.rootView = menuView;
        menuListener.sendGiftButton = (Button) menuView.findViewById(R.id.membermanager_sendgift);
        menuListener.chatButton = (Button) menuView.findViewById(R.id.membermanager_chat);
        menuListener.blockButton = (Button) menuView.findViewById(R.id.membermanager_blackList);
        menuListener.reportButton = (Button) menuView.findViewById(R.id.membermanager_report);
        menuListener.muteButton = (Button) menuView.findViewById(R.id.membermanager_mute);
        menuListener.removeButton = (Button) menuView.findViewById(R.id.membermanager_moveout);
        menuListener.permissionButton = (Button) menuView.findViewById(R.id.membermanager_makerequest);
        menuListener.optionViewA = menuView.findViewById(R.id.membermanager_a);
        menuListener.optionViewB = menuView.findViewById(R.id.membermanager_b);
        menuListener.optionViewC = menuView.findViewById(R.id.membermanager_c);
        menuListener.optionViewD = menuView.findViewById(R.id.membermanager_d);
        menuListener.optionViewE = menuView.findViewById(R.id.membermanager_e);
        menuListener.cancelButton = (Button) menuView.findViewById(R.id.cancle);

        // Relation 2 keeps every button and shows option view E. For role 1 it also relabels the
        // send-gift button to remove permission, matching the listener's action 8 for that case.
        if (relationType == 2) {
            if (role == 1) {
                menuListener.sendGiftButton.setText(R.string.roommaganger_remove_permission);
            }
            menuListener.optionViewE.setVisibility(View.VISIBLE);
        } else {
            // Otherwise the permission button and view E are hidden. Roles 0 and 1 also lose
            // send-gift and view A; role 2 additionally loses mute, block and views C and D; other
            // roles keep the rest. Example: mode 1 with role 2 leaves chat, report, remove and
            // cancel.
            menuListener.permissionButton.setVisibility(View.GONE);
            menuListener.optionViewE.setVisibility(View.GONE);
            if (role == 0 || role == 1) {
                menuListener.sendGiftButton.setVisibility(View.GONE);
                menuListener.optionViewA.setVisibility(View.GONE);
            } else if (role == 2) {
                menuListener.sendGiftButton.setVisibility(View.GONE);
                menuListener.optionViewA.setVisibility(View.GONE);
                menuListener.muteButton.setVisibility(View.GONE);
                menuListener.optionViewC.setVisibility(View.GONE);
                menuListener.blockButton.setVisibility(View.GONE);
                menuListener.optionViewD.setVisibility(View.GONE);
            }
        }

        // All eight buttons share one listener, which branches on view id; the option views get no
        // listener.
        menuListener.sendGiftButton.setOnClickListener(menuListener);
        menuListener.chatButton.setOnClickListener(menuListener);
        menuListener.blockButton.setOnClickListener(menuListener);
        menuListener.reportButton.setOnClickListener(menuListener);
        menuListener.muteButton.setOnClickListener(menuListener);
        menuListener.permissionButton.setOnClickListener(menuListener);
        menuListener.removeButton.setOnClickListener(menuListener);
        menuListener.cancelButton.setOnClickListener(menuListener);

        // Bottom-sheet style: full width (-1) and wrap height (-2) pass the -100 check, and an
        // animation style of 0 keeps the theme's animations.
        dialog.showDialogWithAnimation(context, menuView, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, 0);
    }

    /**
     * Binds the card to a user for a view mode. A null info rebinds the last user with the new
     * mode; if no user was ever bound, only viewMode changes. activity, screenWidth and
     * contextActivity are read once at the start.
     */
    public void bindUser(YJUserInfo info, int viewMode) {
        TelraFenActivity dispatcher = this.activity;
        int screenWidth = this.screenWidth;
        Context context = this.contextActivity;
        if (info != null) {
            this.userInfo = info;
        }

        this.viewMode = viewMode;

        if (this.userInfo != null) {
            this.rootView.findViewById(R.id.member_info_dialog_relation_img).setVisibility(View.VISIBLE);
            // Role 2 shows the anchor label with honorCount and panels B and C, and widens every
            // panel to twice screenWidth; other roles hide the label and those panels and use nine
            // quarters.
            if (this.userInfo.getRole() == 2) {
                this.levelLabel.setVisibility(View.VISIBLE);
                this.levelLabel.setText(context.getString(R.string.roomanchor_label) +
                        this.honorCount + "");
                this.statPanelB.setVisibility(View.VISIBLE);
                this.statPanelC.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams panelParams = this.infoPanel.getLayoutParams();
                panelParams.width = screenWidth * 2;
                this.statPanelA.getLayoutParams().width = screenWidth * 2;
                this.statPanelB.getLayoutParams().width = screenWidth * 2;
                this.statPanelC.getLayoutParams().width = screenWidth * 2;
                this.statPanelD.getLayoutParams().width = screenWidth * 2;
                this.statPanelE.getLayoutParams().width = screenWidth * 2;
            } else {
                this.levelLabel.setVisibility(View.GONE);
                this.statPanelB.setVisibility(View.GONE);
                this.statPanelC.setVisibility(View.GONE);
                ViewGroup.LayoutParams panelParams = this.infoPanel.getLayoutParams();
                panelParams.width = screenWidth * 9 / 4;
                this.statPanelA.getLayoutParams().width = screenWidth * 9 / 4;
                this.statPanelD.getLayoutParams().width = screenWidth * 9 / 4;
                this.statPanelE.getLayoutParams().width = screenWidth * 9 / 4;
            }

            // On another user's card, chat shows only when the host has showType 1 and
            // isPushStream, and refreshChatButton then sets its enabled state; the edit text is
            // hidden and the bottom bar is shown.
            if (this.targetUid != this.userInfo.getUid()) {
                // viewing other user's card
                if (dispatcher.showType == 1 && dispatcher.isPushStream) {
                    this.chatButtonView.setVisibility(View.VISIBLE);
                    this.refreshChatButton();
                } else {
                    this.chatButtonView.setVisibility(View.GONE);
                }
                this.editProfileText.setVisibility(View.GONE);
                this.bottomLayout.setVisibility(View.VISIBLE);
                // Mode 0 shows the relation icon. Mode 1 shows it for roles 1 and 2 and shows the
                // add-friend icon otherwise. Mode 2 shows add-friend. Other modes leave both icons
                // as they were.
                if (this.viewMode == 0) {
                    this.relationIcon.setVisibility(View.VISIBLE);
                    this.addFriendIcon.setVisibility(View.GONE);
                } else if (this.viewMode == 1) {
                    if (!(this.userInfo.getRole() == 1 || this.userInfo.getRole() == 2)) {
                        this.relationIcon.setVisibility(View.GONE);
                        this.addFriendIcon.setVisibility(View.VISIBLE);
                    } else {
                        this.relationIcon.setVisibility(View.VISIBLE);
                        this.addFriendIcon.setVisibility(View.GONE);
                    }
                } else if (this.viewMode == 2) {
                    this.relationIcon.setVisibility(View.GONE);
                    this.addFriendIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // viewing self
                this.chatButtonView.setVisibility(View.GONE);
                this.rootView.findViewById(R.id.member_info_dialog_relation_img).setVisibility(View.GONE);
                // On the user's own card, both icons and the bottom bar are hidden, and only users
                // whose role is not 2 get the edit text.
                if (this.userInfo.getRole() == 2) {
                    this.relationIcon.setVisibility(View.GONE);
                    this.addFriendIcon.setVisibility(View.GONE);
                    this.editProfileText.setVisibility(View.GONE);
                    this.bottomLayout.setVisibility(View.GONE);
                } else {
                    this.relationIcon.setVisibility(View.GONE);
                    this.addFriendIcon.setVisibility(View.GONE);
                    this.editProfileText.setVisibility(View.VISIBLE);
                    this.bottomLayout.setVisibility(View.GONE);
                }
            }

            // The head image goes through ManagerHolder.manager's instance. The verified icon goes
            // through ImageLoader with an ImageViewBitmapListener, so its bitmap is processed
            // before display.
            CallbackDispatcher dispatcher1 = ManagerHolder.manager;
            dispatcher1.getOrCreateInstance().loadUrl(this.userInfo.getHeadUrl(), this.headIcon);
            ImageLoader.getInstance(context).displayShowImage(this.userInfo.getVerified_url(), this.verifiedIcon,
                    new ImageViewBitmapListener(this.verifiedIcon));

            // Frame id 0 means no frame; any other id loads an SVGA animation from
            // Utils.getAvatarFrameUrl.
            if (this.userInfo.getAvatarFrameId() != 0) {
                this.avatarFrameView.setVisibility(View.VISIBLE);
                Utils.loadSvga(dispatcher,
                        Utils.getAvatarFrameUrl(this.userInfo.getAvatarFrameId()), this.avatarFrameView);
            } else {
                this.avatarFrameView.setVisibility(View.GONE);
            }

            if (this.userInfo.getUid() == this.selfUid) {
                ImageLoader.getInstance(context).displayImage(Utils.getLevelIconUrl(this.userInfo.getLevel()), this.levelIcon);
            } else {
                ImageLoader.getInstance(context).displayImage(Utils.getCreditIconUrl(this.userInfo.getCredit()), this.levelIcon);
            }

            // A VIP value above 1 shows both the SVGA badge and the VIP icon; 0 and 1 hide both.
            if (this.userInfo.getVip() > 1) {
                // Badge height scales with the device screen width from AppUtils, not with the
                // screenWidth field: a width of 750 px gives 102.
                int vipWidth = AppUtils.getScreenWidth() * 102 / 750;
                RelativeLayout.LayoutParams vipParams =
                        (RelativeLayout.LayoutParams) this.vipBadgeView.getLayoutParams();
                vipParams.height = vipWidth;
                // The top margin is 56 dp minus 37/51 of the badge height; with height 102 that is
                // 102 * 37 / 51 = 74 px subtracted.
                vipParams.topMargin = AppUtils.dpToPxDefault(56.0f) - (vipWidth * 37 / 51);
                this.vipBadgeView.setLayoutParams(vipParams);
                this.vipBadgeView.setVisibility(View.VISIBLE);
                // The SVGA source is a constants entry keyed by VIP level; for example, vip 3
                // reads vipitems.datacard.vip3.
                Utils.loadSvga(context,
                        ResourceManager.getConstantsString("vipitems.datacard.vip" + this.userInfo.getVip()),
                        this.vipBadgeView);
                this.vipIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance(context).displayImage(Utils.getVipIconUrl(this.userInfo.getVip()), this.vipIcon);
            } else {
                this.vipIcon.setVisibility(View.GONE);
                this.vipBadgeView.setVisibility(View.GONE);
            }

            // Without a pretty-number URL, only the show id text is set. With one, the show id
            // hides and the pretty-number image shows, plus the unique number when isUniqueNumV2
            // is true. Visibilities change only in the second case.
            if (TextUtils.isEmpty(this.userInfo.getPrettyNumUrl())) {
                this.showIdView.setText(dispatcher.getString(R.string.member_telrafen_id_label).toString()
                        + this.userInfo.getShowId());
            } else {
                this.showIdView.setVisibility(View.GONE);
                this.prettyNumView.setVisibility(View.VISIBLE);
                if (this.userInfo.isUniqueNumV2()) {
                    this.uniqueNumView.setVisibility(View.VISIBLE);
                    this.uniqueNumView.setText(this.userInfo.getUniqueNum());
                }
                dispatcher1.getOrCreateInstance().loadThumbnail(this.userInfo.getPrettyNumUrl(), this.prettyNumView);
            }

            // nickNameView must be a MarqueeTextView, because the next step casts it to start
            // scrolling.
            this.nickNameView.setText(this.userInfo.getNickNameString());
            ((MarqueeTextView) this.nickNameView).startMarquee();

            // A null or empty note hides the note view.
            if (TextUtils.isEmpty(this.userInfo.getNoteString())) {
                this.noteView.setVisibility(View.GONE);
            } else {
                this.noteView.setVisibility(View.VISIBLE);
                this.noteView.setText(this.userInfo.getNoteString());
            }

            // stat counts
            this.fanLabel.setText(context.getString(R.string.member_fans_label));
            // The fan, follow, admin, ward and money counts go through Utils.formatCount.
            this.fanCount.setText(Utils.formatCount(this.userInfo.getFanNum()));

            this.followLabel.setText(context.getString(R.string.member_followed));
            this.followCount.setText(Utils.formatCount(this.userInfo.getFollowNum()));

            this.adminLabel.setText(context.getString(R.string.member_admin_label));
            this.adminCount.setText(Utils.formatCount(this.userInfo.getAdminNum()));

            this.wardLabel.setText(context.getString(R.string.member_ward_label));
            this.wardCount.setText(Utils.formatCount(this.userInfo.getWardNum()));

            this.consumptionLabel.setText(context.getString(R.string.member_consume_label));
            // Consumption uses formatLongCount instead of formatCount.
            this.consumptionCount.setText(Utils.formatLongCount(this.userInfo.getConsumptionNum()));

            this.moneyLabel.setText(context.getString(R.string.member_money_label));
            this.moneyCount.setText(Utils.formatCount(this.userInfo.getMoneyNum()));

            // A verified value of 1 shows the verified prefix followed by the reason; any other
            // value hides the text.
            if (this.userInfo.getVerified() == 1) {
                this.verifiedView.setText(context.getString(R.string.roomsetting_verified)
                        + this.userInfo.getVerifiedReason());
                this.verifiedView.setVisibility(View.VISIBLE);
            } else {
                this.verifiedView.setVisibility(View.GONE);
            }

            // relation icon
            if (this.userInfo.getRelation() == 0 || this.userInfo.getRelation() == 1) {
                this.rootView.findViewById(R.id.member_info_dialog_relation_img)
                        .setBackgroundResource(R.drawable.member_relation_selector);
            } else if (this.userInfo.getRelation() == 2) {
                this.rootView.findViewById(R.id.member_info_dialog_relation_img)
                        .setBackgroundResource(R.drawable.member_fans);
            } else if (this.userInfo.getRelation() == 3) {
                this.rootView.findViewById(R.id.member_info_dialog_relation_img)
                        .setBackgroundResource(R.drawable.member_guestnode);
            }
            // The image and word follow the same rules as applyRelation, but they are driven by
            // the stored relation and nothing is written back.
            showRelationWord(this.userInfo.getRelation());

            // gender icon
            if (this.userInfo.getSex() == 1) {
                // Sex 1 gets the male icon; any other value gets the female one.
                this.genderIcon.setBackgroundResource(R.drawable.balance_male_ico);
            } else {
                this.genderIcon.setBackgroundResource(R.drawable.balance_female_ico);
            }

        }
    }

    /**
     * Disables and greys the chat button when the saved uid string contains userId's text, and
     * otherwise enables it in blue; it does nothing when the button is absent.
     */
    public void refreshChatButton() {
        if (this.chatButtonView == null) return;
        String uidStr = IdiomHelper.appendWithSuffix(new StringBuilder(), this.userId, "");
        // Read from the private uid preferences under key uid, defaulting to 01. contains is a
        // substring test, so any stored text that includes the id's text counts as a match.
        String savedUid = ShowSelfApp.getInstance().getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "01");
        if (savedUid.contains(uidStr)) {
            this.chatButtonView.setEnabled(false);
            this.chatButtonView.setBackgroundResource(R.drawable.member_grey_chat_btn);
        } else {
            this.chatButtonView.setEnabled(true);
            this.chatButtonView.setBackgroundResource(R.drawable.chat_blue_btn);
        }
    }

    /**
     * Routes a tap by view id; taps that Utils.isFastClick flags are dropped before any branch
     * runs.
     */
    public void onClick(View v) {
        DialogHelper dialog = this.dialogHelper;
        int uid = this.userId;
        TelraFenActivity activity = this.activity;
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // Both edit views open UserProfileActivity for userId with request code 100, so the
            // result returns to the activity, and then close the card.
            case R.id.member_info_dialog_bottom_edit_text:
            case R.id.member_info_dialog_edit_layout:
                Intent editIntent = new Intent(activity, UserProfileActivity.class);
                editIntent.putExtra("uid", uid);
                activity.startActivityForResult(editIntent, 100);
                dialog.dismiss();
                return;
            case R.id.member_info_dialog_show_id: {
                // copy show id to clipboard
                if (this.userInfo != null) {
                    ClipboardManager clipboard =
                            (ClipboardManager) this.contextActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The show id is turned into a string by concatenation and copied as plain
                    // text with the label text, followed by a toast.
                    ClipData clip = ClipData.newPlainText("text", this.userInfo.getShowId() + "");
                    clipboard.setPrimaryClip(clip);
                    Utils.showToast(R.string.showid_copy_toast);
                }
                return;
            }
            case R.id.member_info_dialog_relation_img: {
                if (this.userInfo == null) return;
                // Relation 0 or 1 sends mode 1 and any other relation sends mode 2, each together
                // with the current relation and userId; the card stays open.
                if (this.userInfo.getRelation() == 0 || this.userInfo.getRelation() == 1) {
                    activity.requestDecorationTask(this.userInfo.getRelation(), 1, uid);
                } else {
                    activity.requestDecorationTask(this.userInfo.getRelation(), 2, uid);
                }
                return;
            }
            case R.id.member_info_chat_btn: {
                // chat
                activity.openChatWith(uid, this.userInfo.getNickNameString(), this.userInfo.getHeadUrl(), null);
                dialog.dismiss();
                return;
            }
            case R.id.member_info_user_btn: {
                // Requires both a bound user and the host's userPanel. The card closes before the
                // user, copied into a UserBean, is added.
                if (this.userInfo != null && activity.userPanel != null) {
                    dialog.dismiss();
                    UserBean bean = new UserBean();
                    bean.setUid(this.userInfo.getUid());
                    bean.setNickname(this.userInfo.getNickNameString());
                    bean.setRole(this.userInfo.getRole());
                    bean.setAvatar(this.userInfo.getThumb_avatar());
                    activity.userPanel.addUser(bean);
                }
                return;
            }
            case R.id.image_dialog_parent_layouy: {
                if (this.userInfo == null) return;
                // Opens ImageDragActivity with the thumbnail URL; an empty URL does nothing.
                if (!TextUtils.isEmpty(this.userInfo.getThumb_avatar())) {
                    Intent imageIntent = new Intent(activity, ImageDragActivity.class);
                    imageIntent.putExtra("url", this.userInfo.getThumb_avatar());
                    activity.startActivity(imageIntent);
                }
                return;
            }
            case R.id.visiting_card_iv: {
                dialog.dismiss();
                // The card is closed first, then ActionRunnable with this and 14 is posted 500 ms
                // later on a Handler for the current thread's Looper.
                new Handler().postDelayed(new ActionRunnable(this, 14), 500L);
                return;
            }
            // More keeps the card open under the menu and requires a bound user; the menu button
            // below closes the card after opening the menu.
            case R.id.miniprofile_btn_more:
                if (this.userInfo == null) return;
                showMoreMenu();
                return;
            case R.id.miniprofile_btn_menu:
                showMoreMenu();
                dialog.dismiss();
                return;
            case R.id.member_info_chat_chat: {
                // Same saved-uid check as refreshChatButton, built with IdiomHelper.withSuffix. A
                // match does nothing; otherwise an INVITE_CHAT_EVENT for userId is posted on the
                // default EventBus.
                String targetUidStr = IdiomHelper.withSuffix(uid, "");
                String savedUid = ShowSelfApp.getInstance().getSharedPreferences("uid", Context.MODE_PRIVATE).getString("uid", "01");
                if (savedUid.contains(targetUidStr)) return;
                EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.INVITE_CHAT_EVENT, "", uid));
                return;
            }
            default:
                // Other ids are ignored.
                break;
        }
    }
}
