/*
 * Opens a purchase screen backed by Google Play billing. onCreate lays out a three-column product
 * grid and builds a BillingClient inside a GooglePayMixController, then starts its connection. It
 * also posts a request to the pay/products/google endpoint, whose reply goes to
 * CallbackDispatcher2 code 17. refresh handles only the consume-verification task 1000077 and
 * records success or failure through reportOrder. reportOrder sends each order step both as an
 * analytics event and as an uploaded log entry. onDestroy ends the billing connection opened in
 * onCreate.
 */
package com.elbetix.ui.activity;

import android.graphics.Color;
import app.analytics.EventTracker;
import app.analytics.TrackEvent;
import app.base.BaseActivity;
import app.callback2.ResponseDispatcher;
import app.callback3.CallbackDispatcher2;
import app.callback3.DispatchCallback;
import app.click.ClickHandler;
import app.dialog.TaggedHolder;
import app.dispatch2.CallbackHandler;
import app.gift.adapter.ShopAdapter;
import app.priletec.GooglePayMixController;
import app.log.file.Settings;
import com.elbetix.R;
import support.BillingCallback;
import app.net.RequestQueues;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetGoogleRechargeValusParser;
import com.elbetix.domain.GoogleRechargeValue;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class GooglePayActivity extends BaseActivity {
    public static final int NONE = 0;
    /**
     * Order id included in both reports that refresh sends.
     */
    public String orderId;
    public List products;
    public ShopAdapter productAdapter;
    public boolean ready = false;
    public long startTime;
    public long endTime;
    public GooglePayMixController billingManager;
    public RecyclerView recyclerView;
    public GoogleRechargeValue selectedValue;
    public String title;
    public LoginResultInfo loginInfo;

    /**
     * Shared click handler; onCreate attaches it to the back button.
     */
    public final ClickHandler payClickListener = new ClickHandler(this, 7);

    /**
     * Each call emits two records. The first is a TrackEvent carrying the step, action, order id,
     * path and message. The second is a log entry with code 100 whose text combines the message
     * with the order id. refresh uses step 8 for success and step 11 for failure.
     */
    public static void reportOrder(int step, String action, String orderId, String path, String message) {
        EventTracker tracker = EventTracker.getInstance();
        DispatchCallback callback = DispatchCallback.newTrackEvent();
        callback.setRechargeParams(step, action, orderId, path, message);
        tracker.postEvent((TrackEvent) callback.target);
        CallbackHandler logHandler = CallbackHandler.create();
        logHandler.storeValues(100, android.support.v4.media.session.AppOutlineHelper.join(message, "orderId=", orderId), path, action);
        Utils.uploadLog((Settings) logHandler.target);
    }

    public GooglePayActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_google_pay);
        AppUtils.applyTransparentStatusBar(this);
        Intent intent = this.getIntent();
        this.title = intent.getStringExtra("title");
        com.elbetix.view.ImmersiveStatusBar statusBar = (com.elbetix.view.ImmersiveStatusBar) this.findViewById(R.id.status_bar_06b9);
        if (statusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_0009);
        }

        View titleBar = this.findViewById(R.id.top_bar_00d9);
        titleBar.setBackgroundColor(Color.WHITE);
        TextView titleView = (TextView) this.findViewById(R.id.title_view_0855);
        Button backButton = (Button) this.findViewById(R.id.backBtn);
        titleView.setText(this.title);
        backButton.setOnClickListener(this.payClickListener);
        this.loginInfo = AppUtils.getLoginInfo();
        this.recyclerView = (RecyclerView) this.findViewById(R.id.packet_recycler_view);
        // Three product tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(layoutManager);
        // set up the billing controller and start connecting to Google Play billing
        GooglePayMixController controller = new GooglePayMixController();
        // The controller is marked disconnected and given the activity, a purchase listener
        // (ResponseDispatcher code 18) and the billing client before reconnectBilling is called.
        controller.isConnected = false;
        this.billingManager = controller;
        ResponseDispatcher purchaseListener = new ResponseDispatcher(this, 18);
        controller.activity = this;
        controller.purchaseCache = purchaseListener;
        BillingCallback billingCallback = new BillingCallback(8);
        // The controller itself is the client's purchases-updated listener, so purchase results
        // from the billing library arrive at it.
        controller.dataHolder = com.android.billingclient.api.BillingClient.newBuilder(this).setListener(controller).enablePendingPurchases().build();
        Utils.printLog("初始化谷歌支付");
        controller.reconnectBilling();
        // A Handler on the main looper, so work posted through it runs on the UI thread.
        controller.previewView = new Handler(Looper.getMainLooper());
        TaggedHolder requestParams = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        String url = BaseHttpRequest.getApiUrl(1, "pay/products/google");
        // The reply of this POST is handed to CallbackDispatcher2 with code 17, not to refresh's
        // 1000077 branch.
        GetGoogleRechargeValusParser parser = new GetGoogleRechargeValusParser();
        (new BaseHttpRequest(url, requestParams, parser, this)).requestPost(new CallbackDispatcher2(this, 17));
        // Uses the user id from loginInfo, which refresh also reads.
        android.support.v4.media.session.AppStaticHelper.A(this.loginInfo.getUserId(), this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs without onCreate having reached controller
        // creation.
        if (this.billingManager != null) {
            ((com.android.billingclient.api.BillingClient) this.billingManager.dataHolder).endConnection();
        }

    }

    @Override
    public final void refresh(Object... args) {
        try {
            Toast toast = Utils.toast;
        } catch (Exception e) {
            e.getMessage();
        }

        int taskId = (Integer) args[0];
        HashMap result = (HashMap) args[1];
        if (result != null) {
            int statusCode = (Integer) result.get("statuscode");
            String message = (String) result.get("message");
            // Only task 1000077 is handled. Other task ids and null results fall through to the
            // pending-request removal.
            if (taskId == 1000077) {
                com.bef.effectsdk.IdiomHelper.logStatus(statusCode, "onConsumeResponse,TASK_GOOGLE_CONSUME_VERIFY,status =",
                        "GooglePayAgent");
                // Status 0 sets the global networkReady flag, decrements the stored order index
                // for this user and reports step 8 with an empty path. Any other status reports
                // step 11 with the pay/google/consume path.
                if (statusCode == 0) {
                    ShowSelfApp.networkReady = true;
                    AppUtils.decrementOrderIndex(this.loginInfo.getUserId());
                    reportOrder(8, "NotifyOrderResult", this.orderId, "", message);
                    Utils.printLog("加币成功");
                } else {
                    reportOrder(11, "NotifyOrderResult", this.orderId, "pay/google/consume", message);
                    Utils.printLog("加币失败");
                }
            }
        }

        // Runs for every reply, including null results and unhandled task ids.
        RequestQueues.removePending(this);
    }
}
