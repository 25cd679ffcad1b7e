package com.elbetix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bef.effectsdk.a_2;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.ui.activity.ChooseCountryActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import org.json.JSONObject;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.HashMap;

import app.account.AppSession;
import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.dialog.TaggedHolder;
import app.net.MapHolder;

/**
 * The verify-code tab of PhoneRegActivity: the phone number gets an SMS code, and phone and code
 * log the user in (request 10001), as MyPhoneRegActivity's code mode does. The country picker is
 * started from the host, which hands its result (request 123) back here.
 */
public class VerifyCodeFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    public EditText phoneInput;
    public EditText codeInput;
    public TextView countryView;
    public String phone;
    public String smsCode;
    /** Sent with the login and kept in the saved credential, so it stays the same for the tab's life. */
    public final int randomCode = new SecureRandom().nextInt(9000) + 1000;
    public boolean sending;
    public boolean submitting;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    /**
     * Saves the phone login as MyPhoneRegActivity does, then leaves the login screens for the home
     * screen.
     */
    static void openHome(Fragment fragment, String phone, String areaCode, String credential, String password) {
        AppSession.saveLoginType(0);
        AppSession.saveCommonCredentials(phone, credential);
        AppUtils.saveCountryInfo(areaCode, phone);
        AppUtils.savePhonePassword(password);
        ShowSelfApp.getInstance().setAppsFlyerUserId();
        AppSession.logLoginEvent();
        Utils.dismissProgressDialog();
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("to", "liveshow");
        intent.putExtra("isResetFragment", true);
        activity.startActivity(intent);
        ShowSelfApp.pluginReady = false;
        activity.sendBroadcast(new Intent("closedialog"));
        activity.sendBroadcast(new Intent("FINISH_LOADING_ACTIVITY"));
        activity.finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verify_code_login_fragment, container, false);
        phoneInput = view.findViewById(R.id.phone_phoneNum_edit);
        codeInput = view.findViewById(R.id.phone_pwd_edit);
        countryView = view.findViewById(R.id.tv_login_country);
        // The last login's country code and phone, when there was one.
        countryView.setText(ShowSelfApp.getInstance().getSharedPreferences("countryInfo", 0).getString("regionCode", ""));
        phoneInput.setText(AppUtils.getPhoneNum());
        countryView.setOnClickListener(this);
        view.findViewById(R.id.tv_get_pin).setOnClickListener(this);
        view.findViewById(R.id.phone_next_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == 111) {
            Serializable region = data.getSerializableExtra("choosecountry");
            if (region instanceof RegionsInfo) {
                countryView.setText(((RegionsInfo) region).getRegionCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_country:
                getActivity().startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), 123);
                break;
            case R.id.tv_get_pin:
                sendCode();
                break;
            case R.id.phone_next_btn:
                login();
                break;
        }
    }

    public final void sendCode() {
        phone = a_2.k(phoneInput);
        if (TextUtils.isEmpty(phone)) {
            Utils.showToastRes(R.string.phone_no_empty_txt);
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        Utils.showProgressDialog(getActivity(), getString(R.string.get_pin_loading));
        TaggedHolder params = new TaggedHolder(9);
        params.putStringParam("phone", phone);
        params.putStringParam("nationCode", countryView.getText().toString().replace("+", ""));
        String url = HolaApiClient.getInstance().buildApiUrl("users/smscode/send");
        new BaseHttpRequest(url, params, new ResponseParser(1), getActivity()).requestMultipartPost((request, result) -> {
            sending = false;
            Utils.dismissProgressDialog();
            if (result != null) {
                Utils.showToast(((JSONObject) result).optString("message"));
            } else {
                Utils.showToastRes(R.string.no_network_connection);
            }
        });
        codeInput.requestFocus();
    }

    public final void login() {
        if (!Utils.isNetworkAvailable()) {
            Utils.showToastRes(R.string.no_network_connection);
            return;
        }
        phone = a_2.k(phoneInput);
        smsCode = a_2.k(codeInput);
        String areaCode = countryView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToastRes(R.string.phone_no_empty_txt);
        } else if (TextUtils.isEmpty(smsCode)) {
            Utils.showToastRes(R.string.sms_code_cant_empty);
        } else if (TextUtils.isEmpty(areaCode)) {
            Utils.showToastRes(R.string.country_unknown);
        } else if (!submitting) {
            submitting = true;
            Utils.showProgressDialog(getActivity(), getString(R.string.loading));
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("random", randomCode);
            params.put("smscode", smsCode);
            params.put("nationCode", areaCode.replace("+", ""));
            BaseActivity host = (BaseActivity) getActivity();
            host.addTask(new MapHolder(params, 10001), host.getApplicationContext(), handler);
        }
    }

    /** The login reply (10001): on success the home screen, else the server's message. */
    @Override
    public boolean handleMessage(Message message) {
        HashMap result = (HashMap) message.obj;
        if (message.what != 10001 || result == null) {
            submitting = false;
            Utils.dismissProgressDialog();
            return true;
        }
        if ((Integer) result.get("statuscode") != 0) {
            submitting = false;
            Utils.dismissProgressDialog();
            codeInput.setText("");
            Utils.showToast((String) result.get("message"));
            return true;
        }
        // The credential is "mb", the random number and the code, e.g. "mb4821123456".
        openHome(this, phone, countryView.getText().toString(), "mb" + randomCode + smsCode, "");
        return true;
    }
}
