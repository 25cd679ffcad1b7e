/*
 * Phone-binding screen with two modes, picked by the "bindPhoneStatus" extra. In mode 1 the stored
 * mobile number is used and shown masked, and requests carry type 4; otherwise the user types a
 * number and requests carry type 1. The send-code button issues action 10034, and on success
 * refresh starts a countdown through the handler. The submit button issues action 10035 with the
 * code, and on success refresh updates and saves the login info and closes the screen. The
 * requesting flag blocks a second request until refresh clears it, and countingDown blocks new
 * code requests while the countdown runs.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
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

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    public EditText mobileInput, verifyCodeInput,codeInput;
    public Button backButton,sendButton,submitButton;
    public TextView titleView,maskedMobileView;
    /**
     * pendingMobile holds the number sent in the latest request, and refresh saves it on a 10035
     * success. verifyCode holds the code sent with action 10035.
     */
    public String pendingMobile, verifyCode = null;
    /**
     * requesting is true between sending a request and receiving its reply in refresh.
     * countingDown mirrors whether the countdown shown on the button is above 0.
     */
    public boolean requesting, countingDown;
    /**
     * requestType is 4 when bindStatus is 1 and 1 otherwise. countdown is set to 60 on a 10034
     * success and shown by updateCountdownButton.
     */
    public int requestType, countdown;
    /**
     * Stays 0 unless the "bindPhoneStatus" extra is present; only the value 1 selects the
     * stored-number mode.
     */
    public int bindStatus;

    public LoginResultInfo loginInfo;

    /**
     * refresh sends it message 0 when a code request succeeds.
     */
    public final MessageDispatcher handler = new MessageDispatcher(this,9);

    /**
     * A value above 0 shows the waiting drawable and prefix + count + suffix, for example the
     * prefix, then "60", then the suffix, and sets countingDown. A value of 0 or below restores
     * the send label and clears countingDown.
     */
    public final void updateCountdownButton() {
        if (countdown > 0) {
            sendButton.setBackgroundResource(R.drawable.drawable_0499);
            sendButton.setText(getString(R.string.string_02fa)+ countdown +getString(R.string.string_032a));
            countingDown = true;
        }else{
            sendButton.setBackgroundResource(R.drawable.drawable_0498);
            sendButton.setText(getString(R.string.string_02f9));
            countingDown = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.backBtn:
                finish();
                break;

            case R.id.send_code:
                // While the countdown runs, clicks on the send button are ignored without any
                // message.
                if (!countingDown) {
                    if (bindStatus==1){
                        pendingMobile = loginInfo.getMobile();
                        requestType = 4;
                    }else{
                        pendingMobile = IdiomHelper.trimmedText(this.mobileInput);
                        requestType =1;
                    }
                    // Accepts only a non-empty, 11-character number; for example, a 10-character
                    // entry gets the length toast and no request is sent.
                    if (TextUtils.isEmpty(pendingMobile)) {
                        Utils.showToast(R.string.string_02f5);
                        break;
                    } else if (!TextUtils.isEmpty(pendingMobile)
                            &&pendingMobile.length() != 11) {
                        Utils.showToast(R.string.string_02f7);
                        break;
                    }

                    // Keeps a second tap from sending a duplicate request while one is pending;
                    // refresh clears the flag.
                    if (!requesting) {
                        requesting = true;
                        Utils.showLoadingWithText(BindPhoneActivity.this, getString(R.string.string_015d));
                        Map<String, Object> param = new HashMap();
                        param.put("type",requestType);
                        param.put("mobile", pendingMobile);
                        addTask(new MapHolder((HashMap) param,10034), this);
                    }
                }
                break;
            case R.id.next_button:

                if (bindStatus==1){
                    pendingMobile = loginInfo.getMobile();
                    verifyCode = IdiomHelper.trimmedText(this.verifyCodeInput);
                    requestType = 4;
                }else{
                    pendingMobile = IdiomHelper.trimmedText(this.mobileInput);
                    verifyCode = IdiomHelper.trimmedText(this.codeInput);
                    requestType =1;
                }

                // An empty number always stops here. An empty code shows a toast only in type-1
                // mode; in type-4 mode it falls through with no toast and no request. This path
                // checks neither the 11-character length nor the countdown.
                if (TextUtils.isEmpty(pendingMobile)) {
                    Utils.showToast(R.string.string_02f5);
                    break;
                } else if (TextUtils.isEmpty(verifyCode)) {
                    if (requestType == 1) {
                        Utils.showToast(R.string.string_0197);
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
        // Cleared before anything else, so the user can retry after any reply, including a failure
        // or a null map.
        this.requesting = false;
        Utils.dismissLoading();
        int action = (Integer) params[0];
        HashMap<String, Object> result = (HashMap<String, Object>) params[1];
        if (result != null) {
            // Unboxed to int, so the reply map must contain "statuscode".
            int statuscode = (Integer) result.get("statuscode");
            String message = (String) result.get("message");
            if (statuscode == NetConstants.SUCCESS) {
                switch (action) {
                    case 10034:
                        // Resets the countdown to 60; updateCountdownButton shows whatever value
                        // countdown holds when it is called.
                        handler.sendEmptyMessage(0);
                        countdown = 60;
                        Utils.showToastText(message);
                        break;
                    case 10035:
                        //修改成功
                        if (bindStatus==1){
                            // The status is set in the opposite direction in each mode: 0 after a
                            // type-4 change of the stored number, 1 after a type-1 bind.
                            loginInfo.setMobilestatus(0);
                        }else{
                            loginInfo.setMobilestatus(1);
                        }
                        loginInfo.setMobile(pendingMobile);
                        // Saved before finish, so the changed login info is persisted before the
                        // screen closes.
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
        setContentView(R.layout.activity_bind_phone);
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            if(extras.containsKey("bindPhoneStatus")){
                // The extra must be stored as an Integer for this cast to work; if the key is
                // absent, bindStatus stays 0.
                bindStatus = (Integer) extras.get("bindPhoneStatus");
            }
        }
        loginInfo = AppUtils.getLoginInfo();
        titleView = findViewById(R.id.title_view_0855);
        backButton = findViewById(R.id.backBtn);
        mobileInput = (EditText) findViewById(R.id.mobile_input);

        codeInput = (EditText) findViewById(R.id.code_input_015a);
        // The phone keypad is used for code entry; the same input type is set on the verify-code
        // field in mode 1.
        codeInput.setInputType(InputType.TYPE_CLASS_PHONE);

        sendButton = findViewById(R.id.send_code);
        submitButton = findViewById(R.id.next_button);
        if (bindStatus==1){
            // The stored mobile must be non-null for the masking below to work.
            String oldMobile = loginInfo.getMobile();
            // Masks characters 3 to 6, so "12345678901" becomes "123****8901". The number needs at
            // least 7 characters. Only that one range is masked.
            String newMobile = oldMobile.substring(0,3) + "****" + oldMobile.substring(7);
            titleView.setText(R.string.string_02fe);
            mobileInput.setVisibility(View.GONE);
            codeInput.setVisibility(View.GONE);

            findViewById(R.id.id_0779).setVisibility(View.VISIBLE);
            maskedMobileView = findViewById(R.id.masked_mobile_view);
            maskedMobileView.setText(newMobile);
            maskedMobileView.setVisibility(View.VISIBLE);

            verifyCodeInput = findViewById(R.id.verify_code_input);
            verifyCodeInput.setVisibility(View.VISIBLE);
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_PHONE);
            submitButton.setText(R.string.string_02fd);
            submitButton.setBackgroundResource(R.drawable.drawable_049a);

            // Only mode 1 attaches this watcher, built with 7, to the verify-code field.
            verifyCodeInput.addTextChangedListener(new InputWatcher(this,7));
        }else{
            titleView.setText(R.string.string_0081);
            mobileInput.setHint(R.string.string_02f5);
            mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
            submitButton.setText(R.string.string_0132);
            submitButton.setBackgroundResource(R.drawable.drawable_01da);
        }
        // Shown in both modes.
        findViewById(R.id.id_0600).setVisibility(View.VISIBLE);

        backButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);


        // Both flags start false, so the first tap on either button is accepted.
        this.countingDown = false;
        this.requesting = false;
    }

}
