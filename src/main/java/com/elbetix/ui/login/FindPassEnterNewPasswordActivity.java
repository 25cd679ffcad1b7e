/*
 * Final step of password recovery: the screen takes the phone, area code and reset pin handed over
 * in its launch intent, and one shared click handler serves the back, confirm and clear views. The
 * server's answer arrives in refresh, which first clears the progress state. On success it stores
 * the new credentials and country info, opens the home screen and closes this one. Every answer,
 * success or not, ends by removing this screen's pending requests.
 */
package com.elbetix.ui.login;

import app.account.AppSession;
import app.base.BaseActivity;
import app.click.ClickHandler;
import app.net.RequestQueues;
import app.pk.InputWatcher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.net.NetConstants;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.util.HashMap;

public class FindPassEnterNewPasswordActivity extends BaseActivity{
    public Button backButton;
    public Button confirmButton;
    public EditText passwordEdit;
    public ImageView clearImage;
    public boolean requesting = false;
    public static final int defaultCode = 0;
    public HashMap accountInfo;
    public String pin;
    public String resetPin;
    public String newPassword;
    public String phone;
    public String areaCode;
    public AppSession accountManager;
    public boolean pending = false;
    /** Set on confirm (ClickHandler kind 23) before the new password is sent. */
    public app.security.CryptoHelper cryptoHelper;
    public String encryptedKey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pass_enternew_password_activity);
        Intent intent = getIntent();
        // Extras are read once here; a key missing from the intent leaves its field null.
        pin = intent.getStringExtra("mPin");
        resetPin = intent.getStringExtra("mReSetPin");
        phone = intent.getStringExtra("phone");
        areaCode = intent.getStringExtra("areaCode");
        intent.getIntExtra("mResourceId", 0);
        accountManager = AppSession.getDefaultInstance();
        // The "account" entry of this map is the key under which refresh later saves the new
        // password.
        accountInfo = AppSession.getLoginCredentials(0);
        ((TextView)findViewById(R.id.center_title)).setText(R.string.find_password);
        backButton = findViewById(R.id.top_back_btn);
        confirmButton = findViewById(R.id.confirm_button);
        passwordEdit = findViewById(R.id.password_edit);
        backButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        clearImage = findViewById(R.id.clear_image);
        clearImage.setOnClickListener(clickListener);
        passwordEdit.addTextChangedListener(new InputWatcher(this, 9));
    }

    /**
     * Only the background and text colour change here; the view's enabled flag is left as it is.
     */
    public final void setButtonEnabled(boolean enabled) {
        if (enabled) {
            confirmButton.setBackgroundResource(R.drawable.btn_yellow_state_selector);
            confirmButton.setTextColor(Color.parseColor("#513013"));
        } else {
            confirmButton.setBackgroundResource(R.drawable.bg_shape_disable_bg_5ba6e9);
            confirmButton.setTextColor(Color.parseColor("#b5b5b5"));
        }
    }

    /**
     * Built as a field initialiser, so it already exists when onCreate registers it on the three
     * views.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 23);

    @Override
    public final void refresh(Object... params) {
        Utils.dismissProgress();
        requesting = false;
        // params[1] is the parsed response map; a null map skips straight to removing the pending
        // requests.
        HashMap result = (HashMap) params[1];

        if (result != null) {
            // The map must hold statuscode as an Integer, since the cast unboxes it.
            int statusCode = (Integer) result.get("statuscode");
            String msg = (String) result.get("message");
            if (statusCode == NetConstants.SUCCESS) {
                Utils.showToast(msg);

                // Saves under the stored account, not the phone extra, paired with newPassword,
                // while the text field's own content is saved separately below.
                accountManager.saveCommonCredentials((String) accountInfo.get("account"), newPassword);

                Intent i = new Intent();
                i.setClass(FindPassEnterNewPasswordActivity.this, HomeActivity.class);
                i.putExtra("to", "liveshow");
                startActivity(i);

                AppUtils.savePhonePassword(passwordEdit.getText().toString());

                AppUtils.saveLoginType(AppUtils.getLoginType());

                AppUtils.saveCountryInfo(areaCode, phone);
                // Finishing takes this screen off the back stack once the home screen has been
                // started.
                finish();
            } else {
                Utils.showToast(msg);
            }
        }
        RequestQueues.removePending(this);
    }

}
