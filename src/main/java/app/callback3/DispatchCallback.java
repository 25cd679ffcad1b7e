/*
 * Routes many kinds of callback through one class: `kind`, fixed at construction, picks the switch
 * branch that runs in onDone, onItemClick, onResult, onRequestFinish and userAction, and that
 * branch casts `target` to the type it expects. A `kind` and `target` that don't match throw
 * ClassCastException at the cast. The methods without a switch each assume one fixed target type:
 * a ProfileInstallReceiver, a ConvertMoneyActivity, ProfileActivity or HomeActivity, a TrackEvent,
 * or a cached transition. newTrackEvent builds the TrackEvent form, which putParam and
 * setRechargeParams then fill. build keeps its own lazily created transition in `target`.
 */
package app.callback3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.elbetix.R;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.IncomeRecordBean;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.domain.WithdrawMessage;
import com.elbetix.mycard.activity.LogoutReminderActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.ui.activity.ConvertMoneyActivity;
import com.elbetix.ui.activity.GiftActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.ui.activity.ManageMoreActivity;
import com.elbetix.ui.activity.MotoringMoreActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.MyRechangePswdActivity;
import com.elbetix.ui.activity.MyShareInComeRecordActivity;
import com.elbetix.ui.activity.PhotoScrollActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.elbetix.ui.activity.SearchRoomActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.activity.VIPActivity;
import com.elbetix.ui.activity.WardMoreActivity;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.utils.DownloadListener;
import com.elbetix.utils.LastLocationListener;
import com.elbetix.utils.UserActionListener;
import com.elbetix.withdraw.WithdrawMessageActivity;
import com.showself.utils.Utils;
import com.showself.utils.zoom.graphics.FastBitmapDrawable;
import com.dorsara.SJBeautyEngine;

import app.account.AppSession;
import app.ui.adapter.PropGridAdapter;
import app.ui.adapter.SearchUserAdapter;
import app.analytics.TrackEvent;
import app.api.HolaApiClient;
import cylara.ui.AudioSeatController;
import cylara.ui.Dismissible;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.PrettyNumDialog;
import app.telrafen.ui.StatusViewController;
import app.telrafen.ui.StringCallback;
import app.context.AppContext;
import click.ClickListener;
import app.view.ActionCallback;
import app.dialog.DelegatingCallback;
import app.dialog.MultiTaskHelper;
import app.dialog.TaggedHolder;
import app.callback.file.FileCallback;
import app.hall.SwitchRunnable;
import app.callback.PermissionResultListener;
import app.live.tasks.InviteDialog;
import app.live.tasks.PushTokenRegistrar;
import app.range.RoomNavigator;
import app.net.MapHolder;
import app.withdraw.OptionsDialog;
import app.pk3.BoxActionHandler;
import androidx.profileinstaller.ProfileInstaller;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;
import purchase.PurchaseListener;
import app.callback2.ResponseDispatcher;
import app.callback4.CallbackRouter;
import app.landavia.PkTask;
import app.log2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} holds the object it acts on.
 */
public final class DispatchCallback implements ClickListener, RequestCallback, Dismissible, ProfileInstaller.DiagnosticsCallback, TransitionFactory, UserActionListener, StringCallback, DownloadListener, PermissionResultListener, FileCallback, PurchaseListener {
    /**
     * Each switch in this class falls through to its default branch for any value it doesn't list.
     * For example, any kind other than 8 or 20 in onDone treats `target` as a PhotoScrollActivity.
     */
    public final int kind;
    /**
     * Not final because build() fills it lazily and newTrackEvent assigns it after construction.
     * Its runtime type must match the cast made by the branch that `kind` selects.
     */
    public Object target;

    /**
     * The argument order is (target, kind), so `i` becomes `kind`.
     */
    public DispatchCallback(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Leaves `target` null. The caller must assign it before calling any method that casts it. The
     * exception is build(), where null means the transition has not been created yet.
     */
    public DispatchCallback(int i) {
        this.kind = i;
    }

    @Override
    public void onDone() {
        // Kind 8 acts on an audio seat and kind 20 starts a location lookup. Every other kind runs
        // the photo-download flow on a PhotoScrollActivity.
        switch (this.kind) {
            case 8:
                AudioSeatController audioSeatController = (AudioSeatController) this.target;
                // Requests seat action 1 for the uid the controller currently holds.
                audioSeatController.requestSeatAction(1, audioSeatController.currentUid);
                return;
            case 20:
                final MyPhoneRegActivity myPhoneRegActivity = (MyPhoneRegActivity) this.target;
                try {
                    // Wraps this callback with kind 20 so that the location listeners have a
                    // callback to report to. The same wrapper is handed to both the success
                    // listener and the failure listener.
                    CallbackDispatcher dispatcher = new CallbackDispatcher(this, 20);
                    Task<Location> lastLocation = LocationServices.getFusedLocationProviderClient(myPhoneRegActivity).getLastLocation();
                    LastLocationListener lastLocationListener = new LastLocationListener(dispatcher, myPhoneRegActivity);
                    // Two separate LastLocationListener instances are registered. The success
                    // listener is tied to the activity, so the Task API removes it when the
                    // activity stops. The failure listener is not tied to any lifecycle.
                    lastLocation.addOnSuccessListener(myPhoneRegActivity, lastLocationListener).addOnFailureListener(new LastLocationListener(dispatcher, myPhoneRegActivity));
                } catch (Exception unused) {
                    // If getting the client or registering the listeners throws, the phase moves
                    // to 1 and init() runs at once, the same steps onResult takes for kind 20.
                    myPhoneRegActivity.phase = 1;
                    myPhoneRegActivity.init();
                    return;
                }
                // Runs once the lookup has been started.
                myPhoneRegActivity.phase = 1;
                return;
            default:
                final PhotoScrollActivity photoScrollActivity = (PhotoScrollActivity) this.target;
                // Marked busy before any check, so the flag is set on every path below, including
                // the ones that only show a dialog.
                photoScrollActivity.actionBusy = true;
                int i = photoScrollActivity.photoType;
                // Photo types 4 and 5 use downloadActAction. Every other type uses downloadAction.
                if (i == 4 || i == 5) {
                    photoScrollActivity.actionType = photoScrollActivity.downloadActAction;
                } else {
                    photoScrollActivity.actionType = photoScrollActivity.downloadAction;
                }
                // currentIndex is a static field of PhotoScrollActivity. An index outside
                // photoList throws here, before any permission check.
                photoScrollActivity.currentPhoto = (PhotoInfo) photoScrollActivity.photoList.get(PhotoScrollActivity.currentIndex);
                // Download is allowed for photo types 4 and 1, or when the VIP status is 2. For
                // example, type 3 with status 1 shows tip 108, and type 3 with status 0 returns
                // without showing anything.
                if (photoScrollActivity.photoType == 4 || photoScrollActivity.photoType == 1 || photoScrollActivity.configHolder.checkVipStatus(photoScrollActivity.loginInfo.getUserId()) == 2) {
                    // Checked with code "6". When this check fails, control drops out of the if
                    // and reaches the tip-113 dialog below.
                    if (photoScrollActivity.configHolder.checkVipQuota(photoScrollActivity.loginInfo.getUserId(), photoScrollActivity.friendUid, "6")) {
                        ImageView imageView = photoScrollActivity.mainImage;
                        if (imageView != null) {
                            Drawable drawable = imageView.getDrawable();
                            // Only a FastBitmapDrawable yields a bitmap. Any other drawable, or
                            // none at all, leaves bitmap null and takes the failure post below.
                            Bitmap bitmap = drawable instanceof FastBitmapDrawable ? ((FastBitmapDrawable) drawable).getBitmap() : null;
                            // The shared router is created with kind 1 the first time it is needed
                            // and reused on later calls.
                            if (CallbackRouter.instance == null) {
                                CallbackRouter.instance = new CallbackRouter(1);
                            }
                            CallbackRouter instance = CallbackRouter.instance;
                            Context applicationContext = photoScrollActivity.getApplicationContext();
                            String bigUrl = photoScrollActivity.currentPhoto.getBigUrl();
                            ResponseDispatcher responseDispatcher = photoScrollActivity.actionCallback;
                            // With no bitmap, a SwitchRunnable of kind 22 is posted to the
                            // router's `target`, which is used here as a Handler. Otherwise PkTask
                            // runs with the bitmap and the big URL on a new thread, so the work
                            // stays off the UI thread.
                            if (bitmap == null) {
                                ((Handler) instance.target).post(new SwitchRunnable(responseDispatcher, 22));
                                return;
                            } else {
                                new Thread(new PkTask(instance, responseDispatcher, bigUrl, applicationContext, bitmap)).start();
                                return;
                            }
                        }
                        // Reached only when mainImage is null: the user gets a tip instead of a
                        // download.
                        photoScrollActivity.actionCallback.showTip();
                        return;
                    }
                } else {
                    // Outside the download path, only VIP status 1 gets tip 108. Any other status
                    // returns with no feedback.
                    if (photoScrollActivity.configHolder.checkVipStatus(photoScrollActivity.loginInfo.getUserId()) == 1) {
                        MultiTaskHelper multiTaskHelper = photoScrollActivity.configHolder;
                        int gender = photoScrollActivity.loginInfo.getGender();
                        // This getClass() call only forces a NullPointerException when
                        // accountSession is null. The VIP level itself is read statically from
                        // AppSession.
                        photoScrollActivity.accountSession.getClass();
                        Utils.showTipDialog(photoScrollActivity, multiTaskHelper.findChatReplyContent(108, 0, gender, "" + AppSession.getVip()), photoScrollActivity.getString(R.string.string_017a), photoScrollActivity.getString(R.string.string_0694));
                    }
                    return;
                }
                // Reached when the quota check fails. Tip 113, unlike tip 108, also takes the
                // friend's gender into account.
                MultiTaskHelper multiTaskHelper2 = photoScrollActivity.configHolder;
                int friendGender = photoScrollActivity.friendGender;
                int gender = photoScrollActivity.loginInfo.getGender();
                photoScrollActivity.accountSession.getClass();
                Utils.showTipDialog(photoScrollActivity, multiTaskHelper2.findChatReplyContent(113, friendGender, gender, "" + AppSession.getVip()), photoScrollActivity.getString(R.string.string_017a), photoScrollActivity.getString(R.string.string_0694));
                return;
        }
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Only the compressed-profile diagnostic is logged by name. Any other code is logged as
        // "DIAGNOSTIC_" followed by the number, for example "DIAGNOSTIC_3".
        Log.d("ProfileInstaller", code == ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED ? "DIAGNOSTIC_PROFILE_IS_COMPRESSED" : "DIAGNOSTIC_" + code);
    }

    @Override
    public void onResult2(String password) {
        ConvertMoneyActivity convertMoneyActivity = (ConvertMoneyActivity) this.target;
        if (convertMoneyActivity.requesting) {
            return;
        }
        convertMoneyActivity.requesting = true;
        HashMap hashMap = new HashMap();
        hashMap.put("uid", convertMoneyActivity.uid);
        hashMap.put("password", password);
        convertMoneyActivity.addTask(new MapHolder(hashMap, 200054), convertMoneyActivity);
    }

    @Override
    public void onResultReceived(int i, Object ob) {
        String resultName = "";
        switch (i) {
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors, with `ob` cast to Throwable, so for those codes
        // `ob` must be a Throwable or null. For example, code 7 logs "RESULT_IO_EXCEPTION"
        // together with its exception.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", resultName);
        } else {
            Log.e("ProfileInstaller", resultName, (Throwable) ob);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    /**
     * An image from the memory cache gets no transition. Any other source gets one cross-fade
     * (Glide's default 300 ms, no cross-fade), created on first use and reused after that. The
     * flag is ignored.
     */
    @Override
    public Transition build(DataSource dataSource, boolean b2) {
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.get();
        }
        // `kind` is not checked here, so `target` must be null or a DrawableCrossFadeTransition.
        // Any other object throws ClassCastException at this cast.
        if (((DrawableCrossFadeTransition) this.target) == null) {
            this.target = new DrawableCrossFadeTransition(300, false);
        }
        return (DrawableCrossFadeTransition) this.target;
    }

    @Override
    public void onFile(File file) {
        // The file is stored before loadUpdateHistory(2) is called, so it is already in place when
        // that call runs.
        ProfileActivity profileActivity = (ProfileActivity) this.target;
        profileActivity.avatarFile = file;
        profileActivity.loadUpdateHistory(2);
    }

    @Override
    public void filePath(String str) {
        ((HomeActivity) this.target).isSplashShown = true;
        AppContext appContext = AppContext.getInstance();
        appContext.getClass();
        String str2 = str;
        if (!new File(str2).exists()) {
            // Fall back to the license bundled under the app's external "assets/resource" folder.
            String resourceDir = android.support.v4.media.session.AppOutlineHelper.appendAndGet(new StringBuilder().append(appContext.context.getExternalFilesDir("assets").getAbsolutePath()), File.separator, "resource");
            // The fallback path is <external files dir "assets">/resource/LicenseBag.bundle/<fixed
            // license file name>. Its existence is not checked before init.
            str2 = new File(new File(resourceDir, "LicenseBag.bundle"), "weilian_20241027_20251031_com.elbetix.ui_4.5.0_2104.licbag").getAbsolutePath();
        }
        SJBeautyEngine.getInstance().init(appContext.context, str2);
        AppContext.getInstance().getClass();
        // The static makeup flag is set only after the engine has been initialised.
        SJBeautyEngine.isShowMakeup = false;
    }

    public void putParam(Object value, String key) {
        // The parameters are ordered (value, key), the reverse of Map.put. `target` must be a
        // TrackEvent, such as one created by newTrackEvent. Putting a key that already exists
        // overwrites its value.
        TrackEvent trackEvent = (TrackEvent) this.target;
        trackEvent.params.put(key, value);
    }

    @Override
    public void onItemClick(int i) {
        switch (this.kind) {
            case 1:
                BoxActionHandler boxActionHandler = (BoxActionHandler) this.target;
                // `i` indexes primaryItems, so a position outside that list throws.
                boxActionHandler.onItemClick((com.elbetix.show.bean.BoxItemBean) boxActionHandler.primaryItems.get(i));
                return;
            default:
                OptionsDialog optionsDialog = (OptionsDialog) this.target;
                // Tapping the option that is already selected only dismisses the dialog. The
                // listener is not notified.
                if (i != optionsDialog.selectedIndex) {
                    optionsDialog.selectedIndex = i;
                    if (optionsDialog.listener != null) {
                        // In the holder, `target` is the callback whose target is
                        // WithdrawMessageActivity, `payload` is the message and `number` is its index in
                        // `messages`.
                        com.facebook.internal.ForwardingRequestCallback holder = (com.facebook.internal.ForwardingRequestCallback) optionsDialog.listener;
                        DispatchCallback valueClickListener = (DispatchCallback) holder.target;
                        WithdrawMessage message = (WithdrawMessage) holder.payload;
                        int index = holder.number;
                        valueClickListener.getClass();
                        message.setOptionsValueIndex(i);
                        // The message is stored back at `index`. The changed row is header count +
                        // index because the adapter's rows include its headers. For example, with
                        // 1 header and index 2, row 3 is refreshed.
                        WithdrawAdapter messageAdapter = ((WithdrawMessageActivity) valueClickListener.target).messageAdapter;
                        messageAdapter.data.set(index, message);
                        messageAdapter.notifyItemChanged(messageAdapter.getHeaderLayoutCount() + index);
                    }
                    // The dialog is dismissed whether or not a listener was set.
                    optionsDialog.dismiss();
                    return;
                }
                optionsDialog.dismiss();
                return;
        }
    }

    public static DispatchCallback newTrackEvent() {
        // Kind 9 matches no case in any switch here. The instance serves only as a TrackEvent
        // holder for putParam and setRechargeParams. The timestamp is taken at creation, and the
        // params map starts empty.
        DispatchCallback callback = new DispatchCallback(9);
        TrackEvent trackEvent = new TrackEvent();
        trackEvent.params = new HashMap();
        callback.target = trackEvent;
        trackEvent.timestamp = System.currentTimeMillis();
        return callback;
    }

    /**
     * `i` is the type, `action` the action, `productId` the product id, `url` the url and `reason` the
     * reason. The "type" param is always "android".
     */
    public void setRechargeParams(int i, String action, String productId, String url, String reason) {
        // Sets the Recharge category and page, and stores `i` as the event type.
        TrackEvent b2b = (TrackEvent) this.target;
        b2b.category = "Recharge";
        b2b.page = "Recharge";
        b2b.action = action;
        b2b.type = i;
        // The params map is replaced, not merged, so anything added earlier with putParam is lost.
        // Call putParam after this method to keep extra keys.
        HashMap params = new HashMap<>();
        params.put("productId", productId);
        params.put("type", "android");
        params.put("url", url);
        params.put("reason", reason);
        ((TrackEvent) this.target).params = params;
    }

    @Override
    public void onResult(String message) {
        // Kind 20 finishes the location step by moving to phase 1 and re-initialising. Every other
        // kind shows `message` in an error dialog through a new kind-9 ActionCallback on the
        // PhotoScrollActivity.
        switch (this.kind) {
            case 20:
                MyPhoneRegActivity myPhoneRegActivity = (MyPhoneRegActivity) this.target;
                myPhoneRegActivity.phase = 1;
                myPhoneRegActivity.init();
                return;
            default:
                new ActionCallback((PhotoScrollActivity) this.target, 9).showErrorDialog(message);
                return;
        }
    }

    @Override
    public void onRequestFinish(BaseHttpRequest baseHttpRequest, Object result) {
        // Each kind expects its own type of response: JSONObject for kinds 3, 4, 5, 21 and 22, and
        // HashMap for kinds 17, 18, 19, 25 and the default.
        switch (this.kind) {
            case 3:
                PushTokenRegistrar registrar = (PushTokenRegistrar) this.target;
                // The response is ignored when the activity is finishing, the result is not JSON,
                // the status is not 0, or "data" is missing. Otherwise data.uids is saved under
                // "uids" in the "userinfo" preferences, and apply() writes it asynchronously.
                if (registrar.activity.isFinishing()) {
                    return;
                }
                if (!(result instanceof JSONObject)) {
                    return;
                }
                JSONObject responseJson = (JSONObject) result;
                if (responseJson.optInt("statuscode") != 0 || responseJson.optJSONObject("data") == null) {
                    return;
                }
                String fetchReceiverId = responseJson.optJSONObject("data").optString("uids");
                SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
                edit.putString("uids", fetchReceiverId);
                edit.apply();
                return;
            case 4:
                InviteDialog inviteDialog = (InviteDialog) this.target;
                // Cast without a type check, so a result that is not JSON throws. A failure status
                // only shows a toast and does not stop the room switch below.
                JSONObject jsonObject = (JSONObject) result;
                if (jsonObject.optInt("statuscode") != 0) {
                    Utils.showToast(jsonObject.optString("message"));
                }
                // Enters the invited room with source 10 only when it differs from the current
                // one. For example, with sourceId 100 and room 200 the user enters room 200; with
                // room 100, nothing happens.
                if (inviteDialog.sourceId != inviteDialog.event.getRoomid()) {
                    RoomNavigator.enterRoom(inviteDialog.context, inviteDialog.event.getRoomid(), 10, "", 0);
                    return;
                }
                return;
            case 5:
                PrettyNumDialog dialogVar = (PrettyNumDialog) this.target;
                // On success the popup is dismissed if it exists and is showing. On failure
                // nothing happens.
                if (((JSONObject) result).optInt("statuscode") == 0) {
                    DialogHelper feedbackPopup = dialogVar.popup;
                    if (feedbackPopup != null && feedbackPopup.isShowing()) {
                        dialogVar.popup.dismiss();
                        return;
                    }
                    return;
                }
                return;
            case 17:
                HtmlDisplayActivity dialog = (HtmlDisplayActivity) this.target;
                // The page loads when the status is 0 or when no token is needed; without a token
                // requirement, the status is ignored. Anything that is not a HashMap shows the
                // error toast instead.
                if (!(result instanceof HashMap)) {
                    Utils.showToastRes(R.string.string_0263);
                    return;
                }
                Integer num = (Integer) ((HashMap) result).get("statuscode");
                if ((num != null && num.intValue() == 0) || !dialog.needToken) {
                    dialog.url += dialog.urlParamPrefix + Utils.getUrlSuffix();
                    dialog.url = Utils.formatUrl(dialog.url);
                    // -1 is the default meaning the extra is absent. Any other value is appended,
                    // so for example channelId 7 adds "&channelId=7".
                    int intExtra = dialog.getIntent().getIntExtra("channelId", -1);
                    if (intExtra != -1) {
                        dialog.url += "&channelId=" + intExtra;
                    }
                    WebView webView = dialog.webView;
                    if (webView != null) {
                        webView.loadUrl(dialog.url);
                        return;
                    }
                    return;
                }
                Utils.showToastRes(R.string.string_0263);
                return;
            case 18:
                HashMap hashMap = (HashMap) result;
                final ManageMoreActivity manageMoreActivity = (ManageMoreActivity) this.target;
                // A null response skips to the empty-view check below. Unboxing "statuscode"
                // throws if the key is missing.
                if (hashMap != null) {
                    int i = ManageMoreActivity.NONE;
                    int intValue = ((Integer) hashMap.get("statuscode")).intValue();
                    String message = (String) hashMap.get("message");
                    if (intValue == 0) {
                        manageMoreActivity.adapter.notifyDataSetChanged();
                        // On success the list is replaced with "manageRoomsBean" and handed to the
                        // adapter. An empty or missing list adds a status footer.
                        manageMoreActivity.managerList = (ArrayList) hashMap.get("manageRoomsBean");
                        PropGridAdapter adapter = manageMoreActivity.adapter;
                        adapter.items = manageMoreActivity.managerList;
                        adapter.notifyDataSetChanged();
                        ArrayList arrayList = manageMoreActivity.managerList;
                        if (arrayList == null || arrayList.size() == 0) {
                            StatusViewController statusViewController = new StatusViewController(manageMoreActivity);
                            manageMoreActivity.listView.addFooterView(statusViewController.inflate2());
                            statusViewController.showIcon(R.drawable.drawable_020b, 175, manageMoreActivity.getString(R.string.string_0272));
                        }
                    } else {
                        // On failure the footer is added only when no data is already shown, and
                        // the server message is always shown as a toast.
                        ArrayList arrayList2 = manageMoreActivity.managerList;
                        if (arrayList2 == null || arrayList2.size() == 0) {
                            StatusViewController statusViewController2 = new StatusViewController(manageMoreActivity);
                            manageMoreActivity.listView.addFooterView(statusViewController2.inflate2());
                            statusViewController2.showIcon(R.drawable.drawable_020b, 175, manageMoreActivity.getString(R.string.string_0272));
                        }
                        Utils.showToast(message);
                    }
                }
                // Runs even when the response is null. An empty list hides the ListView and shows
                // the empty view with its text and image.
                ArrayList arrayList3 = manageMoreActivity.managerList;
                if (arrayList3 == null || arrayList3.size() == 0) {
                    ArrayList arrayList4 = manageMoreActivity.managerList;
                    if (arrayList4 == null || arrayList4.size() == 0) {
                        manageMoreActivity.listView.setVisibility(View.GONE);
                        manageMoreActivity.findViewById(R.id.empty_view_0996).setVisibility(View.VISIBLE);
                        ((TextView) manageMoreActivity.findViewById(R.id.empty_view_085c)).setText(Utils.getStringRes(R.string.string_056e));
                        ((ImageView) manageMoreActivity.findViewById(R.id.id_02fe)).setImageResource(R.drawable.drawable_03c9);
                        return;
                    }
                    return;
                }
                return;
            case 19:
                // Delegates to the activity's static handler with the flag set to false.
                MotoringMoreActivity.onVehiclesLoaded((MotoringMoreActivity) this.target, (HashMap) result, false);
                return;
            case 21:
                final MyRechangePswdActivity pswdActivity = (MyRechangePswdActivity) this.target;
                // `submitting` is cleared before the finishing check, so a new submission is
                // allowed on every path.
                pswdActivity.submitting = false;
                JSONObject rspJson = (JSONObject) result;
                if (pswdActivity.isFinishing() || rspJson == null) {
                    return;
                }
                int statusCode = rspJson.optInt("statuscode");
                String message = rspJson.optString("message");
                // Status 0 returns result code 11 and closes the screen. Status -94004 opens a
                // confirm dialog whose answer goes to a DelegatingCallback of kind 14. Any other
                // status shows the server message.
                if (statusCode == 0) {
                    pswdActivity.setResult(11);
                    pswdActivity.finish();
                    return;
                } else if (statusCode == -94004) {
                    // The previous dialog is dismissed before the new one is stored, so `helper`
                    // refers to at most one open dialog.
                    ConfirmDialog confirmDialog = pswdActivity.helper;
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                    pswdActivity.helper = Utils.showConfirmDialog(pswdActivity, "", message, Utils.getStringRes(R.string.string_0638), pswdActivity.getResources().getColor(R.color.color_017d), pswdActivity.getString(R.string.string_0104), pswdActivity.getResources().getColor(R.color.color_017d), new DelegatingCallback(this, 14), 0L);
                    return;
                } else {
                    Utils.showToast(message);
                    return;
                }
            case 22:
                MyShareInComeRecordActivity recordActivity = (MyShareInComeRecordActivity) this.target;
                // The list is read before the finishing check, but it is used only after that
                // check.
                ArrayList records = recordActivity.records;
                if (recordActivity.isFinishing()) {
                    return;
                }
                recordActivity.refreshView.resetHeader();
                recordActivity.isLoading = false;
                JSONObject recordsResponse = (JSONObject) result;
                if (recordsResponse != null) {
                    if (recordsResponse.optInt("statuscode") == 0) {
                        JSONObject recordsData = recordsResponse.optJSONObject("data");
                        if (recordsData != null) {
                            JSONArray jSONArray = recordsData.optJSONArray("recordResultDataList");
                            if (jSONArray != null && jSONArray.length() > 0) {
                                // A full page of 20 records means more may follow.
                                if (jSONArray.length() < 20) {
                                    recordActivity.firstPage = false;
                                } else {
                                    recordActivity.firstPage = true;
                                }
                                recordActivity.startIndex += jSONArray.length();
                                records.addAll(IncomeRecordBean.JsonToList(jSONArray));
                                recordActivity.adapter.notifyDataSetChanged();
                            } else {
                                recordActivity.firstPage = false;
                            }
                        }
                        // When "data" is missing, firstPage keeps its previous value, and that
                        // value still sets the footer.
                        if (recordActivity.firstPage) {
                            recordActivity.footerHelper.setState(0);
                        } else {
                            recordActivity.footerHelper.setState(2);
                        }
                    } else {
                        Utils.showToast(recordsResponse.optString("message"));
                    }
                }
                // An empty list shows the refresh view whatever the response was. This branch
                // never hides the view again.
                if (records.size() == 0) {
                    recordActivity.findViewById(R.id.refresh_coin_view).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 25:
                SearchRoomActivity searchActivity = (SearchRoomActivity) this.target;
                // The finishing check comes before any UI call, so a response that arrives after
                // the screen closes changes nothing.
                if (searchActivity.isFinishing()) {
                    return;
                }
                HashMap response = (HashMap) result;
                final ArrayList dataList = searchActivity.dataList;
                searchActivity.refreshView.resetHeader();
                searchActivity.requesting = false;
                if (response != null) {
                    // "statuscode" and, on success, "is_next" are unboxed, so a missing key
                    // throws.
                    final int code = ((Integer) response.get("statuscode")).intValue();
                    String errorMessage = ((String) response.get("message"));
                    if (code == 0) {
                        searchActivity.emptyContainer.setVisibility(View.GONE);
                        List list = (List) response.get("rooms");
                        // startIndex 0 means a fresh search, so the old rows are cleared. Later
                        // pages append their rows and advance startIndex by the number received,
                        // for example from 20 to 35 after 15 rooms.
                        if (searchActivity.startIndex == 0) {
                            dataList.clear();
                        }
                        if (list != null && !list.isEmpty()) {
                            dataList.addAll(list);
                            searchActivity.startIndex = list.size() + searchActivity.startIndex;
                        }
                        // is_next 1 sets isFirstPage, which here means more pages are available.
                        // With none left, the empty view shows if no rows exist; otherwise the
                        // footer switches to state 2.
                        if (((Integer) response.get("is_next")).intValue() == 1) {
                            searchActivity.isFirstPage = true;
                        } else {
                            searchActivity.isFirstPage = false;
                        }
                        if (searchActivity.isFirstPage) {
                            searchActivity.footerController.setState(0);
                            searchActivity.setEmptyVisible(false);
                        } else if (dataList == null || dataList.size() <= 0) {
                            searchActivity.setEmptyVisible(true);
                        } else {
                            searchActivity.footerController.setState(2);
                            searchActivity.setEmptyVisible(false);
                        }
                        SearchUserAdapter search_roomAdpter = searchActivity.roomAdapter;
                        search_roomAdpter.items = dataList;
                        search_roomAdpter.notifyDataSetChanged();
                        return;
                    }
                    // A failure status shows the empty view and the server message, and leaves
                    // dataList unchanged.
                    searchActivity.setEmptyVisible(true);
                    Utils.showMessage(errorMessage);
                    return;
                }
                return;
            default:
                HashMap wardResponse = (HashMap) result;
                WardMoreActivity wardActivity = (WardMoreActivity) this.target;
                // The default branch dismisses loading and, on a non-zero status, flips counter
                // back: 1 becomes 0 and any other value becomes 1. A missing status counts as
                // success. Any message is shown whether the request succeeded or failed.
                Utils.dismissLoading();
                if (wardResponse != null) {
                    // On failure, revert the toggled state.
                    if (wardResponse.get("statuscode") != null && ((Integer) wardResponse.get("statuscode")).intValue() != 0) {
                        if (wardActivity.counter == 1) {
                            wardActivity.counter = 0;
                        } else {
                            wardActivity.counter = 1;
                        }
                    }
                    if (wardResponse.get("message") != null) {
                        Utils.showToast((String) wardResponse.get("message"));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void updataProgress(int i, int i2) {
    }

    @Override
    public void userAction(boolean confirmed) {
        // Kind 11 submits an account deletion when confirmed. Kind 12 closes the profile screen
        // whatever the choice. Kind 15 and the default open the wallet only when confirmed.
        switch (this.kind) {
            case 11:
                if (confirmed) {
                    LogoutReminderActivity logoutReminderActivity = (LogoutReminderActivity) this.target;
                    int none = LogoutReminderActivity.DEFAULT_VALUE;
                    TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                    HolaApiClient apiClient = HolaApiClient.getInstance();
                    // Locale.ROOT keeps the user id in ASCII digits whatever the device locale.
                    // For example, id 42 gives "users/delete/42/account".
                    String path = String.format(Locale.ROOT, "users/delete/%d/account", Integer.valueOf(logoutReminderActivity.loginInfo.getUserId()));
                    apiClient.getClass();
                    String url = HolaApiClient.buildApiUrl(path);
                    // putIntParam takes (value, key) while putStringParam takes (key, value).
                    params.putIntParam(logoutReminderActivity.loginInfo.getUserId(), "uid");
                    params.putStringParam("accessToken", logoutReminderActivity.loginInfo.getAccessToken());
                    // Sent as a multipart POST, and the response goes to a kind-14
                    // ResponseDispatcher bound to the activity.
                    new BaseHttpRequest(url, params, parser, logoutReminderActivity).requestMultipartPost(new ResponseDispatcher(logoutReminderActivity, 14));
                }
                return;
            case 12:
                ((UserProfileActivity) this.target).finish();
                return;
            case 15:
                if (confirmed) {
                    AppUtils.openWallet((GiftActivity) this.target);
                }
                return;
            default:
                if (confirmed) {
                    AppUtils.openWallet((VIPActivity) this.target);
                }
                return;
        }
    }
}
