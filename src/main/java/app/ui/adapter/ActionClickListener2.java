/*
 * Routes one click to one of several unrelated actions, picked by the integer type. The owner,
 * data and extra fields hold the objects that each branch casts them to. Type 0 toggles a VIP
 * card's footer, type 1 opens a chat with the secretary account, type 2 shows a confirmation
 * dialog for a prop, and type 3 follows a flying-banner link. Type 4 sends a prop, and every other
 * type sends a gift. The fields are cast inside each branch, so a listener built with the wrong
 * objects for its type throws ClassCastException only when it is clicked.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elbetix.domain.GiftInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.domain.PropInfo;
import com.elbetix.domain.SuperFlyingInfo;
import com.elbetix.show.bean.ShowProp;
import com.elbetix.ui.activity.GiftActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

import app.animation.FlyLayout;
import app.telrafen.ui.DialogHelper;
import app.dialog.MessageStore;
import app.resource.ResourceLookup;
import app.show.listener.GiftPanel;
import app.view.ActionCallback;

public final class ActionClickListener2 implements View.OnClickListener {
    public final Object data;
    public final Object extra;
    /**
     * Selects the onClick branch. Values 0 to 4 have their own cases, and every other value falls
     * to the gift-sending default.
     */
    public final int type;
    public final Object owner;

    public ActionClickListener2(Object onwer, Object data, Object extra, int type) {
        this.type = type;
        this.owner = onwer;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Always builds a type 1 listener. data holds the "hall" or "room" routing string and extra
     * holds the secretary user; the MessageInfo argument is not stored.
     */
    public ActionClickListener2(MessageStore onwer, String target, MessageInfo info, MessageUserInfo user) {
        this.type = 1;
        this.owner = onwer;
        this.data = target;
        this.extra = user;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        switch (this.type) {
        case 0:
            LinearLayout footerView = (LinearLayout) this.data;
            ImageView cardImage = (ImageView) this.extra;
            VipGridAdapter adapter = (VipGridAdapter) this.owner;
            // Collapses the previously expanded card only when its footer differs from the clicked
            // one, so the adapter keeps at most one card open. Clicking the same card again skips
            // this and reaches the toggle below.
            if (!(adapter.footerView == null || adapter.iconView == null || adapter.footerView.equals(footerView))) {
                adapter.footerView.setVisibility(View.GONE);
                adapter.iconView.setImageResource(R.drawable.drawable_0437);
            }
            // Records the clicked card as current before toggling, so a later click on another
            // card can collapse this one.
            adapter.footerView = footerView;
            adapter.iconView = cardImage;
            // isShown is true only when the footer and all its ancestors are visible. A showing
            // footer is hidden and its icon reset; otherwise it is shown with the other icon.
            if (footerView.isShown()) {
                footerView.setVisibility(View.GONE);
                cardImage.setImageResource(R.drawable.drawable_0437);
                return;
            }
            footerView.setVisibility(View.VISIBLE);
            cardImage.setImageResource(R.drawable.drawable_0438);
            return;
        case 1:
            MessageUserInfo secretaryUser = (MessageUserInfo) this.extra;
            MessageStore store = (MessageStore) this.owner;
            ((Dialog) store.owner).dismiss();
            String type = (String) this.data;
            int fuid;
            NotificationNumber notiNum;
            if ("hall".equals(type)) {
                intent = new Intent();
                fuid = ResourceLookup.getSecretaryUid();
                // The secretary uid decides whether the service-center chat screen or the ordinary
                // chat screen is opened.
                if (MultiTaskHandler.isWithinRange(fuid)) {
                    intent.setClass((Activity) store.holder, ChatServiceCenterActivity.class);
                } else {
                    intent.setClass((Activity) store.holder, ChatActivity.class);
                }
                MessageStore messageStore = new MessageStore();
                Bundle bundle = new Bundle();
                notiNum = NotificationNumber.getShareNotificationNum();
                // Lowers the shared chat badge by this conversation's unread count. For example, a
                // badge of 7 with 3 unread from the secretary becomes 4.
                int unread = messageStore.queryUnreadCount(AppUtils.getLoginInfo().getUserId(), fuid);
                notiNum.setChatNum(notiNum.getChatNum() - unread);
                bundle.putInt("fuid", fuid);
                // Avatar and nickname extras are left out when no secretary user was given, but
                // fuid and isOfficial are always sent.
                if (secretaryUser != null) {
                    bundle.putString("favatar", secretaryUser.getAvatar());
                    bundle.putString("fnickname", secretaryUser.getNickname());
                }
                bundle.putString("isOfficial", "1");
                intent.putExtras(bundle);
                ((Activity) store.holder).startActivity(intent);
                return;
            } else if ("room".equals(type)) {
                fuid = ResourceLookup.getSecretaryUid();
                Activity activity = (Activity) store.holder;
                // Does nothing unless the holder is an TelraFenActivity and the secretary user is
                // known.
                if ((activity instanceof TelraFenActivity) && secretaryUser != null) {
                    ((TelraFenActivity) activity).openChatWith(fuid, secretaryUser.getNickname(), secretaryUser.getAvatar(), "1");
                    return;
                }
                return;
            } else {
                return;
            }
        case 2:
            String refuseMsg;
            GiftPanel panel = (GiftPanel) this.owner;
            // A repeated click within the isRepeatClick window shows nothing.
            if (!Utils.isRepeatClick()) {
                // An empty remain string picks one message and any other value picks the other.
                // Both dialogs use the same button labels and colours and receive an
                // ActionCallback built with code 24.
                if ("".equals(((ShowProp) this.data).getRemain())) {
                    refuseMsg = panel.getString(R.string.string_011c);
                } else {
                    refuseMsg = panel.getString(R.string.string_011e);
                }
                Utils.showCustomDialog(panel.activity, null, refuseMsg, panel.getString(R.string.string_0260), panel.getResources().getColor(R.color.color_0089), panel.getString(R.string.string_02bf), panel.getResources().getColor(R.color.color_008a), new ActionCallback(this, 24), true);
                break;
            }
            return;
        case 3:
            FlyLayout flyLayout = (FlyLayout) this.owner;
            TelraFenActivity activity = (TelraFenActivity) this.data;
            SuperFlyingInfo info = (SuperFlyingInfo) this.extra;
            String refer = info.refer;
            Object object = info.templates;
            flyLayout.getClass();
            if (object != null && (object instanceof ArrayList)) {
                ArrayList templates = (ArrayList) object;
                if (templates.size() > 0) {
                    String img = (String) templates.get(0);
                }
            }
            // refer is split on '/' and the element at index 3 is compared with the current room
            // id. For a refer of a/b/c/42 in room 42 the notice dialog below is shown; any other
            // room id, or three or fewer parts, follows the link instead.
            String[] things = refer.split("/");
            String uid = String.valueOf(activity.roomId);
            Intent myIntent = null;
            if (things.length <= 3 || !uid.equals(things[3])) {
                // If parsing fails, myIntent stays null and the click ends silently.
                try {
                    myIntent = AppUtils.buildIntentFromUrl(activity, refer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myIntent != null) {
                    // A non-empty halfwebview extra opens that URL in a popup over the room.
                    // Otherwise the intent is started only while the activity is not pushing a
                    // stream.
                    String url = myIntent.getStringExtra("halfwebview");
                    if (!TextUtils.isEmpty(url)) {
                        activity.openWebPopup(url);
                        return;
                    } else if (!activity.isPushStream) {
                        AppUtils.startActivitySafely(activity, myIntent);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            Utils.showCustomDialog(activity, null, activity.getString(R.string.string_04fb), null, 0, activity.getString(R.string.string_02bf), activity.getResources().getColor(R.color.color_008a), null, true);
            return;
        case 4:
            PropInfo prop = (PropInfo) this.data;
            GiftActivity propActivity = (GiftActivity) this.owner;
            // Only tab index 2 sends a prop, with source code 102. On other tabs the click just
            // cancels the dialog.
            if (propActivity.currentTab == 2) {
                propActivity.giftId = prop.getAdmin_pid();
                propActivity.giftName = prop.getName();
                propActivity.giftImage = prop.getImage();
                // The id is appended to a new StringBuilder with an empty suffix to get its string
                // form.
                GiftActivity.sendGift(propActivity, propActivity.fuid, com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), propActivity.giftId, ""), 102);
            }
            ((DialogHelper) this.extra).cancel();
            return;
        default:
            GiftInfo gift = (GiftInfo) this.data;
            GiftActivity giftActivity = (GiftActivity) this.owner;
            // Tab 0 and tab 1 send the same gift fields, with source codes 0 and 101 respectively.
            // Any other tab only cancels the dialog.
            if (giftActivity.currentTab == 0) {
                giftActivity.giftId = gift.getGiftId();
                giftActivity.giftName = gift.getName();
                giftActivity.giftImage = gift.getImage();
                GiftActivity.sendGift(giftActivity, giftActivity.fuid, com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), giftActivity.giftId, ""), 0);
            } else if (giftActivity.currentTab == 1) {
                giftActivity.giftId = gift.getGiftId();
                giftActivity.giftName = gift.getName();
                giftActivity.giftImage = gift.getImage();
                GiftActivity.sendGift(giftActivity, giftActivity.fuid, com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), giftActivity.giftId, ""), 101);
            }
            ((DialogHelper) this.extra).cancel();
            return;
        }
    }
}
