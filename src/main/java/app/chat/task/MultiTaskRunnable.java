/*
 * Bundles many unrelated UI and background actions behind one Runnable. The constructor's mode
 * picks a branch, and target is cast to whatever type that branch expects, so a mismatched pairing
 * throws ClassCastException when run is called. The branches cover the service-centre chat screen,
 * live-show PK and countdown views, payment completion, resource cleanup and speed testing; mode
 * 10 wraps another runnable and mode 11 loops until interrupted. Modes 3 and 2 work as a chain:
 * mode 3 refreshes the adapter and posts a mode 2 runnable that wraps itself, and mode 2 then
 * scrolls and aborts the receiver's broadcast. Any mode outside 0 to 19 resets a
 * LiveListFragment's refresh header.
 */
package app.chat.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.UiUpdateRunnable;

import app.telrafen.handler.TelraFenHandler;
import app.telrafen.handler.ShowTimerTask;
import app.config.AppConfig;
import app.callback4.CallbackDispatcher;
import app.dialog.MultiTaskHelper;
import app.dialog.TaggedHolder;
import app.dispatch3.MultiModeHandler;
import app.account.AppSession;
import app.live.tasks.DispatchTask;
import app.listener.PageChangeListener;
import app.liveshow.fragment.LiveListFragment;
import app.priletec.GooglePayMixController;
import app.pk.InputWatcher;
import app.valdania.CountdownTask;
import app.valdania.ValdaNiaPanel;
import app.preload.ReceiverConfig;
import app.ui.adapter.MessageAdapter;
import app.util4.Code;
import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import cache.ResourceReference;

import com.android.billingclient.api.Purchase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.activity.GooglePayActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.ui.photo.AddPhotoCommentActivity;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import compat.ActivityRecreateHelper;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ThreadPoolExecutor;

import net.calrerel.NetworkUtils;
import net.calrerel.SpeedTester;
import preload.PreloadManager;
import preload.ResourceCache;
import speedtest.SpeedTestUi;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Branch selector for run; values outside 0 to 19 fall through to the default branch.
     */
    public final int mode;
    /**
     * The object the branch acts on; its required type depends on mode.
     */
    public final Object target;

    public MultiTaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            // Mode 0 wires the service-centre chat screen. The back, emoji, input, send and option
            // controls share clickListener, and a MessageAdapter over chatManager.messages is
            // attached and scrolled to the end.
            case 0:
                ChatServiceCenterActivity chatServiceCenterActivity = (ChatServiceCenterActivity) this.target;
                Button button = (Button) chatServiceCenterActivity.findViewById(R.id.backBtn);
                button.setOnClickListener(chatServiceCenterActivity.clickListener);
                chatServiceCenterActivity.titleView.setSelected(true);
                chatServiceCenterActivity.adapter = new MessageAdapter(chatServiceCenterActivity, chatServiceCenterActivity.chatManager.messages, chatServiceCenterActivity.customerUserId);
                chatServiceCenterActivity.listView.setAdapter(chatServiceCenterActivity.adapter);
                chatServiceCenterActivity.listView.setSelection(chatServiceCenterActivity.adapter.getCount());
                chatServiceCenterActivity.adapter.selfName = chatServiceCenterActivity.chatType;
                chatServiceCenterActivity.tempImg = (ImageView) chatServiceCenterActivity.findViewById(R.id.emoji_button);
                chatServiceCenterActivity.tempImg.setOnClickListener(chatServiceCenterActivity.clickListener);
                chatServiceCenterActivity.inputText = (EditText) chatServiceCenterActivity.findViewById(R.id.input_edit);
                // The input field is not focusable, so taps reach clickListener instead of opening
                // the keyboard directly.
                chatServiceCenterActivity.inputText.setFocusable(false);
                chatServiceCenterActivity.inputText.setFocusableInTouchMode(false);
                EditText editText = chatServiceCenterActivity.inputText;
                View.OnClickListener onClickListener = chatServiceCenterActivity.clickListener;
                editText.setOnClickListener(onClickListener);
                chatServiceCenterActivity.sendButton = (Button) chatServiceCenterActivity.findViewById(R.id.send_button_0096);
                chatServiceCenterActivity.sendButton.setOnClickListener(onClickListener);
                chatServiceCenterActivity.optionButton = (Button) chatServiceCenterActivity.findViewById(R.id.more_button);
                chatServiceCenterActivity.optionButton.setOnClickListener(onClickListener);
                // The option button is hidden only when source equals login; a null or empty
                // source shows it.
                if (!TextUtils.isEmpty(chatServiceCenterActivity.source) && chatServiceCenterActivity.source.equals("login")) {
                    chatServiceCenterActivity.optionButton.setVisibility(View.GONE);
                } else {
                    chatServiceCenterActivity.optionButton.setVisibility(View.VISIBLE);
                }
                chatServiceCenterActivity.inputText.addTextChangedListener(new InputWatcher(chatServiceCenterActivity, 11));
                chatServiceCenterActivity.bottomPanel = (LinearLayout) chatServiceCenterActivity.findViewById(R.id.input_bar);
                // The bottom input panel starts hidden.
                chatServiceCenterActivity.bottomPanel.setVisibility(View.GONE);
                chatServiceCenterActivity.inputMethodManager = (InputMethodManager) chatServiceCenterActivity.inputText.getContext().getSystemService("input_method");
                break;
            case 1:
                UiUpdateRunnable holder = (UiUpdateRunnable) this.target;
                ChatServiceCenterActivity chatServiceCenterActivity2 = (ChatServiceCenterActivity) holder.target;
                // Selects the row that lies value positions before the end of the message list;
                // for example, 30 messages and a value of 10 select row 20.
                chatServiceCenterActivity2.listView.setSelection(chatServiceCenterActivity2.chatManager.messages.size() - holder.value);
                break;
            case 2:
                // The target here is the mode 3 runnable, whose own target is the ScreenBroadcastReceiver.
                MultiTaskRunnable multiTaskRunnable = (MultiTaskRunnable) this.target;
                ChatServiceCenterActivity chatServiceCenterActivity3 = (ChatServiceCenterActivity) ((ScreenBroadcastReceiver) multiTaskRunnable.target).target;
                // Scrolls to the end and then aborts the receiver's current broadcast;
                // abortBroadcast only takes effect for an ordered broadcast.
                chatServiceCenterActivity3.listView.setSelection(chatServiceCenterActivity3.adapter.getCount());
                ((ScreenBroadcastReceiver) multiTaskRunnable.target).abortBroadcast();
                break;
            case 3:
                ScreenBroadcastReceiver receiver = (ScreenBroadcastReceiver) this.target;
                ChatServiceCenterActivity chatServiceCenterActivity4 = (ChatServiceCenterActivity) receiver.target;
                chatServiceCenterActivity4.adapter.setMessages(chatServiceCenterActivity4.chatManager.messages);
                // Scrolling and aborting happen in mode 2, 50 ms after this refresh. Passing this
                // runnable lets mode 2 reach the receiver through its target.
                chatServiceCenterActivity4.listView.postDelayed(new MultiTaskRunnable(this, 2), 50L);
                break;
            case 4:
                // Calls toggleSoftInput with HIDE_NOT_ALWAYS, which shows the keyboard if it is
                // hidden and hides it unless it was forced open.
                AddPhotoCommentActivity addPhotoCommentActivity = (AddPhotoCommentActivity) this.target;
                ((InputMethodManager) addPhotoCommentActivity.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case 5:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone. Otherwise ActivityRecreateHelper is tried
                // first, and activity.recreate runs only when the helper reports false.
                if (!activity.isFinishing()) {
                    boolean recreated = ActivityRecreateHelper.tryRecreate(activity);
                    if (!recreated) {
                        activity.recreate();
                        break;
                    }
                }
                break;
            case 6:
                ResourceCache resourceCache = (ResourceCache) this.target;
                Handler handler = resourceCache.handler;
                if (handler != null) {
                    // Pending callbacks are dropped before the executor is stopped, and both
                    // fields are set to null, so a second run finds nothing left to stop.
                    handler.removeCallbacksAndMessages(null);
                    resourceCache.handler = null;
                }
                ThreadPoolExecutor threadPoolExecutor = resourceCache.executor;
                if (threadPoolExecutor != null) {
                    // shutdownNow interrupts running tasks and discards queued ones.
                    threadPoolExecutor.shutdownNow();
                    resourceCache.executor = null;
                    break;
                }
                break;
            case 7:
                // The animation is removed only while the app's logUploading flag is set.
                if (ShowSelfApp.getInstance().logUploading) {
                    ((TelraFenActivity) ((PageChangeListener) this.target).target).removeAnimation(0);
                    break;
                }
                break;
            // Passes a fixed JSON game message to the activity's appToCocoXmppMessage.
            case 8:
                ((TelraFenHandler) this.target).activity.appToCocoXmppMessage("{\"gameid\":69,\"gender\":1,\"messageUniqueId\":\"04569e7a-437f-4663-921b-1501ed62ce28\",\"templates\":[\"Game69PlayGamePublicMessage\"],\"type\":299,\"roomid\":1989860,\"roomId\":-9999,\"uid\":12157963,\"coinAmount\":25400,\"subtype\":1,\"nickname\":\"demo_user\",\"gameCode\":8004}");
                break;
            case 9:
                ShowTimerTask showTimerTask = (ShowTimerTask) this.target;
                YJLiveShowFragment yJLiveShowFragment = showTimerTask.activity.liveShowFragment;
                // When the activity is not pushing a stream, any PK is stopped and a PK request
                // with a fixed reason text is sent. The game timer is cancelled and
                // pkTriggerPending is set in either case.
                if (!yJLiveShowFragment.liveActivity.isPushStream) {
                    yJLiveShowFragment.stopPkIfNeeded();
                    yJLiveShowFragment.sendPkRequest("用户超过60秒进房间停止连麦");
                }
                showTimerTask.activity.cancelGameTimer();
                showTimerTask.activity.pkTriggerPending = true;
                break;
            case 10:
                // Priority 10 is Android's background thread priority. It is applied to the
                // calling thread before the wrapped runnable runs on that thread.
                Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                break;
            case 11:
                MultiTaskHelper multiTaskHelper = (MultiTaskHelper) this.target;
                // Blocks on the reference queue and releases each collected reference.
                while (true) {
                    try {
                        while (true) {
                            multiTaskHelper.cleanupReference((ResourceReference) ((ReferenceQueue) multiTaskHelper.referenceQueue).remove());
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag before returning; an interrupt is the only
                        // way out of the loop.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            case 12:
                try {
                    // Code(1) is posted when the network is not allowed, or when allowAll is false
                    // and TelraFenActivity is running. Otherwise Code(0) is posted. Exceptions
                    // are swallowed.
                    if (!PreloadManager.isNetworkAllowed() || (!((ReceiverConfig) this.target).enterRoomPreload && Utils.isActivityRunning(TelraFenActivity.class.getCanonicalName()))) {
                        EventBus.getDefault().post(new Code(1));
                        break;
                    } else {
                        EventBus.getDefault().post(new Code(0));
                        break;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
            // Resets the AppSession that the handler holds as its secondary object.
            case 13:
                ((AppSession) ((MultiModeHandler) this.target).secondary).resetState();
                break;
            case 14:
                ViewPager viewPager = (ViewPager) this.target;
                // Ends a scroll: back to idle on the current page, with the pages around it laid
                // out again (ViewPager's end-of-scroll step, through its public API).
                viewPager.setCurrentItem(viewPager.getCurrentItem(), false);
                break;
            case 15:
                GooglePayMixController googlePayMixController = (GooglePayMixController) this.target;
                // The controller's fields are reused: mixerTask holds the uid, streamId the order
                // id and mixStreamId the product id, as the request parameters below show.
                Purchase purchase = (Purchase) googlePayMixController.purchase;
                try {
                    // The order is saved locally first. A failure here, including a non-numeric
                    // uid in Integer.valueOf, is only printed, and the server call still goes out.
                    AppUtils.saveOrder(Integer.valueOf((String) googlePayMixController.mixerTask), googlePayMixController.streamId + "", purchase.getOriginalJson(), googlePayMixController.mixStreamId + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports NotifyOrderResult for this order id before the consume request is sent.
                GooglePayMixController.reportPaymentResult(7, "NotifyOrderResult", googlePayMixController.streamId, "", "");
                Utils.showProgressDialog((GooglePayActivity) googlePayMixController.activity, "Processing order...");
                TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                params.putStringParam("uid", (String) googlePayMixController.mixerTask);
                params.putStringParam("productId", googlePayMixController.mixStreamId);
                params.putStringParam("orderId", googlePayMixController.streamId);
                params.putStringParam("purchaseData", purchase.getOriginalJson());
                // Posts the purchase to pay/google/consume as a multipart request; the response
                // goes to a CallbackDispatcher in mode 12 on this controller.
                new BaseHttpRequest(BaseHttpRequest.getApiUrl(1, "pay/google/consume"), params, new ResponseParser(2), (GooglePayActivity) googlePayMixController.activity).requestMultipartPost(new CallbackDispatcher(googlePayMixController, 12));
                break;
            case 16:
                CountdownTask countdownTask = (CountdownTask) this.target;
                // At 3600 seconds or more, the PK time background switches drawable. Below that it
                // is left unchanged, so nothing here switches it back.
                if (countdownTask.seconds >= 3600) {
                    countdownTask.panel.views.pkTimeLayout.setBackgroundResource(R.drawable.drawable_0346);
                }
                ValdaNiaPanel valdaNiaPanel = countdownTask.panel;
                // The seconds count is passed to formatTime as a string, so 75 becomes "75" before
                // formatting.
                valdaNiaPanel.views.pkTimeText.setText(valdaNiaPanel.formatTime("" + countdownTask.seconds));
                break;
            case 17:
                // Mode 17 does exactly what mode 16 does.
                CountdownTask countdownTask2 = (CountdownTask) this.target;
                if (countdownTask2.seconds >= 3600) {
                    countdownTask2.panel.views.pkTimeLayout.setBackgroundResource(R.drawable.drawable_0346);
                }
                ValdaNiaPanel valdaNiaPanel2 = countdownTask2.panel;
                valdaNiaPanel2.views.pkTimeText.setText(valdaNiaPanel2.formatTime("" + countdownTask2.seconds));
                break;
            case 18:
                SpeedTestUi speedTestUi = (SpeedTestUi) this.target;
                Context context = speedTestUi.context;
                try {
                    Object workQueue = SpeedTester.sWorkQueue;
                    Context applicationContext = context.getApplicationContext();
                    String appName = NetworkUtils.getAppName(context);
                    String versionName;
                    try {
                        // A failed version lookup is logged and leaves versionName empty instead
                        // of stopping the test.
                        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (Exception e) {
                        Log.e("SJLogDeviceUtils", "e=" + e.getMessage());
                        versionName = "";
                    }
                    SpeedTester speedTester = new SpeedTester(applicationContext, appName, versionName, AppConfig.counterR + "", speedTestUi.hosts, speedTestUi);
                    // The tester is stored on the UI object before execute runs, and speedTestUi
                    // is also passed to its constructor.
                    speedTestUi.speedTester = speedTester;
                    speedTester.execute(new String[0]);
                } catch (Exception e) {
                    // Any other failure is posted to the anchor view as a DispatchTask in mode 23,
                    // carrying the exception text plus a newline.
                    speedTestUi.anchor.post(new DispatchTask(speedTestUi, e.toString() + "\n", 23));
                }
                break;
            // Mode 19 only requests a new layout pass of the pull-to-refresh view.
            case 19:
                ((PullToRefreshBase) this.target).requestLayout();
                break;
            // Every mode not matched above resets the LiveListFragment's refresh header.
            default:
                ((LiveListFragment) this.target).refreshView.resetHeader();
                break;
        }
    }
}
