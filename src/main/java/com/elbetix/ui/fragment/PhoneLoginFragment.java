/*
 * Runs a phone login for one tab of the host activity. onViewCreated fills the phone and country
 * from the last login, and login checks the inputs and queues one request on the host.
 * handleMessage receives the reply on the main thread. A subclass supplies the layout, request
 * codes and how the secret enters the request; on success it calls openHome, which saves the login
 * and swaps the login screens for the home screen.
 */
package com.elbetix.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.ui.activity.ChooseCountryActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;

import app.account.AppSession;
import app.base.BaseActivity;
import app.net.MapHolder;

/**
 * A login tab of PhoneRegActivity: phone, country code and a secret (the password or the SMS code)
 * log the user in through the host's task queue, as MyPhoneRegActivity's modes do. The country
 * picker is started from the host, which hands its result back here by request code.
 */
public abstract class PhoneLoginFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    public EditText phoneInput;
    /** The password or the SMS code; cleared when the server refuses the login. */
    public EditText secretInput;
    public TextView countryView;
    public String phone;
    public String secret;
    /**
     * True while a login request is out, which blocks a second one. It stays set on success
     * because the screen then closes.
     */
    public boolean submitting;
    /**
     * Bound to the main looper with this fragment as callback, so replies run handleMessage on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final int secretId;
    private final int countryRequest;
    private final int loginRequest;
    private final int emptySecretText;

    /**
     * PasswordLoginFragment, for instance, passes its password field, country request 124 and
     * login request 10000.
     */
    PhoneLoginFragment(int layout, int secretId, int countryRequest, int loginRequest, int emptySecretText) {
        super(layout);
        this.secretId = secretId;
        this.countryRequest = countryRequest;
        this.loginRequest = loginRequest;
        this.emptySecretText = emptySecretText;
    }

    /** Puts the secret into the login request. */
    abstract void putSecret(HashMap<String, Object> params);

    /** The login was accepted: saves it and opens the home screen. */
    abstract void loggedIn();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        phoneInput = view.findViewById(R.id.phone_phoneNum_edit);
        secretInput = view.findViewById(secretId);
        countryView = view.findViewById(R.id.tv_login_country);
        // The last login's country code and phone, when there was one.
        countryView.setText(ShowSelfApp.getInstance().getSharedPreferences("countryInfo", Context.MODE_PRIVATE).getString("regionCode", ""));
        phoneInput.setText(AppUtils.getPhoneNum());
        countryView.setOnClickListener(this);
        view.findViewById(R.id.phone_next_btn).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with code 111 and a RegionsInfo extra changes the shown code; any other
        // result leaves it as it was.
        if (requestCode == countryRequest && resultCode == 111) {
            Serializable region = data.getSerializableExtra("choosecountry");
            if (region instanceof RegionsInfo) {
                countryView.setText(((RegionsInfo) region).getRegionCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_country) {
            // The picker is started from the host activity, so its result reaches the host first
            // and must be passed on here under countryRequest.
            getActivity().startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), countryRequest);
        } else {
            // Every other view given this listener, here the next button, submits the login.
            login();
        }
    }

    public final void login() {
        if (!Utils.isNetworkAvailable()) {
            Utils.showToastRes(R.string.no_network_connection);
            return;
        }
        phone = IdiomHelper.trimmedText(phoneInput);
        secret = IdiomHelper.trimmedText(secretInput);
        String areaCode = countryView.getText().toString();
        // The checks run in the order phone, secret, country code, and only the first missing one
        // is reported.
        if (TextUtils.isEmpty(phone)) {
            Utils.showToastRes(R.string.phone_no_empty_txt);
        } else if (TextUtils.isEmpty(secret)) {
            Utils.showToastRes(emptySecretText);
        } else if (TextUtils.isEmpty(areaCode)) {
            Utils.showToastRes(R.string.country_unknown);
        } else if (!submitting) {
            submitting = true;
            Utils.showProgressDialog(getActivity(), getString(R.string.loading));
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            // The code is sent without its plus sign, so "+20" goes as "20".
            params.put("nationCode", areaCode.replace("+", ""));
            putSecret(params);
            BaseActivity host = (BaseActivity) getActivity();
            host.addTask(new MapHolder(params, loginRequest), host.getApplicationContext(), handler);
        }
    }

    /** The login reply: on success the home screen, else the server's message. */
    @Override
    public boolean handleMessage(Message message) {
        HashMap result = (HashMap) message.obj;
        // A reply for another request code, or one with no result map, only clears the busy state
        // and the progress dialog.
        if (message.what != loginRequest || result == null) {
            submitting = false;
            Utils.dismissProgressDialog();
            return true;
        }
        if ((Integer) result.get("statuscode") != NetConstants.SUCCESS) {
            submitting = false;
            Utils.dismissProgressDialog();
            // The rejected secret is cleared so a new one must be typed.
            secretInput.setText("");
            Utils.showToast((String) result.get("message"));
            return true;
        }
        loggedIn();
        return true;
    }

    /**
     * Saves the phone login as MyPhoneRegActivity does, then leaves the login screens for the home
     * screen.
     */
    final void openHome(String credential, String password) {
        // The login is stored before the home screen starts. The country is kept as shown, plus
        // sign included.
        AppSession.saveLoginType(0);
        AppSession.saveCommonCredentials(phone, credential);
        AppUtils.saveCountryInfo(countryView.getText().toString(), phone);
        AppUtils.savePhonePassword(password);
        ShowSelfApp.getInstance().setAppsFlyerUserId();
        AppSession.logLoginEvent();
        Utils.dismissProgressDialog();
        Activity activity = getActivity();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("to", "liveshow");
        intent.putExtra("isResetFragment", true);
        activity.startActivity(intent);
        // Clears the session-expiry latch, as every successful login does.
        ShowSelfApp.pluginReady = false;
        // Sends the "closedialog" and "FINISH_LOADING_ACTIVITY" broadcasts, then finishes the host
        // so that back does not return to the login screen.
        activity.sendBroadcast(new Intent("closedialog"));
        activity.sendBroadcast(new Intent("FINISH_LOADING_ACTIVITY"));
        activity.finish();
    }
}
