/*
 * Routes callbacks from many listener interfaces to whatever object is held in `target`, with
 * `kind` choosing the branch where one interface serves several screens. Every method casts
 * `target` to the type it expects without checking, so the constructor and the `kind` chosen must
 * match the callback that will fire. `onRequestFinish` turns parsed HTTP results (a HashMap or
 * JSONObject) into field and view updates on a profile fragment, a password reset screen, an
 * invite code screen, a paged room fragment or a replay activity. The loading-layout setters
 * forward one call to every LoadingLayout in a HashSet target.
 */
package app.callback4;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SlotHolder;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.mycard.invite.InputInviteCodeActivity;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.login.FindPassEnterNewPasswordActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.ui.show.TelraFenReplayActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.VerticalViewPager;
import com.media.laifeng.ui.CameraLivingView;
import com.showself.utils.Utils;
import com.dorsara.IBeautyDialogCallback;

import actions.ActionListener;

import app.ui.adapter.MultiTypePagerAdapter;

import callbacks.EventListener;

import app.view.ActionCallback;

import app.liveshow.fragment.TelraFenPageFragment;

import app.dialog.TaggedHolder;

import request.RequestHolder;

import app.invite.user.InviteCodeClickListener;

import app.show.listener.AudioPlayer;
import app.show.listener.LiveTypePrefixResolver;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import app.net2.NetCallback;

import app.listener.PageChangeListener;

import app.priletec.GooglePayMixController;

import app.photo2.PictureSourcePicker;

import player.PlayerController;

import app.profile.ProfileFragment;

import providers.DependencyProvider;

import app.replay.PlaybackEventReporter;

import scheduling.DelayedShowTask;
import scheduling.RoomInfoSource;

import showchat.SelectionListener;

import app.account.AppSession;

import app.net.MapHolder;


import app.telrafen.ui.TelraFenClickHandler;
import app.telrafen.ui.DialogHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single class covers all these interfaces, so one instance only works for the callbacks whose
 * cast matches its current target.
 */
public final class CallbackRouter implements RequestCallback, UserActionListener, SelectionListener, EventListener, NetCallback, ActionListener, IBeautyDialogCallback, com.android.billingclient.api.PurchasesResponseListener, com.handmark.pulltorefresh.library.ILoadingLayout {
    public static CallbackRouter instance;
    /**
     * Fixed at construction; `onRequestFinish` switches on it (2, 3, 4, 14, anything else) and the
     * int constructor uses it to choose the target's type.
     */
    public final int kind;
    /**
     * Public and mutable, so the object callbacks act on can be swapped after construction; each
     * callback casts it to its own expected type.
     */
    public Object target;

    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDone() {
        // The branch comes from the static `PictureSourcePicker.source`, not from this router, so
        // the most recent value set anywhere decides the outcome.
        PictureSourcePicker picker = (PictureSourcePicker) target;
        switch (PictureSourcePicker.source) {
            // 1 opens the camera with request code 2 and 2 opens the album with request code 1; 3
            // shows a chooser dialog; any other value does nothing.
            case 1:
                Utils.openCamera(picker.host, 2);
                return;
            case 2:
                Utils.openAlbum(picker.host, 1);
                return;
            case 3:
                // Marks the picker as in chooser mode before the dialog appears, so a later click
                // on the dialog sees the mode already set.
                picker.sourceMode = 1;
                picker.dialog = new Dialog(picker.host, R.style.DialogTheme_02f7);
                View view = LayoutInflater.from(picker.host).inflate(R.layout.layout_callback_router_on_done,
                        null);
                picker.imageView = (ImageView) view.findViewById(R.id.back_btn_live);
                picker.firstButton = (Button) view.findViewById(R.id.btnCameraTakePhoto);
                picker.secondButton = (Button) view.findViewById(R.id.btnPhotoPickAlbum);
                // The picker handles all three clicks itself, so its onClick has to tell the views
                // apart by id.
                picker.firstButton.setOnClickListener(picker);
                picker.secondButton.setOnClickListener(picker);
                picker.imageView.setOnClickListener(picker);

                picker.dialog.setContentView(view);
                // The height is a fixed 200dp converted to pixels.
                picker.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPxDefault(200f));
                picker.dialog.getWindow().setGravity(Gravity.BOTTOM);
                picker.dialog.getWindow().setWindowAnimations(R.style.WindowAnim_02eb); // 添加动画
                picker.dialog.setCanceledOnTouchOutside(true);
                picker.dialog.show();
        }
    }

    @Override
    public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult result, List list) {
        ((GooglePayMixController) target).handlePurchases(result, list);
    }

    @Override
    public void onServiceReady() {
        ChatServiceCenterActivity activity = (ChatServiceCenterActivity) target;
        // The message list is pushed only if the adapter already exists; if it is still null, this
        // call delivers nothing.
        if (activity.adapter != null) {
            activity.adapter.setMessages(activity.chatManager.messages);
        }
    }

    @Override
    public Object create() {
        SlotHolder request = (SlotHolder) target;
        // Each of the six holder slots is cast to a fixed type (four providers, then a room info
        // source, then a tagged holder), so filling the slots in a different order fails with
        // ClassCastException.
        return new DelayedShowTask((DependencyProvider) request.first, (DependencyProvider) request.second, (DependencyProvider) request.third, (DependencyProvider) request.fourth, (RoomInfoSource) request.fifth, (TaggedHolder) request.sixth);
    }

    @Override
    public void dialogDismiss(Map params) {
        CameraLivingView livingView = (CameraLivingView) target;
        // Without a streamer nothing happens: playback keeps running and no beauty parameters are
        // sent.
        if (livingView.streamerApi != null) {
            AudioPlayer player = ((LiveTypePrefixResolver) livingView.streamerApi).host;
            player.activity.stopPlay();
            TelraFenClickHandler clickHandler = player.activity.clickHandler;
            View popupView = clickHandler.masterAvatarView;
            // The send button is shown again only while the master avatar view is visible;
            // otherwise its visibility is left as it was.
            if (popupView != null && popupView.getVisibility() == View.VISIBLE) {
                clickHandler.sendButton.setVisibility(View.VISIBLE);
            }
            RequestHolder httpRequest = new RequestHolder(2);
            httpRequest.method = 2;
            HashMap tmpParams = new HashMap();
            // Copies the dialog's parameters into a new map that the request owns; every key is
            // cast to String, so a non-String key throws here.
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String entry = (String) iterator.next();
                tmpParams.put(entry, params.get(entry));
            }
            httpRequest.params = tmpParams;
            // The room id is cast to String and spliced into the path, e.g. room id "123" gives
            // "yrooms/123/anchorBeautyParam".
            httpRequest.url = "yrooms/" + (String) livingView.mixApiConfig.roomId + "/anchorBeautyParam";
            livingView.sendRequest(httpRequest, new PlaybackEventReporter());
        }
    }

    @Override
    public void onResult(String message) {
        PictureSourcePicker picker = (PictureSourcePicker) target;
        // Any result message from the picker flow is shown in an error dialog built by an
        // ActionCallback of kind 9.
        ActionCallback callback = new ActionCallback(picker.host, 9);
        callback.showErrorDialog(message);
    }

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        // Kind 2 fills the profile fragment, 3 completes a password reset, 4 shows the invite code
        // result, 14 rebuilds the room pager, and every other kind loads a replay URL.
        switch (kind) {
            case 2: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                // Cleared before the result is examined, so a null or failed result still allows
                // the next profile fetch.
                profileFragment.getData = (false);
                HashMap map = (HashMap) result;
                if (map != null) {
                    // The parser must supply statuscode as an Integer; a missing value would throw
                    // while unboxing.
                    int statusCode = (Integer) map.get("statuscode");
                    String message = (String) map.get("message");
                    switch (statusCode) {
                        case 0:
                            int vipGrade = (Integer) map.get("vip");
                            // Only a grade above 0 shows the VIP icon; 0 or a negative grade hides
                            // it.
                            if (vipGrade > 0) {
                                String vipIconUrl = Utils.formatVipLevel(vipGrade);
                                profileFragment.vipIconView.setVisibility(View.VISIBLE);
                                profileFragment.imageLoader.loadImage(vipIconUrl, profileFragment.vipIconView);
                            } else {
                                profileFragment.vipIconView.setVisibility(View.GONE);
                            }

                            String money = (String) map.get("money");
                            String diamond = (String) map.get("diamond");
                            profileFragment.signStatus = ((String) map.get("signStatus"));
                            // `money` goes into `levelTextView` and `diamond` into `coinTextView`,
                            // in that pairing.
                            profileFragment.levelTextView.setText(money);
                            profileFragment.coinTextView.setText(diamond);
                            String richLevelInfo = (String) map.get("exp_info");
                            String jsonInfo = (String) map.get("anchor_info");

                            // `exp_info` arrives as a JSON string, so a null or empty value skips
                            // the rich-level update entirely.
                            if (richLevelInfo != null && !richLevelInfo.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(richLevelInfo);
                                    int score = json.optInt("currentScore");
                                    profileFragment.richLevel = (json.optInt("grade"));
                                    String imageUrl = Utils.gradeIcon(profileFragment.richLevel);
                                    profileFragment.imageLoader.loadImage(imageUrl, profileFragment.badgeIconView);

                                    profileFragment.richScoreDown = (Utils.getGradeValue(profileFragment.richLevel, "userGrades", "score"));
                                    profileFragment.richScoreUp = (Utils.getGradeValue(profileFragment.richLevel, "userGrades", "scoreUp"));
                                    // Points still needed to the next grade, e.g. scoreUp 5000 and
                                    // currentScore 3200 give 1800; a missing currentScore reads as
                                    // 0 through optInt.
                                    profileFragment.richShortScore = (profileFragment.richScoreUp - score);
                                } catch (JSONException e) {
                                    e.getMessage();
                                    Toast toast = Utils.toast;
                                }
                            }

                            // Same steps as the rich level, but reading the star grade table
                            // "shallUserGrades" and showing the result on the card icon.
                            if (jsonInfo != null && !jsonInfo.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(jsonInfo);
                                    int score = json.optInt("currentScore");
                                    profileFragment.starLevel = (json.optInt("grade"));
                                    profileFragment.imageLoader.loadImage(Utils.starGradeIcon(profileFragment.starLevel), profileFragment.cardIconView);

                                    profileFragment.starScoreDown = (Utils.getGradeValue(profileFragment.starLevel, "shallUserGrades", "score"));
                                    profileFragment.starScoreUp = (Utils.getGradeValue(profileFragment.starLevel, "shallUserGrades", "scoreUp"));
                                    profileFragment.starShortScore = (profileFragment.starScoreUp - score);
                                    // Keeps the same star icon URL that was just loaded, for later
                                    // use by the fragment.
                                    profileFragment.levelImageName = Utils.starGradeIcon(profileFragment.starLevel);
                                } catch (JSONException e) {
                                    e.getMessage();
                                    Toast toast = Utils.toast;
                                }
                            }
                            break;
                        default:
                            // Any nonzero status only shows the server's message; no profile
                            // fields are touched.
                            Utils.showToast(message);
                    }
                }
                return;
            }
            case 3: {
                FindPassEnterNewPasswordActivity activity = (FindPassEnterNewPasswordActivity) target;
                // Reset before the result is checked, so the form is usable again and the spinner
                // is gone whatever the outcome.
                activity.requesting = false;
                Utils.dismissLoading();
                JSONObject data = (JSONObject) result;
                if (data != null) {
                    int statusCode = data.optInt("statuscode");
                    String message = data.optString("message");
                    if (statusCode == 0) {
                        // Both branches save the account and login state and then finish; the
                        // reset-pin path also stores the credentials and opens the home screen at
                        // "liveshow", while the other path only reports success to the caller.
                        if (!TextUtils.isEmpty(activity.resetPin)) {
                            // 如果有resetPin，说明是获取pwd，保存account和pwd
                            Utils.showToast(message);  //设置密码成功
                            AppSession session = activity.accountManager;
                            String account = (String) activity.accountInfo.get("account");
                            String newPassword = activity.newPassword;
                            session.saveCommonCredentials(account, newPassword);
                            Intent intent = new Intent();
                            intent.setClass(activity, HomeActivity.class);
                            intent.putExtra("to", "liveshow");
                            activity.startActivity(intent);
                            // 登录成功后需要保存的东西
                            AppUtils.saveAccount(activity.phone);
                            AppUtils.saveUserId(AppUtils.getUserId());
                            AppUtils.saveLoginState(activity.pin,
                                    activity.clearImage);
                        } else {
                            // save account
                            AppUtils.saveAccount(activity.phone);
                            activity.setResult(/*RESULT_OK*/ -1);
                            // 登录成功后需要保存的东西
                            AppUtils.saveLoginState(activity.pin,
                                    activity.clearImage);
                        }
                        activity.finish();
                    } else {
                        Utils.showToast(message);
                    }
                } else {
                    // A null result means no usable response, so only a generic resource string is
                    // shown.
                    Utils.showToastRes(R.string.string_0263);
                }
                return;
            }
            case 4: {
                InputInviteCodeActivity activity = (InputInviteCodeActivity) target;
                // Re-enabled first, so the button comes back even when the result is not JSON or
                // the activity is closing.
                activity.submitButton.setEnabled(true);
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    String message = json.optString("message");
                    // A dialog shown on a finishing or destroyed activity would have no valid
                    // window, so the message is dropped instead.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }

                    String buttonText = activity.getString(R.string.string_02bf);
                    View dialogView = LayoutInflater.from(activity)
                            .inflate(R.layout.layout_callback_router_on_request_finish, null);
                    TextView tipView = (TextView) dialogView.findViewById(R.id.tip_view);
                    tipView.setText(message);
                    DialogHelper dialogHelper = new DialogHelper();
                    // The helper is stored on the activity so the dialog stays reachable from it
                    // after this method returns.
                    activity.inviteCodeHolder = dialogHelper;
                    activity.inviteCodeHolder.cancelOnTouchOutside = false;

                    // Shows a centered 285 by 200 dp dialog that does not close on an outside
                    // touch, because `cancelOnTouchOutside` was cleared just before.
                    activity.inviteCodeHolder.showDialog(activity, dialogView, Gravity.CENTER, AppUtils.dpToPxDefault(285f), AppUtils.dpToPxDefault(200f), R.style.DialogTheme_02f7);

                    dialogView.findViewById(R.id.dismiss_btn).setOnClickListener(new InviteCodeClickListener(activity, 0));
                    // The dismiss button keeps its listener but is hidden together with the
                    // confirm button, leaving the single OK button that uses listener mode 1.
                    dialogView.findViewById(R.id.dismiss_btn).setVisibility(View.GONE);
                    dialogView.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
                    Button okButton = (Button) dialogView.findViewById(R.id.ok_button);
                    okButton.setVisibility(View.VISIBLE);
                    okButton.setText(buttonText);
                    okButton.setOnClickListener(new InviteCodeClickListener(activity, 1));
                }

                return;
            }
            case 14: {
                TelraFenPageFragment pageFragment = (TelraFenPageFragment) target;
                boolean hasRoom = false;
                JSONObject json;
                // Assignments inside the condition reuse `json` for the `data` object; `hasRoom`
                // becomes true only when the result is a JSONObject with statuscode 0 and a `data`
                // object.
                if (result instanceof JSONObject && (json = (JSONObject) result).optInt("statuscode") == 0 && (json = json.optJSONObject("data")) != null) {
                    pageFragment.previousIndex = (json.optInt("roomId"));
                    pageFragment.currentUrl = (json.optString("bigAvatar"));
                    hasRoom = true;
                }

                // If the activity is finishing, the room fields above are updated but the pager is
                // not rebuilt.
                if (!pageFragment.activity.isFinishing()) {
                    // The page list is rebuilt from scratch: an optional page built from the last
                    // pending avatar, then the pager itself, then an optional page for the current
                    // room's avatar.
                    pageFragment.imageViews.clear();
                    if (pageFragment.pendingImages.size() > 0) {
                        pageFragment.addImage(((AttentionRoomInfo) android.support.v4.media.session.AppOutlineHelper.getFromEnd(1, pageFragment.pendingImages)).getAvatar());
                    }

                    pageFragment.imageViews.add(pageFragment.pager);
                    if (hasRoom) {
                        pageFragment.addImage(pageFragment.currentUrl);
                    }

                    // The start page is wherever the pager ended up, e.g. 1 when a pending avatar
                    // page came first and 0 otherwise, so the user lands on the pager page rather
                    // than a preview.
                    pageFragment.pageCount = (pageFragment.imageViews.indexOf(pageFragment.pager));
                    MultiTypePagerAdapter pagerAdapter = new MultiTypePagerAdapter(3);
                    pagerAdapter.pages = (pageFragment.imageViews);
                    pageFragment.verticalPager.setAdapter(pagerAdapter);
                    VerticalViewPager pagerView = pageFragment.verticalPager;
                    {
                        int index = pageFragment.pageCount;
                        pagerView.populatePending = false;
                        // Jumps straight to the pager's page, with the pending-populate flag
                        // cleared first.
                        pagerView.setCurrentItem(index, 0, false, false);
                    }

                    pageFragment.verticalPager.setOnPageChangeListener(new PageChangeListener(pageFragment, 15));
                    // Cleared only after a successful rebuild; when the activity is finishing it
                    // keeps its value.
                    pageFragment.hasLoaded = (false);
                }
                return;
            }
            default: {
                TelraFenReplayActivity activity = (TelraFenReplayActivity) target;
                if (result instanceof JSONObject) {
                    JSONObject json = (JSONObject) result;
                    int statusCode = json.optInt("statuscode");
                    switch (statusCode) {
                        case 0:
                            // A success status must carry a `data` object, because `optString` is
                            // called on it without a null check.
                            JSONObject data = json.optJSONObject("data");
                            String source = data.optString("str");
                            if (!TextUtils.isEmpty(source)) {
                                try {
                                    activity.sourceUrl = (source);
                                    if (!TextUtils.isEmpty(activity.sourceUrl)) {
                                        PlayerController player = activity.player;
                                        // The player is marked not ready before it starts loading
                                        // the new source.
                                        player.ready = false;
                                        player.load(activity.sourceUrl);
                                    }
                                } catch (Exception e) {
                                    e.getMessage();
                                    Toast toast = Utils.toast;
                                }
                            }
                            break;
                        default:
                            // Any nonzero status goes to the activity's retry logic together with
                            // the code.
                            activity.retryPlayback(statusCode);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // The target must be the HashSet created for kind 13; each layout in it gets the same
        // label, and an empty set makes this a no-op.
        Iterator iterator = ((HashSet) target).iterator();
        while (iterator.hasNext()) {
            LoadingLayout layout = (LoadingLayout) iterator.next();
            layout.setLastUpdatedLabel(label);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        // Forwards the drawable to every layout in the set; one drawable instance is handed to all
        // of them.
        Iterator iterator = ((HashSet) target).iterator();
        while (iterator.hasNext()) {
            LoadingLayout layout = (LoadingLayout) iterator.next();
            layout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence label) {
        Iterator iterator = ((HashSet) target).iterator();
        while (iterator.hasNext()) {
            LoadingLayout layout = (LoadingLayout) iterator.next();
            layout.setPullLabel(label);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence label) {
        Iterator iterator = ((HashSet) target).iterator();
        while (iterator.hasNext()) {
            LoadingLayout layout = (LoadingLayout) iterator.next();
            layout.setRefreshingLabel(label);
        }
    }

    @Override
    public void userAction(boolean confirmed) {
        // The `confirmed` flag is ignored; any call dismisses a showing popup and then queues the
        // same task.
        ChatActivity chatActivity = (ChatActivity) target;
        if (chatActivity.popupWindow != null && chatActivity.popupWindow.isShowing()) {
            chatActivity.popupWindow.dismiss();
        }

        int friendUid = chatActivity.friendUid;
        {
            HashMap params = new HashMap();
            // The task is built from the friend's uid and type 1, and it runs under the
            // application context rather than the activity.
            params.put("fuid", friendUid);
            params.put("type", 1);
            MapHolder task = new MapHolder(params, 10059);
            chatActivity.addTask(task, chatActivity.getApplicationContext());
        }
    }

    public CallbackRouter(Context context) {
        // The kind is always 12, and the target is a dispatcher of kind 14 built on the given
        // context.
        this.kind = 12;
        target = new CallbackDispatcher(context, 14);
    }

    public CallbackRouter(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 8 leaves the target null, kind 13 uses an empty set that the loading-layout
            // setters fill the role of, and every other kind gets a Handler tied to the
            // constructing thread's Looper.
            case 8:
                return;
            case 13:
                target = (new HashSet());
                return;
            default:
                target = new Handler();
        }
    }
}
