/*
 * Builds a bottom sheet for setting up a type 4 team PK in one room: two tabs with a sliding
 * indicator, three invite slots, amount and duration pickers, and buttons to send or cancel the
 * invite. The invites map, keyed by slot index 0 to 2, is the state the slots are drawn from, and
 * refreshSlots redraws all three from it. The cancel button shows whenever any slot holds an
 * entry, and onClick treats that visibility as the pending flag that locks tab one and the mode
 * buttons. onInviteUpdated applies type 4 status pushes and forwards other types to the duration
 * dialog.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.AmountConfirmListener;
import app.range.MessageFormatter;
import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import app.view.ActionCallback;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.RoomValdaNiaBean;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ValdaNiaDialog2 extends Dialog implements View.OnClickListener {
    public final RelativeLayout amountRow;
    public final RelativeLayout durationRow;
    public CountdownDialog countdownDialog;
    public final View contentView;
    /**
     * Choices offered by the duration dialog; the constructor sets them to 5 and 10.
     */
    public String[] durationMinutes;
    /**
     * The last duration dialog opened. onInviteUpdated forwards non-type-4 updates to it while it
     * is showing.
     */
    public ValdaNiaDialog durationDialog;
    public PkConfigDialog inviteListDialog;
    public PkUserDialog pkUserDialog;
    public final LinearLayout inviteSlot0Layout;
    public final LinearLayout inviteSlot1Layout;
    public final LinearLayout inviteSlot2Layout;
    public final TextView inviteButton;
    /**
     * Set by the two mode buttons and read by updateModeButtons; it starts true.
     */
    public boolean isFirstMode;
    public final TextView cancelButton;
    public final TextView pkUserButton;
    public final View indicator;
    /**
     * Maps Integer slot keys 0, 1 and 2 to RoomValdaNiaBean. An empty map means no invite, which
     * blocks the invite button.
     */
    public final HashMap invites;
    public ArrayList pendingList;
    public final int roomId;
    public final ImageView slot0Avatar;
    public final TextView slot0Status;
    /**
     * The last amount and count, preset into each new CountdownDialog; both start at 0.
     */
    public int selectedAmount;
    public int selectedCount;
    /**
     * Stays -1 until a tab is tapped, so the first tap on either tab always runs its branch.
     */
    public int selectedTab;
    public final LinearLayout tabOneContent;
    public final LinearLayout tabTwoContent;
    public int tabOneWidth;
    public int tabTwoWidth;
    public final TextView tabOneText;
    public final TextView tabTwoText;
    public final ImageView slot1Avatar;
    public final TextView slot1Status;
    /**
     * Indicator geometry in pixels, computed in the constructor and used as animation targets in
     * onClick.
     */
    public int indicatorInset;
    public int tabOneMarginStart;
    public int tabTwoOffset;
    public final TextView firstModeButton;
    public final TextView secondModeButton;
    public final ImageView slot2Avatar;
    public final TextView slot2Status;


    public ValdaNiaDialog2(Context context, int i) {
        // The style is fixed; the int argument is the room id, not a theme.
        super(context, R.style.DialogTheme_02fa);
        this.selectedTab = -1;
        // As a MeasureSpec, 0 means UNSPECIFIED with size 0; it is used for both measure calls.
        int dp = 0;
        this.durationMinutes = new String[] { "5", "10" };
        this.isFirstMode = true;
        this.pendingList = new ArrayList(3);
        this.invites = new HashMap(3);
        this.roomId = i;
        this.contentView = View.inflate(getContext(), R.layout.layout_valda_nia_dialog2, null);
        this.tabOneText = this.contentView.findViewById(R.id.tab_one_text);
        this.tabTwoText = this.contentView.findViewById(R.id.tab_two_text);
        this.tabOneContent = (LinearLayout) this.contentView.findViewById(R.id.tab_one_content);
        this.amountRow = (RelativeLayout) this.contentView.findViewById(R.id.amount_row);
        this.durationRow = (RelativeLayout) this.contentView.findViewById(R.id.duration_row);
        this.tabTwoContent = (LinearLayout) this.contentView.findViewById(R.id.tab_two_content);
        this.indicator = this.contentView.findViewById(R.id.indicator_099d);
        this.pkUserButton = (TextView) this.contentView.findViewById(R.id.pk_user_button);

        // A new instance always has tabOneWidth 0, so this block runs on every construction. The
        // measured sizes are not read, because both widths are fixed at 65dp. Example at density
        // 2: widths are 130px, the inset is 24px, and with a tab one margin of 10px the indicator
        // starts at (130-24)/2+10 = 63px.
        if (this.tabOneWidth == 0) {
            this.tabOneText.measure(dp, dp);
            this.tabOneWidth = AppUtils.dpToPxDefault(65.0F);
            this.tabTwoText.measure(dp, dp);
            this.tabTwoWidth = AppUtils.dpToPxDefault(65.0F);
            
            this.indicatorInset = AppUtils.dpToPxDefault(12.0F);
            this.tabOneMarginStart = ((LinearLayout.LayoutParams) this.tabOneText.getLayoutParams()).leftMargin;
            // This is the left edge of tab two. With a tab two margin of 20px in the example, the
            // offset is 130+10+20 = 160, so tab two's indicator target is 53+160 = 213px.
            // leftMargin is set again after the block, so the indicator starts under tab one.
            this.tabTwoOffset = this.tabOneWidth + this.tabOneMarginStart + ((LinearLayout.LayoutParams) this.tabTwoText.getLayoutParams()).leftMargin;
            ((RelativeLayout.LayoutParams) this.indicator.getLayoutParams()).setMarginStart((this.tabOneWidth - indicatorInset) / 2 + this.tabOneMarginStart);
        }

        ((RelativeLayout.LayoutParams) this.indicator.getLayoutParams()).leftMargin = (this.tabOneWidth - indicatorInset) / 2 + this.tabOneMarginStart;
        this.tabOneText.setOnClickListener(this);
        this.tabTwoText.setOnClickListener(this);
        this.amountRow.setOnClickListener(this);
        this.durationRow.setOnClickListener(this);
        this.pkUserButton.setOnClickListener(this);

        this.inviteSlot0Layout = (LinearLayout) this.contentView.findViewById(R.id.invite_slot0_layout);
        this.inviteSlot1Layout = (LinearLayout) this.contentView.findViewById(R.id.invite_slot1_layout);
        this.inviteSlot2Layout = (LinearLayout) this.contentView.findViewById(R.id.invite_slot2_layout);
        this.slot0Avatar = (ImageView) this.contentView.findViewById(R.id.slot0_avatar);
        this.slot0Status = (TextView) this.contentView.findViewById(R.id.slot0_status);
        this.slot1Avatar = (ImageView) this.contentView.findViewById(R.id.slot1_avatar);
        this.slot1Status = (TextView) this.contentView.findViewById(R.id.slot1_status);
        this.slot2Avatar = (ImageView) this.contentView.findViewById(R.id.slot2_avatar);
        this.slot2Status = (TextView) this.contentView.findViewById(R.id.slot2_status);

        this.firstModeButton = (TextView) this.contentView.findViewById(R.id.first_mode_button);
        this.secondModeButton = (TextView) this.contentView.findViewById(R.id.second_mode_button);
        // The mode buttons start hidden and the label shows instead; their click listeners are
        // still registered below.
        View modeLabel = (TextView) this.contentView.findViewById(R.id.mode_label);
        this.firstModeButton.setVisibility(View.GONE);
        this.secondModeButton.setVisibility(View.GONE);
        modeLabel.setVisibility(View.VISIBLE);

        TextView titleText = (TextView) this.contentView.findViewById(R.id.title_text_0794);
        titleText.setText(R.string.string_0253);
        this.inviteButton = (TextView) this.contentView.findViewById(R.id.invite_button);
        this.inviteButton.setText(R.string.string_0252);
        this.cancelButton = (TextView) this.contentView.findViewById(R.id.cancel_button);
        // No invite exists yet, so all slots get the placeholder and the cancel button is hidden.
        refreshSlots();

        this.firstModeButton.setOnClickListener(this);
        this.secondModeButton.setOnClickListener(this);
        this.inviteSlot0Layout.setOnClickListener(this);
        this.inviteSlot1Layout.setOnClickListener(this);
        this.inviteSlot2Layout.setOnClickListener(this);
        this.inviteButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        setContentView(this.contentView);
        // The sheet spans the full width and is
        // 440dp tall.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(440.0F));
        // Dismissal is handed to DismissListener with kind 1.
        setOnDismissListener(new DismissListener(this, 1));
    }

    /**
     * Statuses 0, 1 and 2 each map to their own string. Any other value keeps string_01c5, the
     * same text refreshSlots shows for an empty slot.
     */
    public static String statusText(RoomValdaNiaBean bean) {
        String text = MessageFormatter.getString(R.string.string_01c5);
        switch(bean.status) {
            case 0:
                text = MessageFormatter.getString(R.string.string_01aa);
                break;

            case 1:
                text = MessageFormatter.getString(R.string.string_01a9);
                break;

            case 2:
                text = MessageFormatter.getString(R.string.string_01a8);
                break;
        }
        return text;
    }

    public final void onInviteUpdated(int i, RoomValdaNiaBean bean) {
        // Only type 4 pushes touch the slots. A slot changes when it holds the same room and is
        // not at status 2, which stays fixed. Example: slot 0 holds room 7 at status 0 and slot 1
        // holds room 7 at status 2; a push with i=1 for room 7 sets slot 0 to 1 and leaves slot 1
        // at 2.
        if(bean.pkType == 4) {
            Object key = Integer.valueOf(0);
            Object invite = (RoomValdaNiaBean)invites.get(key);
            if(invite != null && ((RoomValdaNiaBean) (invite)).roomId == bean.roomId && ((RoomValdaNiaBean) (invite)).status != 2)
                ((RoomValdaNiaBean) (invite)).status = i;
            invite = (RoomValdaNiaBean)invites.get(Integer.valueOf(1));
            if(invite != null && ((RoomValdaNiaBean) (invite)).roomId == bean.roomId && ((RoomValdaNiaBean) (invite)).status != 2)
                ((RoomValdaNiaBean) (invite)).status = i;
            invite = (RoomValdaNiaBean)invites.get(Integer.valueOf(2));
            if(invite != null && ((RoomValdaNiaBean) (invite)).roomId == bean.roomId && ((RoomValdaNiaBean) (invite)).status != 2)
                ((RoomValdaNiaBean) (invite)).status = i;
            // Redraws even when no slot matched.
            refreshSlots();
        } else {
            // Other types go to the duration dialog only while it is showing; otherwise the update
            // is dropped.
            Dialog dialog = durationDialog;
            if(dialog != null && dialog.isShowing())
                durationDialog.updateStatus(i, bean);
        }
    }

    /**
     * Posts the operate request with pkTypeCode fixed at 4, the same type onInviteUpdated handles.
     * ValdaNiaStateHandler receives the result along with the operate code.
     */
    public final void operateInvite(int i) {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putIntParam(i, "operateCode");
        params.putIntParam(4, "pkTypeCode");
        BaseHttpRequest request = new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "gamew/pk/invited/operate"), params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), getContext());
        request.requestMultipartPost(new ValdaNiaStateHandler(this, i));
    }

    public final void showInviteList(int i) {
        // Each call replaces the previous list dialog, and the handler is given the tapped slot
        // index.
        inviteListDialog = new PkConfigDialog(getContext(), false, 0, new ValdaNiaStateHandler(this, i));
        inviteListDialog.show();
        inviteListDialog.setOnDismissListener(new EmptyDismissListener());
    }

    /**
     * Every slot follows the same rules. No entry gives the placeholder, the empty-slot text in
     * grey and a tappable slot. Status 2 gives the placeholder, its status text and a tappable
     * slot. Any other status loads the avatar and disables the slot. Status 1 text uses the darker
     * #FF333333.
     */
    public final void refreshSlots() {
        // get(0) autoboxes to Integer 0, matching the Integer keys onInviteUpdated looks up.
        RoomValdaNiaBean invite0 = (RoomValdaNiaBean) this.invites.get(0);
        if (invite0 != null) {
            if (invite0.status == 2) {
                this.slot0Avatar.setImageResource(R.drawable.drawable_056d);
                this.inviteSlot0Layout.setEnabled(true);
            } else {
                AppUtils.loadImage(getContext(), invite0.avatar, this.slot0Avatar);
                this.inviteSlot0Layout.setEnabled(false);
            }
            this.slot0Status.setText(statusText(invite0));
            this.slot0Status.setTextColor(Color.parseColor(invite0.status == 1 ? "#FF333333" : "#FF999999"));
        } else {
            this.slot0Avatar.setImageResource(R.drawable.drawable_056d);
            this.slot0Status.setText(R.string.string_01c5);
            this.slot0Status.setTextColor(Color.parseColor("#FF999999"));
            this.inviteSlot0Layout.setEnabled(true);
        }

        RoomValdaNiaBean invite1 = (RoomValdaNiaBean) this.invites.get(1);
        if (invite1 != null) {
            if (invite1.status == 2) {
                this.slot1Avatar.setImageResource(R.drawable.drawable_056d);
                this.inviteSlot1Layout.setEnabled(true);
            } else {
                AppUtils.loadImage(getContext(), invite1.avatar, this.slot1Avatar);
                this.inviteSlot1Layout.setEnabled(false);
            }
            this.slot1Status.setText(statusText(invite1));
            this.slot1Status.setTextColor(Color.parseColor(invite1.status == 1 ? "#FF333333" : "#FF999999"));
        } else {
            this.slot1Avatar.setImageResource(R.drawable.drawable_056d);
            this.slot1Status.setText(R.string.string_01c5);
            this.slot1Status.setTextColor(Color.parseColor("#FF999999"));
            this.inviteSlot1Layout.setEnabled(true);
        }

        RoomValdaNiaBean invite2 = (RoomValdaNiaBean) this.invites.get(2);
        if (invite2 != null) {
            if (invite2.status == 2) {
                this.slot2Avatar.setImageResource(R.drawable.drawable_056d);
                this.inviteSlot2Layout.setEnabled(true);
            } else {
                AppUtils.loadImage(getContext(), invite2.avatar, this.slot2Avatar);
                this.inviteSlot2Layout.setEnabled(false);
            }
            this.slot2Status.setText(statusText(invite2));
            this.slot2Status.setTextColor(Color.parseColor(invite2.status == 1 ? "#FF333333" : "#FF999999"));
        } else {
            this.slot2Avatar.setImageResource(R.drawable.drawable_056d);
            this.slot2Status.setText(R.string.string_01c5);
            this.slot2Status.setTextColor(Color.parseColor("#FF999999"));
            this.inviteSlot2Layout.setEnabled(true);
        }

        // The cancel button shows when any slot has an entry, status 2 ones included.
        if (invite0 == null && invite1 == null && invite2 == null) {
            this.cancelButton.setVisibility(View.GONE);
            this.inviteButton.setBackgroundResource(R.drawable.drawable_051e);
        } else {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.inviteButton.setBackgroundResource(R.drawable.drawable_051f);
        }
    }

    public final void updateModeButtons() {
        // When isFirstMode is true, firstModeButton gets drawable_04b4 and secondModeButton gets
        // drawable_04b2; when false, the two are swapped.
        if (this.isFirstMode) {
            this.secondModeButton.setBackgroundResource(R.drawable.drawable_04b2);
            this.firstModeButton.setBackgroundResource(R.drawable.drawable_04b4);
        } else {
            this.secondModeButton.setBackgroundResource(R.drawable.drawable_04b4);
            this.firstModeButton.setBackgroundResource(R.drawable.drawable_04b2);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_one_text:

                // the tab cannot change while an invite is pending
                if (this.cancelButton != null && this.cancelButton.getVisibility() == View.VISIBLE) {
                    Utils.showToast(R.string.string_01bd);
                    break;
                }

                // The first tap after construction also runs this branch, since selectedTab starts
                // at -1; the indicator then animates from and to the same margin.
                if (this.selectedTab != 0) {
                    this.selectedTab = 0;
                    this.tabOneText.setTextColor(Color.parseColor("#333333"));
                    this.tabOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                    this.tabOneText.setTypeface(null, Typeface.BOLD);
                    this.tabTwoText.setTextColor(Color.parseColor("#999999"));
                    this.tabTwoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                    this.tabTwoText.setTypeface(null, Typeface.NORMAL);

                    // Animates from the indicator's current leftMargin to tab one's target; each
                    // value goes to AnimUpdateListener kind 0.
                    ValueAnimator animator = ValueAnimator.ofInt(
                            ((RelativeLayout.LayoutParams) this.indicator.getLayoutParams()).leftMargin,
                            (this.tabOneWidth - this.indicatorInset) / 2 + this.tabOneMarginStart);
                    animator.addUpdateListener(new AnimUpdateListener(this, 0));
                    animator.setDuration(200L);
                    animator.start();

                    this.tabOneContent.setVisibility(View.VISIBLE);
                    this.tabTwoContent.setVisibility(View.GONE);

                    // Only switching to tab one posts the PK icon reset; tab two does not.
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, false));
                }
                break;


            case R.id.tab_two_text:


                // Unlike tab one, tab two is not blocked while an invite is pending.
                if (this.selectedTab != 1) {
                    this.selectedTab = 1;
                    this.tabOneText.setTextColor(Color.parseColor("#999999"));
                    this.tabOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
                    this.tabOneText.setTypeface(null, Typeface.NORMAL);
                    this.tabTwoText.setTextColor(Color.parseColor("#333333"));
                    this.tabTwoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
                    this.tabTwoText.setTypeface(null, Typeface.BOLD);

                    // The target is tab two's start plus half of its width minus the inset: 213px
                    // in the constructor example.
                    ValueAnimator animator = ValueAnimator.ofInt(
                            ((RelativeLayout.LayoutParams) this.indicator.getLayoutParams()).leftMargin,
                            (this.tabTwoWidth - this.indicatorInset) / 2 + this.tabTwoOffset);
                    animator.addUpdateListener(new AnimUpdateListener(this, 0));
                    animator.setDuration(200L);
                    animator.start();

                    this.tabOneContent.setVisibility(View.GONE);
                    this.tabTwoContent.setVisibility(View.VISIBLE);
                }
                break;


            case R.id.invite_slot0_layout:
                // Each slot opens the invite list, but a disabled slot gets no click, so
                // refreshSlots decides which slots can open it.
                showInviteList(0);
                break;

            case R.id.invite_slot1_layout:
                showInviteList(1);
                break;

            case R.id.invite_slot2_layout:
                showInviteList(2);
                break;

            case R.id.second_mode_button:
                // Both mode buttons refuse changes while the cancel button shows, using toast
                // string_01bc.
                if (this.cancelButton != null && this.cancelButton.getVisibility() == View.VISIBLE) {
                    Utils.showToast(R.string.string_01bc);
                    break;
                }

                this.isFirstMode = true;
                updateModeButtons();
                break;

            case R.id.first_mode_button:
                if (this.cancelButton != null && this.cancelButton.getVisibility() == View.VISIBLE) {
                    Utils.showToast(R.string.string_01bc);
                    break;
                }
                this.isFirstMode = false;
                updateModeButtons();
                break;

            case R.id.cancel_button:
                // Cancel sends operate code 4 and the invite button sends 5; InviteCountdownDialog
                // uses 2 and 3 for its answers.
                operateInvite(4);
                break;

            case R.id.amount_row:
                // A new CountdownDialog is created each time, preset with the last amount and
                // count; the count text is written only if that view exists.
                this.countdownDialog = new CountdownDialog(getContext(), this.roomId, -1);
                this.countdownDialog.amount = this.selectedAmount;
                this.countdownDialog.count = this.selectedCount;
                if (this.countdownDialog.countText != null) {
                    this.countdownDialog.countText.setText(MessageFormatter.format(R.string.string_02e0, String.valueOf(this.selectedCount)));
                }
                this.countdownDialog.confirmListener = new AmountConfirmListener(this, 2);
                this.countdownDialog.show();
                break;

            case R.id.duration_row:
                // A fresh dialog is created each time and offered the durationMinutes choices,
                // with ActionCallback kind 2 as its close listener.
                this.durationDialog = new ValdaNiaDialog(getContext(), this.roomId, this.durationMinutes);
                this.durationDialog.closeListener = new ActionCallback(this, 2);
                this.durationDialog.show();
                break;

            case R.id.pk_user_button:
                Context context = getContext();
                int userId;
                // If no login info is cached, a new one is built from the login_info preferences
                // and kept in the static AppUtils.loginInfo, so later taps skip the preferences. A
                // missing userId reads as 0.
                if (AppUtils.loginInfo != null) {
                    userId = AppUtils.loginInfo.getUserId();
                } else {
                    AppUtils.loginInfo = new LoginResultInfo();
                    SharedPreferences sharedPreferences = ShowSelfApp.getInstance().getSharedPreferences("login_info", Context.MODE_PRIVATE);
                    AppUtils.loginInfo.setUserId(sharedPreferences.getInt("userId", 0));
                    userId = AppUtils.loginInfo.getUserId();
                }

                this.pkUserDialog = new PkUserDialog(context, userId);
                this.pkUserDialog.show();


                break;

            case R.id.invite_button:

                // With no slot filled, a toast is shown instead of a request.
                if (this.invites.isEmpty()) {
                    Utils.showToast(R.string.string_01a3);
                    break;
                }
                operateInvite(5);
                break;
        }
    }
}
