/*
 * First step of password recovery: the user picks a region, enters an account, requests a code and
 * then submits the code to move on. Clicks on the region row and the back, next and send-code
 * views all go to one shared handler. Server answers arrive in refresh, which branches on the
 * action number passed as its first argument. A successful code request starts a countdown from
 * 60, kept in countdown and drawn by updateSendButton. A successful check opens the new-password
 * screen with the account, code and region code as extras.
 */
package com.elbetix.ui.login;

import android.view.Gravity;
import app.account.AppSession;
import app.base.BaseActivity;
import app.click.ClickHandler;
import app.live.tasks.MessageDispatcher;
import app.net.RequestQueues;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.net.NetConstants;
import com.showself.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;

public class FindPassGetIdentifyActivity extends BaseActivity {
    public boolean requesting = false;
    public TextView titleView;
    public Button backButton;
    public EditText accountEdit;
    public EditText identifyCodeEdit;
    public String defaultAccount = "";
    public Button nextButton;
    public Button sendCodeButton;
    public AppSession accountManager;
    public String regionCode;
    public TextView regionCodeView;
    public boolean sendEnabled;
    /**
     * Remaining countdown value; updateSendButton treats anything above zero as still counting.
     */
    public int countdown;
    public final MessageDispatcher countdownHandler = new MessageDispatcher(this, 27);

    public final ClickHandler clickListener = new ClickHandler(this, 24);

    /**
     * With countdown at 60 the button turns grey at 13sp and shows the reload text formatted with
     * "60"; at 0 or below it goes back to the yellow 15sp style with the plain reload label.
     */
    public final void updateSendButton() {
        if (this.countdown > 0) {
            this.sendCodeButton.setBackgroundResource(R.drawable.bg_shape_rect_e4e4e4_5);
            this.sendCodeButton.setTextSize(13.0F);
            this.sendCodeButton.setText(String.format(getString(R.string.msg_reload), this.countdown + ""));
            // sendEnabled is true while the countdown runs and false once it has run out.
            this.sendEnabled = true;
        } else {
            this.sendCodeButton.setBackgroundResource(R.drawable.btn_yellow_selector);
            this.sendCodeButton.setTextSize(15.0F);
            this.sendCodeButton.setText(getString(R.string.login_account_reload));
            this.sendEnabled = false;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled, and the extra is used only if it
        // really is a RegionsInfo.
        if (requestCode == 123 && resultCode == 111) {
            Serializable selectedRegion = data.getSerializableExtra("choosecountry");
            if (selectedRegion instanceof RegionsInfo) {
                RegionsInfo regionsInfo = (RegionsInfo) selectedRegion;
                regionCodeView.setText(regionsInfo.getRegionCode());
                if (TextUtils.isEmpty(accountEdit.getText().toString()))
                    accountEdit.requestFocus();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pass_getindentify_activity);
        this.accountManager = AppSession.getDefaultInstance();
        this.backButton = findViewById(R.id.top_back_btn);
        this.titleView = findViewById(R.id.center_title);
        this.accountEdit = findViewById(R.id.accountEdit);
        this.identifyCodeEdit = findViewById(R.id.identifyCodeEdit);
        this.nextButton = findViewById(R.id.next_button);
        this.sendCodeButton = findViewById(R.id.send_code);
        this.regionCodeView = findViewById(R.id.regionCodeView);
        if (Utils.isRtl()) this.regionCodeView.setGravity(Gravity.END);
        RelativeLayout regionListView = findViewById(R.id.regionListView);
        regionListView.setOnClickListener(this.clickListener);
        this.backButton.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        this.sendCodeButton.setOnClickListener(this.clickListener);
        this.titleView.setText(R.string.find_password);
        // A saved account is filled in and locked by making the field non-focusable; with none,
        // the method returns early and the field stays editable.
        HashMap credentials = this.accountManager.getLoginCredentials(0);
        String account = (String) credentials.get("account");
        if (account == null ||
                "".equals(account)
        ) return;
        this.accountEdit.setText(account);
        this.accountEdit.clearFocus();
        this.accountEdit.setFocusable(false);
    }

    @Override
    public final void refresh(Object... params) {
        Utils.dismissProgress();
        this.requesting = false;
        // params[0] is the action number of the answered request and params[1] its parsed response
        // map.
        int action = (Integer) params[0];
        HashMap result = (HashMap) params[1];
        if (result != null) {
            int statusCode = (Integer) result.get("statuscode");
            String msg = (String) result.get("message");
            // Any failing status just shows the server message; on success the branch taken
            // depends on the action number.
            if (statusCode != NetConstants.SUCCESS) {
                Utils.showToast(msg);
            } else {
                switch (action) {
                    case 10034:
                        countdownHandler.sendEmptyMessage(0);
                        // Restarts the countdown at 60 after a successful code request.
                        countdown = 60;
                        break;
                    case 20019:
                        Intent intent = new Intent();
                        intent.setClass(FindPassGetIdentifyActivity.this, FindPassEnterNewPasswordActivity.class);
                        intent.putExtra("phone", defaultAccount);
                        // The code is trimmed before it is passed on as mReSetPin; no mPin extra
                        // is set, so the next screen reads null for it.
                        intent.putExtra("mReSetPin", com.bef.effectsdk.IdiomHelper.trimmedText(identifyCodeEdit));
                        intent.putExtra("areaCode", regionCodeView.getText().toString());
                        startActivity(intent);
                        break;
                }
            }
        }
        // Runs for every answer, including a null map.
        RequestQueues.removePending(this);
    }

}
