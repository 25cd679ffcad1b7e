/*
 * Shows one store prop passed in the starting intent and lets the user buy it. init fills the
 * views from the prop and wires the buy button, which compares the prop's VIP level with the
 * user's. If the prop's level is higher, a dialog leads to the VIP page; otherwise a purchase
 * confirmation appears. Confirming sends request 10085 through addTask and shows a progress
 * dialog. refresh handles the reply: code -300 opens a dialog leading to the wallet page, and any
 * other code broadcasts a store refresh and shows the server message in a toast. The requesting
 * flag keeps a second purchase from being sent until refresh runs.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.volley.ImageLoader;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PropInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.provider.PropProvider;
import app.net.RequestQueues;
import app.net.MapHolder;
import com.elbetix.ui.R;
import com.elbetix.utils.ActionCallback;
import com.elbetix.utils.UserManager;
import com.elbetix.utils.UserSession;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.showself.utils.Utils;

import java.util.HashMap;

@NBSInstrumented
public class StorePropDetialActivity extends BaseActivity {

    ImageLoader imageLoader;

    private Button backButton;
    private ImageView propImage,vipImage;
    private TextView nameView,priceView,sellView,descView;
    private ImageView previewImage;
    /**
     * Set by buyProp and cleared in refresh, so taps made while a request is outstanding send
     * nothing.
     */
    private boolean requesting;
    private PropProvider propProvider;
    private PropInfo prop;
    private Button buyButton;

    /**
     * init reads prop throughout, so the intent must carry a prop extra, and onCreate must set
     * prop, imageLoader and propProvider before calling it.
     */
    @Override
    public void init() {
        TextView mTitle = (TextView)findViewById(R.id.tv_nav_title);
        mTitle.setText(R.string.product_info);
        backButton = (Button)findViewById(R.id.btn_nav_left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        propImage = (ImageView)findViewById(R.id.iv_prop_image);
        imageLoader.displayImage(prop.getImage(), propImage);

        vipImage = (ImageView) findViewById(R.id.iv_prop_vip);
        // A level of 0 leaves the VIP badge as the layout sets it; any other level loads its icon
        // URL from propProvider and shows the badge.
        if (prop.getVip_level() != 0) {
            imageLoader.displayImage(propProvider.getVipIconUrl(prop.getVip_level(), 0), vipImage);
            vipImage.setVisibility(View.VISIBLE);
        }

        previewImage = (ImageView)findViewById(R.id.iv_propt_preview);
        // TextUtils.isEmpty treats null and empty alike, so either one hides the preview.
        if (TextUtils.isEmpty(prop.getPreview_image())) {
            previewImage.setVisibility(View.GONE);
        } else {
            imageLoader.displayImage(prop.getPreview_image(), previewImage);
        }
        nameView = (TextView)findViewById(R.id.tv_prop_name);
        nameView.setText(prop.getName());
        priceView = (TextView)findViewById(R.id.tv_prop_price);
        // The price is the spend value followed by the currency label.
        priceView.setText(prop.getSpend()+getString(R.string.red_diamond_one));
        sellView = (TextView)findViewById(R.id.tv_prop_sell);
        sellView.setText(prop.getRecent_num()+"");
        descView = (TextView)findViewById(R.id.tv_prop_desc);
        descView.setText(prop.getDescr());

        buyButton = (Button)findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                final int memberVip = UserManager.getInstance().getVipLevel();
                String spendValue = null;
                String alertMessage;
                // Levels 1, 2 and 3 each pick their own label, which appears twice in the alert
                // text.
                if(prop.getVip_level() == 1)
                    spendValue = StorePropDetialActivity.this.getString(R.string.card_vip_level1);
                else if (prop.getVip_level() == 2)
                    spendValue = StorePropDetialActivity.this.getString(R.string.card_vip_level2);
                else if(prop.getVip_level() == 3)
                    spendValue = StorePropDetialActivity.this.getString(R.string.card_vip_level3);
                alertMessage =  getString(R.string.card_prop_alert1) + spendValue + getString(R.string.card_prop_alert2)+spendValue +
                        getString(R.string.card_prop_alert3);

                // For example, a level-2 prop and a level-1 user open the VIP dialog with buy_vip
                // on the left, so its positive action opens VIPActivity. A level-2 or level-3
                // user, or a level-0 prop with a user at level 0 or above, goes straight to the
                // confirmation.
                if (prop.getVip_level() > memberVip) {
                    showVipDialog(alertMessage, getString(R.string.buy_vip), getString(R.string.negative));
                } else {
                   showBuyConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Only a true result from the dialog callback starts buyProp.
     */
    private void showBuyConfirm() {
        Utils.showCustomDialog(StorePropDetialActivity.this, null,
                getString(R.string.buy_prop_prompt),
                getString(R.string.negative),
                getResources().getColor(R.color.custom_dialog_negative),
                getString(R.string.positive),
                getResources().getColor(R.color.custom_dialog_positive),
                new ActionCallback() {
                    @Override
                    public void userAction(boolean state) {
                        if (state) {
                            buyProp();
                        }
                    }
                }, true);
    }

    /**
     * The left label decides where the positive action goes: the get_money_free label leads to
     * WalletActivity and any other label to VIPActivity. The buy button passes buy_vip and refresh
     * passes get_money_free, so this one dialog serves both cases.
     */
    private void showVipDialog(String alertMessage, final String leftLabel, final String rightLabel) {
        Utils.showCustomDialog(StorePropDetialActivity.this, null, alertMessage,
                leftLabel,
                getResources().getColor(R.color.custom_dialog_negative),
                rightLabel,
                getResources().getColor(R.color.custom_dialog_positive),
                new ActionCallback() {
                    @Override
                    public void userAction(boolean state) {
                        if (state) {
                            if (getString(R.string.get_money_free).equals(leftLabel)) {
                                startActivity(new Intent(getApplicationContext(),
                                        com.elbetix.mycard.activity.WalletActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), VIPActivity.class));
                            }
                        }
                    }
                }, true);
    }
    private void buyProp(){
        // Skips the call while a request is outstanding; only refresh clears the flag.
        if(!requesting){
            requesting = true;
            // loginResult is used without a null check, so login info must already be stored
            // before a purchase.
            LoginResultInfo loginResult = UserSession.getLoginInfo(getApplicationContext());
            HashMap<Object, Object> param = new HashMap<Object, Object>();
            param.put("admin_pid", prop.getAdmin_pid());
            param.put("uid", loginResult.getUserId());
            param.put("fuid", loginResult.getUserId());
            param.put("used", 1);
            // refresh matches task id 10085 to recognise this reply.
            MapHolder addTask = new MapHolder(param, 10085);
            addTask(addTask, this);
            Utils.showProgressDialog(StorePropDetialActivity.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prop_detial_of_store);
        // prop must be read before init, which uses it at once.
        prop = (PropInfo)getIntent().getSerializableExtra("prop");
        imageLoader = ImageLoader.getInstance(getApplicationContext());
        propProvider = PropProvider.getInstance();
        init();

        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void refresh(Object... paramVarArgs) {
        // These three steps run for every reply, whatever its task id, so a new purchase can be
        // sent and the progress dialog closes.
        requesting = false;
        Utils.dismissProgressDialog(StorePropDetialActivity.this);
        RequestQueues.removePending(this);
        // paramVarArgs holds the task id at index 0 and the result map at index 1; the map holds
        // the code and the message under the NetConstants keys.
        int taskId = (Integer) paramVarArgs[0];
        HashMap<String, Object> params = (HashMap<String, Object>) paramVarArgs[1];
        int code = (Integer) params.get(NetConstants.RESULT_CODE);
        String messageString = (String) params.get(NetConstants.RESULT_MESSAGE);
        if(taskId == 10085){
            // Code -300 shows the server message in a dialog whose positive action leads to the
            // wallet page. Every other code, success or not, broadcasts the store refresh action
            // and shows the message as a toast.
            if (code == -300){
                showVipDialog(messageString, getString(R.string.get_money_free),getString(R.string.negative));
            } else {
                sendBroadcast(new Intent("com.showself.refresh.stor"));
                Toast.makeText(StorePropDetialActivity.this, messageString, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The key and lifecycle methods here only add NBS agent hooks around the superclass calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode , this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(
                this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(
                this.getClass().getName());
        super.onStop();
    }
}
