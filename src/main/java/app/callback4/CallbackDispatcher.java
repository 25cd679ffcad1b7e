/*
 * Routes callbacks from many listener interfaces through one class, choosing the behaviour by the
 * runtime type of `target` and, for two methods, by `kind`. Each method casts `target` (or objects
 * reached through its fields) to the concrete type it expects and then reads or updates that
 * object's fields directly. The methods `onRequestFinish` and `userAction` switch on `kind`. Every
 * other method ignores `kind` and only works if `target` has the one type it casts to. A caller
 * therefore has to pair each `target` with the `kind` and the interface method that will actually
 * be invoked. The second constructor fixes `kind` to 13 and builds its own `target` from a type
 * code and a `Context`.
 */
package app.callback4;

import app.dialog.PkRankDialog;

import app.priletec.GooglePayMixController;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elbetix.R;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.download.bean.PreLoadResourceInfo;
import com.elbetix.download.service.DownloadService;
import com.elbetix.mycard.invite.BindInviteCodeListActivity;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.GooglePayActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.ui.show.TelraFenReplayActivity;
import com.elbetix.utils.UserActionListener;
import com.elbetix.utils.UriCallback;
import com.media.laifeng.ui.CameraLivingView;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.OnStateChangeListener;

import app.settings.DbSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import showchat.ListCallback;
import showchat.SelectionListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.pool.ListenerHolder;
import app.pool.PooledHandler;

import app.valdania.PkController;

import app.base.AppUtils;

import app.account.AppSession;
import app.action.ActionCallback;
import app.callback2.ResponseDispatcher;
import app.common.ActivityRef;
import app.dispatch2.CallbackHandler;
import app.dispatch3.MultiModeHandler;
import app.dialog.TaggedHolder;
import app.invite.user.InvitedFriend;
import app.liveshow.fragment.CategoryHallFragment;
import app.live.tasks.DispatchTask;
import app.landavia.PkTask;
import app.swipemenu.MenuItemProvider;
import app.net.NetResultCallback;
import app.photo2.ListLoader;
import app.preload.RoomPreloadHolder;
import app.profile.ProfileFragment;
import app.profile.SettingsFragment;
import app.social.FacebookShareHelper;
import app.task2.ChannelTask;
import app.widget.ClickListener;
import preload.PreloadManager;

public final class CallbackDispatcher
        implements RequestCallback, UriCallback, UserActionListener, OnStateChangeListener, SelectionListener, MenuItemProvider, ListCallback, NetResultCallback, ClickListener, ActionCallback, app.net2.NetCallback, app.pk.PkRankCallback {

    /**
     * Values read here are 0, 4, 8 and 10 in onRequestFinish and 2 and 16 in userAction. Any other
     * value, including the 13 set by the second constructor, falls to the default branch of both
     * switches. It is final, so a dispatcher keeps its branch for life.
     */
    public final int kind;                 // which logical implementation
    /**
     * Not final, so it can be replaced after construction. Each method casts it, and a type that
     * does not match the invoked method fails with ClassCastException at the cast.
     */
    public Object target;         // object the callback works on

    /**
     * Both arguments are stored exactly as given, with no checks.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLiveRoomState(String json) {
        // A JSON parse error or a failed cast is caught here and logged with its message, so the
        // push info is simply not delivered.
        try {
            CameraLivingView t= (CameraLivingView)target;

            t.onPushInfoReceived(new JSONObject(json));
        } catch (Exception e) {
            AppUtils.logError("getLiveRoomState="+e.getMessage());
        }
    }

    @Override
    public void onServiceReady() {
        ChatActivity t= (ChatActivity)target;
        // The message manager's list is handed over only if the adapter already exists. Otherwise
        // the call does nothing.
        if(t.chatAdapter!=null) {
            t.chatAdapter.setMessages(t.messageManager.messages);
        }
    }

    @Override
    public Object create() {
        // Every call builds a fresh PooledHandler from the two holder fields on the DbSettings
        // target. Those fields must hold a ListenerHolder and a TaggedHolder.
        DbSettings t= (DbSettings)target;
        ListenerHolder holder=(ListenerHolder)t.listenerHolder;
        TaggedHolder tagged=(TaggedHolder)t.taggedHolder;
        return new PooledHandler(holder,tagged);
    }

    @Override
    public void onStateChanged(boolean enabled) {
        SettingsFragment t=(SettingsFragment)target;
        // The toggle value goes straight into the user session with no further checks.
        t.userSession.setTeleEnabled(enabled);
    }

    @Override
    public void onListLoaded(ArrayList list) {
        ChatServiceCenterActivity t=(ChatServiceCenterActivity)target;
        // The list is wrapped in a DispatchTask with this dispatcher and code 10, then run through
        // runOnUiThread so the work happens on the activity's UI thread.
        t.runOnUiThread(new DispatchTask(this,list,10));
    }

    @Override
    public void onSaved(Uri m) {
        PkTask t=(PkTask)target;
        // The PkTask's owner must be a CallbackRouter whose target is a Handler. A ChannelTask
        // with mode 0 is posted when a Uri was saved, and mode 1 when it is null.
        CallbackRouter fg=(CallbackRouter)t.owner;
        Handler handler =(Handler)fg.target;
        if (m != null) {
            handler.post(new ChannelTask(this,0));
        } else {
            handler.post(new ChannelTask(this,1));
        }
    }

    @Override
    public void showDialog(int level) {
        PkController pk=(PkController)target;
        TelraFenActivity t=pk.activity;
        // The level argument is unused. The dialog is built from the activity, the PK id, the
        // opponent room id and the activity's push-stream flag.
        new PkRankDialog(t, false, pk.pkId, pk.opponentRoomId, t.isPushStream).show();
    }

    @Override
    public void onUserItemAction(int pos, int action) {
        final ChatMenuActivity t=(ChatMenuActivity)target;
        ArrayList<MessageUserInfo> datas = t.editItems;

        // Accepts pos only up to size-1. For example, with 3 items, positions 0 to 2 are handled
        // and position 3 is ignored.
        if (datas.size()-1 >= pos) {
            int friendId = datas.get(pos).getFuid();
            // Only action 0 does anything; every other action value is a no-op.
            switch (action) {
                case 0:
                    // These three friend ids skip the store deletion and unread recount, but they
                    // are still removed from the list below.
                    if (friendId != 1000038 && friendId != 1000042
                            && friendId != 1000048) {
                        t.chatStore.deleteConversation(t.loginInfo.getUserId(), friendId);
                        // The unread total is recounted after the deletion, so the shared
                        // notification number matches the store.
                        int unreadChatMessageNum = t.chatStore.countUnread(t.loginInfo.getUserId());
                        NotificationNumber.getShareNotificationNum().setChatNum(unreadChatMessageNum);
                    }
                    // A non-zero avatar id marks the activity as loading and starts batch action
                    // 2.
                    if (datas.get(pos).getAvatar_id() != 0) {
                        t.loading = true;
                        t.applyBatchAction(2);
                    }

                    // Size is checked again right before removal, then the adapter is refreshed.
                    if (datas.size() > pos) {
                        datas.remove(pos);
                        t.menuAdapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    }

    @Override
    public void onRequestFinish(BaseHttpRequest _request, Object _response) {
        switch (kind)
        {
            case 0: {
                HashMap<String, Object> result = (HashMap<String, Object>) _response;
                FansConsumFragment t=(FansConsumFragment)target;
                ArrayList users = t.items;
                    // Loading is cleared and the header reset before the null check, so the
                    // refresh UI stops even when the result is null.
                    t.loading = false;
                    t.refreshView.resetHeader();
                    if (result != null) {
                        // A non-zero status only shows the server message and leaves the list
                        // untouched.
                        int statusCode = (Integer) result.get("statuscode");
                        String resultMessage = (String) result.get("message");
                        if (statusCode == 0) {
                            ArrayList resultItems = result
                                    .containsKey("user") ? (ArrayList) result
                                    .get("user") : null;
                            // Offset 0 marks a first page, so old rows are cleared before
                            // appending. The offset is advanced only afterwards.
                            if (t.offset == 0)
                                users.clear();

                            if (resultItems == null || resultItems.isEmpty()) {
                                t.hasMore = false;
                            } else {
                                users.addAll(resultItems);
                                // 20 is the page size. For example, offset 0 with 20 rows gives
                                // offset 20, hasMore true and footer 0. A next page of 7 rows then
                                // gives offset 27, hasMore false and footer 2.
                                t.hasMore = resultItems.size() >= 20;
                                t.offset += resultItems.size();
                            }

                            if (t.hasMore) {
                                t.footer.setState(0);
                            } else {
                                t.footer.setState(2);
                            }

                            // The adapter is pointed at the same list instance that was just
                            // updated.
                            t.adapter.items=users;
                            t.adapter.notifyDataSetChanged();
                        } else {
                            Utils.showToast(resultMessage);
                        }
                    }

                break;
            }
            case 4: {
                // The reward text updates whenever data is present. The tip and list change only
                // for a non-empty users array, so an empty array keeps the previous rows.
                BindInviteCodeListActivity t=(BindInviteCodeListActivity)target;
                ArrayList<InvitedFriend> list =  t.list;
                if (_response instanceof JSONObject) {
                    JSONObject response = (JSONObject) _response;
                    response.toString();
                    int statusCode = response.optInt("statuscode");
                    if (statusCode == 0) {
                        JSONObject data = response.optJSONObject("data");
                        if (data != null) {
                            int rewardCoins = data.optInt("rewardCoins", 0);
                            t.rewardText.setText(rewardCoins + " " + Utils.getString(R.string.string_0258));

                            JSONArray usersArray = data.optJSONArray("users");
                            if (usersArray != null && usersArray.length() > 0) {
                                String tipFormat = t.getString(R.string.string_050b);
                                // The tip format is filled with the number of invited users.
                                String tipText = String.format(tipFormat, usersArray.length());
                                t.tipText.setText(tipText);

                                // Parse user list
                                ArrayList<InvitedFriend> newList = InvitedFriend.parseUserList(usersArray);
                                // Clearing and refilling keeps the list instance that the adapter
                                // references.
                                list.clear();
                                list.addAll(newList);
                                t.adapter.items=list;
                                t.adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        String message = response.optString("message");
                        Utils.showToast(message);
                    }
                }
                break;
            }
            case 8: {
                // Nothing touches the UI once the host is finishing. A null or non-JSON response
                // only dismisses the progress indicator.
                ListLoader t=(ListLoader)target;
                if (_response != null && _response instanceof JSONObject && !t.host.isFinishing()) {
                    JSONObject response = (JSONObject) _response;
                    int statuscode = response.optInt("statuscode");
                    String message = response.optString("message");
                    Message msg = new Message();
                    msg.obj = message;
                    msg.what = 100;
                    msg.arg1 = statuscode;
                    ArrayList<MessageUserInfo> items = t.items;
                        Utils.dismissProgress();
                            // The toast shows the server message whatever the status. Only status
                            // 0 removes the row at t.position, and only when that index is within
                            // the list.
                            Utils.showToast((String) msg.obj);
                            if (msg.arg1 == 0) {
                                if (items.size() > t.position) {
                                    items.remove(t.position);
                                }
                                t.adapter.notifyDataSetChanged();
                            }
                } else if (!t.host.isFinishing()) {
                    Utils.dismissProgress();
                }
                break;
            }
            case 10: {
                // The task list is cleared first, so it ends up holding only this response's
                // resources plus the configured ones.
                DownloadService t=(DownloadService)target;
                JSONObject jsonObject = (JSONObject) _response;
                ArrayList<PreLoadResourceInfo> preLoadResourceList = t.tasks;
                     preLoadResourceList.clear();
                    if (jsonObject != null) {
                        if (jsonObject.optInt("statuscode") == 0) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                // Each userResources entry becomes a PreLoadResourceInfo. Missing
                                // fields fall back to 0 or an empty string through the opt
                                // getters.
                                JSONArray jsonArray = dataObject.optJSONArray("userResources");
                                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    PreLoadResourceInfo preloadResourceInfo = new PreLoadResourceInfo();
                                    preloadResourceInfo.setId(object.optInt("id"));
                                    preloadResourceInfo.setUrl(object.optString("url"));
                                    preloadResourceInfo.setCode(object.optString("code"));
                                    preloadResourceInfo.setVersion(object.optInt("version"));
                                    preloadResourceInfo.setCategory(object.optInt("category"));
                                    preloadResourceInfo.setSourceType(object.optInt("sourceType"));
                                    preloadResourceInfo.setPriority(object.optInt("priority"));
                                    preLoadResourceList.add(preloadResourceInfo);
                                }
                            }
                        }
                    }
                    // Merge the configured preload resources, keeping the entry with the higher priority
                    List<PreLoadResourceInfo> preLoadResourceInfos = ResourceManager.getResDataListNew(PreLoadResourceInfo.class, "preloads");
                    // For each configured entry, the first fetched entry with the same non-empty
                    // URL is found. If the fetched one has lower priority it is removed and the
                    // configured one appended; on equal or higher priority the fetched one stays.
                    // For example, fetched A at priority 1 against configured A at 3 keeps the
                    // configured entry. Configured entries with empty URLs are always appended.
                    for (int i = 0; i < preLoadResourceInfos.size(); i++) {
                        PreLoadResourceInfo preLoadResourceInfo = preLoadResourceInfos.get(i);
                        boolean isAlreadyContain = false;
                        for (int j = 0; j < preLoadResourceList.size(); j++) {
                            PreLoadResourceInfo preLoadResourceInfo1 = preLoadResourceList.get(j);
                            if (!TextUtils.isEmpty(preLoadResourceInfo.getUrl()) && preLoadResourceInfo.getUrl().equals(preLoadResourceInfo1.getUrl())) {
                                if (preLoadResourceInfo1.getPriority() < preLoadResourceInfo.getPriority()) {
                                    preLoadResourceList.remove(j);
                                } else {
                                    isAlreadyContain = true;
                                }
                                break;
                            }
                        }

                        if (!isAlreadyContain) {
                            preLoadResourceList.add(preLoadResourceInfo);
                        }

                    }
                    if (preLoadResourceList.size() > 0) {
                        // Order comes from PreLoadResourceInfo's natural ordering.
                        Collections.sort(preLoadResourceList);
                        // The preload task is submitted only when the network is allowed and the
                        // daily limit is not reached. Its Future is kept in manager.task, and a
                        // null executor skips submission.
                        if(PreloadManager.isNetworkAllowed()&&!PreloadManager.isDailyLimitReached()) {
                            PreloadManager manager = PreloadManager.instance;
                            com.facebook.TwoObjectRunnable preloadTask = new com.facebook.TwoObjectRunnable(manager, preLoadResourceList, 19);
                            ExecutorService executor = manager.executor;
                            if (executor != null) {
                                manager.task = executor.submit(preloadTask);
                            }
                        }
                        // The connectivity receiver is registered whenever the list is non-empty,
                        // even if no task was submitted. The flag records that registration.
                        IntentFilter filter = new IntentFilter(
                                "android.net.conn.CONNECTIVITY_CHANGE");
                        Utils.registerReceiver(ShowSelfApp.appContext, RoomPreloadHolder.preLoadEnterRoom, filter);
                        t.receiverRegistered = true;
                    } else {
                        // If there is no resource preload, close the service directly
                        t.stopSelf();
                    }
                break;
            }
            default:
            {
                // Handles the payment result for every unlisted kind. The progress indicator is
                // hidden before the result is examined.
                GooglePayMixController t=(GooglePayMixController)target;
                Utils.hideProgress();
                        HashMap<String, Object> result = (HashMap<String, Object>) _response;
                        if (result != null) {
                            // Status 0 means success; any other status takes the failure branch,
                            // and a null result only shows the failure toast without a report.
                            int statusCode = (Integer) result.get("statuscode");
                            String message = (String) result.get("message");
                            if (statusCode == 0) {
                                ShowSelfApp.networkReady = true;
                                // mixerTask must hold a decimal integer string when non-empty,
                                // since Integer.parseInt throws otherwise.
                                if (!TextUtils.isEmpty((String) t.mixerTask)) {
                                    com.elbetix.utils.AppUtils.decrementOrderIndex(Integer.parseInt((String) t.mixerTask));
                                }
                                // Success reports code 8 with streamId and an empty path. Failure
                                // reports code 11 with mixStreamId and the consume path.
                                GooglePayMixController.reportPaymentResult(
                                        8, "NotifyOrderResult", t.streamId,"", message);
                                Utils.debugLog("\u52a0\u5e01\u6210\u529f");
                                Utils.showToast(R.string.string_02a3);
                                // The success event fires only when purchaseCache is a
                                // ResponseDispatcher whose target GooglePayActivity has a selected
                                // value. It sends money, currency, product id and order id.
                                ResponseDispatcher callback=(ResponseDispatcher)t.purchaseCache;
                                if (callback != null) {
                                    GooglePayActivity paymentActivity = (GooglePayActivity) callback.target;
                                    if (paymentActivity.selectedValue != null) {
                                        AppSession.getAlternateInstance().payAfSuccessEvent(
                                                String.valueOf(paymentActivity.selectedValue.getMoney())
                                                , paymentActivity.selectedValue.getCurrency()
                                                , String.valueOf(paymentActivity.selectedValue.getProductId())
                                                , paymentActivity.orderId);
                                    }
                                }

                            } else {
                                GooglePayMixController.reportPaymentResult(11,
                                        "NotifyOrderResult", t.mixStreamId,"pay/google/consume", message);
                                Utils.debugLog("\u52a0\u5e01\u5931\u8d25");
                                Utils.showToast(R.string.string_02a0);
                            }
                        } else {
                            Utils.showToast(R.string.string_02a0);
                        }

            }
        }

    }

    @Override
    public void userAction(boolean loggedIn) {
        // kind 2 closes the fragment's activity. kind 16 uses the login flag. Every other kind
        // closes the replay activity.
        switch (kind) {
            case 2:{
                ProfileFragment t=(ProfileFragment)target;
                t.activity.finish();
                break;
            }
            case 16:{
                CategoryHallFragment t=(CategoryHallFragment)target;
                 // When not logged in, a SimpleRunnable with code 6 is posted on the view pager
                 // after 500 ms. When logged in, the tags load immediately.
                 if(!loggedIn){
                    t.viewPager.postDelayed(new com.blankj.utilcode.util.SimpleRunnable(6),500L);
                }else {
                     t.loadTags();
                }
                break;
            }
            default: {
                TelraFenReplayActivity t = (TelraFenReplayActivity) target;
                t.finish();
            }
            break;
        }

    }

    /**
     * kind is always 13. Type 6 wraps the context in a mode-7 MultiModeHandler, type 7 builds a
     * share helper, and type 8 stores the activity. Any other type leaves target null.
     */
    public CallbackDispatcher(int type,Context context) {
        this.kind = 13;
        if (type == 6) {
            MultiModeHandler handler = new MultiModeHandler(7);
            handler.primary = context;
            this.target = handler;
        } else if (type==7) {
            FacebookShareHelper helper= new FacebookShareHelper();
            // The helper's login callback is a CallbackHandler of kind 14 that points back at the
            // helper.
            helper.loginCallback = new CallbackHandler(helper, 14);
            // For types 7 and 8 the context must be an Activity, or the cast throws.
            Activity activity = helper.activity = (Activity) context;
            context.getApplicationContext();
            // App activation runs on the application instance before the activity logger records
            // two events sharing one bundle with currency USD.
            AppEventsLogger.activateApp(ShowSelfApp.getInstance());
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle bundle = new Bundle();
            bundle.putString("fb_currency", "USD");
            logger.logEvent("fb_mobile_complete_registration", bundle);
            logger.logEvent("StartTrial", bundle);
            // The callback manager is created last, just before the helper becomes the target.
            helper.callbackManager = CallbackManager.Factory.create();
            this.target = helper;
        } else if (type==8) {
            ActivityRef handler=new ActivityRef();
            handler.activity = (Activity) context;
            this.target = handler;
        }
    }
}
