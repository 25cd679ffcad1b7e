package com.elbetix.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.base.BaseActivity;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.pk.InputWatcher;
import app.live.tasks.MessageDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * When bindStatus is 1, this screen works on the stored mobile with type 4. Otherwise it uses the
 * typed mobile with type 1. Action 10034 sends a code and 10035 submits it.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    public EditText mobileInput, verifyCodeInput,codeInput;
    public Button backButton,sendButton,submitButton;
    public TextView titleView,maskedMobileView;
    /**
     * The null initialiser applies only to verifyCode. pendingMobile starts as null by default.
     */
    public String pendingMobile, verifyCode = null;
    public boolean requesting, countingDown;
    public int requestType, countdown;
    public int bindStatus;

    public LoginResultInfo loginInfo;

    public final MessageDispatcher handler = new MessageDispatcher(this,9);

    /**
     * Call this after every change to countdown. countingDown follows the button state and blocks
     * new code requests in onClick.
     */
    public final void updateCountdownButton() {
        if (countdown > 0) {
            sendButton.setBackgroundResource(2131231897);
            sendButton.setText(getString(2131755770)+ countdown +getString(2131755818));
            countingDown = true;
        }else{
            sendButton.setBackgroundResource(2131231896);
            sendButton.setText(getString(2131755769));
            countingDown = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case 2131296430:
                finish();
                break;

            case 2131296421:
                // Taps on send are ignored while the countdown runs.
                if (!countingDown) {
                    if (bindStatus==1){
                        pendingMobile = loginInfo.getMobile();
                        requestType = 4;
                    }else{
                        pendingMobile = IdiomHelper.trimmedText(this.mobileInput);
                        requestType =1;
                    }
                    if (TextUtils.isEmpty(pendingMobile)) {
                        Utils.showToast(2131755765);
                        break;
                    } else if (!TextUtils.isEmpty(pendingMobile)
                            &&pendingMobile.length() != 11) {
                        Utils.showToast(2131755767);
                        break;
                    }

                    // requesting stays true until refresh clears it, so repeated taps send only
                    // one request.
                    if (!requesting) {
                        requesting = true;
                        Utils.showLoadingWithText(BindPhoneActivity.this, getString(2131755357));
                        Map<String, Object> param = new HashMap();
                        param.put("type",requestType);
                        param.put("mobile", pendingMobile);
                        addTask(new MapHolder((HashMap) param,10034), this);
                    }
                }
                break;
            case 2131296419:

                if (bindStatus==1){
                    pendingMobile = loginInfo.getMobile();
                    verifyCode = IdiomHelper.trimmedText(this.verifyCodeInput);
                    requestType = 4;
                }else{
                    pendingMobile = IdiomHelper.trimmedText(this.mobileInput);
                    verifyCode = IdiomHelper.trimmedText(this.codeInput);
                    requestType =1;
                }

                if (TextUtils.isEmpty(pendingMobile)) {
                    Utils.showToast(2131755765);
                    break;
                } else if (TextUtils.isEmpty(verifyCode)) {
                    if (requestType == 1) {
                        Utils.showToast(2131755415);
                        break;
                    }
                } else if (!requesting) {
                    requesting = true;
                    Utils.showLoading(BindPhoneActivity.this);
                    Map<String, Object> param = new HashMap();
                    param.put("yz", verifyCode);
                    param.put("type",requestType);
                    param.put("mobile", pendingMobile);
                    addTask(new MapHolder((HashMap) param,10035), this);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public final void refresh(Object... params) {
        // Cleared first so the next tap can send again, even when the result map is null.
        this.requesting = false;
        Utils.dismissLoading();
        int action = (Integer) params[0];
        HashMap<String, Object> result = (HashMap<String, Object>) params[1];
        if (result != null) {
            // The map must carry statuscode, since casting to int unboxes it.
            int statuscode = (Integer) result.get("statuscode");
            String message = (String) result.get("message");
            if (statuscode == NetConstants.SUCCESS) {
                switch (action) {
                    case 10034:
                        handler.sendEmptyMessage(0);
                        // The countdown restarts at 60 after every successful code request.
                        countdown = 60;
                        Utils.showToastText(message);
                        break;
                    case 10035:
                        //修改成功
                        if (bindStatus==1){
                            // The bindStatus 1 path stores mobile status 0 and the other path
                            // stores 1. Either way the new number is saved before the screen
                            // closes.
                            loginInfo.setMobilestatus(0);
                        }else{
                            loginInfo.setMobilestatus(1);
                        }
                        loginInfo.setMobile(pendingMobile);
                        AppUtils.saveLoginInfo(loginInfo);
                        finish();
                        Utils.showToastText(message);
                        break;
                    default:
                        break;
                }
            }else{
                Utils.showToastText(message);
            }
        }
        RequestQueues.removePending(this);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(2131493073);
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            if(extras.containsKey("bindPhoneStatus")){
                // Read only when the key exists. Otherwise bindStatus stays 0 and the bind layout
                // is used.
                bindStatus = (Integer) extras.get("bindPhoneStatus");
            }
        }
        loginInfo = AppUtils.getLoginInfo();
        titleView = findViewById(2131298389);
        backButton = findViewById(2131296430);
        mobileInput = (EditText) findViewById(2131296601);

        codeInput = (EditText) findViewById(2131296602);
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);

        sendButton = findViewById(2131296421);
        submitButton = findViewById(2131296419);
        if (bindStatus==1){
            String oldMobile = loginInfo.getMobile();
            // Masks characters 3 to 6, so "12345678901" becomes "123****8901". The number needs at
            // least 7 characters. Only that one range is masked.
            String newMobile = oldMobile.substring(0,3) + "****" + oldMobile.substring(7);
            titleView.setText(2131755774);
            mobileInput.setVisibility(View.GONE);
            codeInput.setVisibility(View.GONE);

            findViewById(2131298169).setVisibility(View.VISIBLE);
            maskedMobileView = findViewById(2131298170);
            maskedMobileView.setText(newMobile);
            maskedMobileView.setVisibility(View.VISIBLE);

            // This input exists only on the bindStatus 1 path, and onClick reads it only there.
            verifyCodeInput = findViewById(2131296603);
            verifyCodeInput.setVisibility(View.VISIBLE);
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
            submitButton.setText(2131755773);
            submitButton.setBackgroundResource(2131231898);

            verifyCodeInput.addTextChangedListener(new InputWatcher(this,7));
        }else{
            titleView.setText(2131755137);
            mobileInput.setHint(2131755765);
            mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
            submitButton.setText(2131755314);
            submitButton.setBackgroundResource(2131231194);
        }
        findViewById(2131297792).setVisibility(View.VISIBLE);

        backButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);


        // Both guards start false, so the first send and the first submit always go through.
        this.countingDown = false;
        this.requesting = false;
    }

}
