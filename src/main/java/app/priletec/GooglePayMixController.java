/*
 * Plays two roles that share one set of loosely typed fields: a Google Play Billing listener and a
 * Zego host link-mic mixer. For billing, handleSetupResult queries in-app purchases once
 * connected, handlePurchases consumes each finished purchase, and onConsumeResponse posts a
 * coin-credit task on a Handler; failed or lost connections go back through reconnectBilling. For
 * mixing, startHostConnect sizes and builds a ZegoMixerTask and logs into the room, then
 * updateMixerInputs lays out the linked streams and starts the mix toward the push URL. Each
 * Object field is cast to a different type in each role, and isConnected guards both.
 */
package app.priletec;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;

import app.analytics.EventTracker;
import app.analytics.TrackEvent;

import app.base.AppUtils;
import app.callback3.DispatchCallback;
import app.dispatch2.CallbackHandler;
import app.callback4.CallbackRouter;
import app.runner.DispatchTask;
import app.log.file.Settings;
import app.state2.AppGlobals;
import app.stats.PlayStats;
import app.chat.task.MultiTaskRunnable;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.elbetix.R;
import com.elbetix.ui.activity.GooglePayActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.showself.utils.Utils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoMixerInputContentType;
import im.zego.zegoexpress.entity.ZegoMixerAudioConfig;
import im.zego.zegoexpress.entity.ZegoMixerInput;
import im.zego.zegoexpress.entity.ZegoMixerOutput;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoMixerVideoConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import live.zego.LiveEngineManager;

import org.json.JSONObject;

public final class GooglePayMixController implements PurchasesUpdatedListener, ConsumeResponseListener, BillingClientStateListener { 
   /**
    * Billing code casts this to BillingClient. Mix code casts it to PlayStats, which supplies
    * output width (endTime), height (durationSec), bitrates and fps.
    */
   public Object dataHolder;
   /**
    * GooglePayActivity for progress dialogs and alerts in billing code; CopyOnWriteArrayList of
    * linked users' stream IDs in mix code.
    */
   public Object activity;
   /**
    * Cast to LiveEngineManager for the room login and for the pkController that startUserConnect
    * forwards to.
    */
   public Object purchaseCache;
   /**
    * TextureView handed to the pk controller when not visible; Handler that runs the coin-credit
    * task after a successful consume.
    */
   public Object previewView;
   /**
    * The last non-pending Purchase in billing code; the ZegoExpressEngine that starts the mixer
    * task in updateMixerInputs.
    */
   public Object purchase;
   /**
    * A ZegoMixerTask built in startHostConnect and filled in by updateMixerInputs, so that method
    * depends on startHostConnect having run first.
    */
   public Object mixerTask;
   /**
    * In billing, true only after a 0 setup result. In link-mic code, both connect starts return
    * early while it is true, and nothing in the mix code clears it.
    */
   public boolean isConnected;
   public String streamId;
   /**
    * Output stream ID of the mix, "mix_<own stream>_<userId>" when built by startHostConnect.
    */
   public String mixStreamId;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        handlePurchases(billingResult, purchases);
    }

    public void handlePurchases(BillingResult billingResult, List purchases) {
        int responseCode = billingResult.getResponseCode();
        Utils.printLog("谷歌支付交易更新responseCode=" + responseCode + ",debugMessage=" + billingResult.getDebugMessage());
        // Every non-zero code, including 1, 5 and 7 in their own branches, ends the same way: the
        // progress dialog is dismissed and nothing else happens.
        if (responseCode != 0) {
            if (responseCode != 1) {
                if (responseCode != 5) {
                    if (responseCode != 7) {
                        Utils.dismissProgress();
                        return;
                    }
                    Utils.dismissProgress();
                    return;
                }
                Utils.dismissProgress();
                return;
            }
            Utils.dismissProgress();
        } else if (purchases != null) {
            Iterator<Purchase> iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = iterator.next();
                // Pending purchases are left unconsumed until a later update reports them in
                // another state.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    Utils.dismissProgress();
                } else {
                    // With several finished purchases, each one overwrites this field, so
                    // onConsumeResponse sees the last one.
                    this.purchase = purchase;
                    String token = purchase.getPurchaseToken();
                    // An empty or null token only logs and skips the consume; any progress dialog
                    // shown for an earlier purchase stays up.
                    if (TextUtils.isEmpty(token)) {
                        Utils.printLog("消费订单token为空");
                    } else {
                        try {
                            Utils.showProgress((GooglePayActivity) activity, "paying...");
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            ((BillingClient) dataHolder).consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), this);
                        } catch (Exception e) {
                            e.getMessage();
                            Utils.dismissProgress();
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs once per connection: it keeps earlier IDs when the new ones are empty and forwards to
     * pkController, handing over the TextureView first when not visible.
     */
    public void startUserConnect(String mixStreamId, String extra, String streamId) {
        LiveEngineManager engineManager = (LiveEngineManager) this.purchaseCache;
        if (isConnected) {
            return;
        }
        if (!TextUtils.isEmpty(mixStreamId)) {
            this.mixStreamId = mixStreamId;
        }
        // The extra argument has no effect on the connect.
        TextUtils.isEmpty(extra);
        if (!TextUtils.isEmpty(streamId)) {
            this.streamId = streamId;
        }
        isConnected = true;
        if (AppGlobals.isVisible) {
            engineManager.pkController.startHostConnect(this.mixStreamId, this.streamId);
            return;
        }
        TextureView preview = (TextureView) this.previewView;
        GooglePayMixController controller = engineManager.pkController;
        controller.previewView = preview;
        controller.startHostConnect(this.mixStreamId, this.streamId);
    }

    /** The user side's link-mic start (CDN / voice-link mode): the same as startUserConnect. */
    public void startPkMix(String mixStreamId, String extra, String streamId) {
        startUserConnect(mixStreamId, extra, streamId);
    }

    /** The link-mic start once the single publish is up: the same as startUserConnect. */
    public void update(String mixStreamId, String extra, String streamId) {
        startUserConnect(mixStreamId, extra, streamId);
    }

    /** Rebuilds the host's mix once a linked user's push is up. */
    public void update() {
        updateMixerInputs();
    }

    /**
     * Does nothing if a connect has already started. With own stream "s1" and userId "42", the mix
     * output ID becomes "mix_s1_42", and the linked-stream list is emptied first.
     */
    public void startHostConnect(String streamId, String userId) {
        if (isConnected) {
            return;
        }
        AppUtils.logError("开始主播用户连麦，开始进房间，loginRoomName=" + streamId);
        isConnected = true;
        mixStreamId = "mix_" + (String) AppGlobals.billingClient.streamId + "_" + userId;
        ((CopyOnWriteArrayList) activity).clear();

        // Output size: 720×1280 when visible, 810×720 otherwise. updateMixerInputs reuses these
        // values for every layout rectangle.
        if (AppGlobals.isVisible) {
            ((PlayStats) dataHolder).endTime = 720;
            ((PlayStats) dataHolder).durationSec = 1280;
        } else {
            ((PlayStats) dataHolder).endTime = 810;
            ((PlayStats) dataHolder).durationSec = 720;
        }

        mixerTask = new ZegoMixerTask(mixStreamId);
        ZegoMixerVideoConfig videoConfig = new ZegoMixerVideoConfig();
        videoConfig.width = ((PlayStats) dataHolder).endTime;
        videoConfig.height = ((PlayStats) dataHolder).durationSec;
        // The stored value is divided by 1000, so 1500000 gives a mixer bitrate of 1500.
        videoConfig.bitrate = ((PlayStats) dataHolder).lastSeq / 1000;
        videoConfig.fps = ((PlayStats) dataHolder).frameCount;
        ((ZegoMixerTask) mixerTask).setVideoConfig(videoConfig);

        ZegoMixerAudioConfig audioConfig = new ZegoMixerAudioConfig();
        audioConfig.bitrate = ((PlayStats) dataHolder).startTime / 1000;
        ((ZegoMixerTask) mixerTask).setAudioConfig(audioConfig);
        ((ZegoMixerTask) mixerTask).enableSoundLevel(false);

        // The room login result goes to MultiTaskHandler(this, 4), which continues the connect.
        this.streamId = streamId;
        ((LiveEngineManager) purchaseCache).loginRoom(
                streamId,
                app.log2.AppUtils.getFullVersion(),
                new MultiTaskHandler(this, 4)
        );
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        // A null result is only logged, and the progress dialog stays up.
        if (billingResult == null) {
            Utils.printLog("消费订单回调billingResult为空");
        } else {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == 0) {
                // Crediting needs both the Handler and the consumed purchase.
                // MultiTaskRunnable(this, 15) runs on the Handler's thread and reads them there.
                if ((Handler) previewView != null && (Purchase) purchase != null) {
                    Utils.printLog("消费谷歌订单成功，开始加币");
                    ((Handler) previewView).post(new MultiTaskRunnable(this, 15));
                } else {
                    Utils.printLog("数据异常，消费订单失败");
                    Utils.showToast(R.string.string_02a0);
                    Utils.dismissProgress();
                }
            } else {
                Utils.dismissProgress();
                Utils.showToast(R.string.string_02a0);
                Utils.printLog("消费订单回调失败code=" + responseCode + ",message=" + billingResult.getDebugMessage());
            }
        }
    }

    /**
     * Sends two reports. The first is a tracked recharge event carrying code, type, productId,
     * orderId and token. The second is a settings report with the fixed value 100, the token
     * joined with productId, the order id and the type.
     */
    public static void reportPaymentResult(int code, String type, String productId, String orderId, String token) {
        EventTracker tracker = EventTracker.getInstance();
        DispatchCallback callback = DispatchCallback.newTrackEvent();
        callback.setRechargeParams(code, type, productId, orderId, token);
        tracker.postEvent((TrackEvent) callback.target);
        CallbackHandler handler = CallbackHandler.create();
        handler.storeValues(100, android.support.v4.media.session.AppOutlineHelper.join(token, "productId=", productId), orderId, type);
        Utils.sendReport((Settings) handler.target);
    }

    public void handleSetupResult(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        // The progress dialog is dismissed before branching, so each outcome starts with no dialog
        // shown.
        Utils.dismissProgress();
        Utils.printLog("链接谷歌支付服务结果responseCode=" + responseCode + ",debugMessage=" + debugMessage);

        // -1 means the service is not bound, so binding is retried through reconnectBilling, whose
        // result comes back here.
        if (responseCode != -1) {
            if (responseCode != 0) {
                // For code 3, the failure is reported with code 12 and empty product and order
                // ids, and a dialog is shown whose button is handled by CallbackHandler(this, 13).
                if (responseCode == 3) {
                    isConnected = false;

                    reportPaymentResult(12, "IAPCharge", "", "", Utils.getString(R.string.string_029f));

                    Utils.showDialog(
                            (GooglePayActivity) activity,
                            null,
                            Utils.getString(R.string.string_029f),
                            null,
                            0,
                            Utils.getString(R.string.string_02bf),
                            Utils.getColor(R.color.color_008a),
                            new CallbackHandler(this, 13),
                            false
                    );
                } else {
                    // Any other failure code only marks the client as not connected; no retry is
                    // started.
                    isConnected = false;
                }
            } else {
                isConnected = true;
                // Readiness is checked again before querying; if the client is not ready, a new
                // connection is started while the query below still goes out.
                if (!((BillingClient) this.dataHolder).isReady()) {
                    this.reconnectBilling();
                }

                Utils.showProgress((GooglePayActivity) activity, "queryPurchases");

                BillingClient billingClient = (BillingClient) this.dataHolder;
                CallbackRouter router = new CallbackRouter(this, 11);
                // Purchase results arrive at CallbackRouter(this, 11).
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, router);

                Utils.printLog("链接谷歌支付服务成功");
            }
        } else {
            isConnected = false;
            this.reconnectBilling();
        }
    }

    /**
     * Rebuilds the mixer inputs from the linked stream IDs and restarts the mix; it returns early
     * until a connect has set isConnected.
     */
    public void updateMixerInputs() {
        CopyOnWriteArrayList streamIds = (CopyOnWriteArrayList) this.activity;
        if (!isConnected) {
            return;
        }

        int size = streamIds.size();
        ArrayList<ZegoMixerInput> inputList = new ArrayList<>();

        // No linked users: the host's own video fills the whole output.
        if (size == 0) {
            inputList.add(new ZegoMixerInput(
                    (String) AppGlobals.billingClient.streamId,
                    ZegoMixerInputContentType.VIDEO,
                    new Rect(0, 0, ((PlayStats) dataHolder).endTime, ((PlayStats) dataHolder).durationSec)
            ));
        } else if (size == 1) {
            AppUtils.logError("开始语音连麦混流，otherstreamID=" + (String) streamIds.get(0));
            // One voice link while visible: the host's video fills the output and the linked
            // stream adds only audio, with an empty rectangle.
            if (AppGlobals.isVisible) {
                inputList.add(new ZegoMixerInput(
                        (String) AppGlobals.billingClient.streamId,
                        ZegoMixerInputContentType.VIDEO,
                        new Rect(0, 0, ((PlayStats) dataHolder).endTime, ((PlayStats) dataHolder).durationSec)
                ));
                inputList.add(new ZegoMixerInput(
                        (String) streamIds.get(0),
                        ZegoMixerInputContentType.AUDIO,
                        new Rect(0, 0, 0, 0)
                ));
            } else {
                // Otherwise the two videos sit side by side. At 810×720 the host takes x 0–405 and
                // the guest x 405–810, each at full height.
                inputList.add(new ZegoMixerInput(
                        (String) AppGlobals.billingClient.streamId,
                        ZegoMixerInputContentType.VIDEO,
                        new Rect(0, 0, ((PlayStats) dataHolder).endTime / 2, ((PlayStats) dataHolder).durationSec)
                ));
                inputList.add(new ZegoMixerInput(
                        (String) streamIds.get(0),
                        ZegoMixerInputContentType.VIDEO,
                        new Rect(((PlayStats) dataHolder).endTime / 2, 0, ((PlayStats) dataHolder).endTime, ((PlayStats) dataHolder).durationSec)
                ));
            }
        } else {
            // Two or more links: the host's video fills the frame and every linked stream adds
            // audio only.
            inputList.add(new ZegoMixerInput(
                    (String) AppGlobals.billingClient.streamId,
                    ZegoMixerInputContentType.VIDEO,
                    new Rect(0, 0, ((PlayStats) dataHolder).endTime, ((PlayStats) dataHolder).durationSec)
            ));
            for (int i = 0; i < size; i++) {
                String streamId = (String) streamIds.get(i);
                inputList.add(new ZegoMixerInput(
                        streamId,
                        ZegoMixerInputContentType.AUDIO,
                        new Rect(0, 0, 0, 0)
                ));
            }
        }

        ((ZegoMixerTask) mixerTask).setInputList(inputList);

        // The single output pushes the mix to the global push URL; the result is reported to
        // MixerStartCallback(1).
        ZegoMixerOutput output = new ZegoMixerOutput((String) AppGlobals.billingClient.pushUrl);
        ArrayList<ZegoMixerOutput> outputList = new ArrayList<>();
        outputList.add(output);
        ((ZegoMixerTask) mixerTask).setOutputList(outputList);

        ((ZegoExpressEngine) this.purchase)
                .startMixerTask((ZegoMixerTask) this.mixerTask, new MixerStartCallback(1));
    }

    /**
     * Acts only when the client is not ready: connects it, and the setup result comes back through
     * onBillingSetupFinished to handleSetupResult.
     */
    public void reconnectBilling() {
        if (!((BillingClient) this.dataHolder).isReady()) {
            ((BillingClient) this.dataHolder).startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        handleSetupResult(billingResult);
    }

    /** A lost connection goes the way of a -1 setup result: not connected, and bound again. */
    @Override
    public void onBillingServiceDisconnected() {
        isConnected = false;
        reconnectBilling();
    }
}
