package com.elbetix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.showself.utils.Utils;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;

import app.api.HolaApiClient;
import app.dialog.TaggedHolder;

/**
 * The verify-code tab of PhoneRegActivity: the phone number gets an SMS code, and phone and code
 * log the user in (request 10001), as MyPhoneRegActivity's code mode does. The country pick comes
 * back under request 123.
 */
public class VerifyCodeFragment extends PhoneLoginFragment {
    /** Sent with the login and kept in the saved credential, so it stays the same for the tab's life. */
    public final int randomCode = new SecureRandom().nextInt(9000) + 1000;
    public boolean sending;

    public VerifyCodeFragment() {
        super(R.layout.verify_code_login_fragment, R.id.phone_pwd_edit, 123, 10001, R.string.sms_code_cant_empty);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_get_pin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_pin) {
            sendCode();
        } else {
            super.onClick(v);
        }
    }

    public final void sendCode() {
        phone = IdiomHelper.trimmedText(phoneInput);
        if (TextUtils.isEmpty(phone)) {
            Utils.showToastRes(R.string.phone_no_empty_txt);
            return;
        }
        if (sending) {
            return;
        }
        sending = true;
        Utils.showProgressDialog(getActivity(), getString(R.string.get_pin_loading));
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putStringParam("phone", phone);
        params.putStringParam("nationCode", countryView.getText().toString().replace("+", ""));
        String url = HolaApiClient.getInstance().buildApiUrl("users/smscode/send");
        new BaseHttpRequest(url, params, new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE), getActivity()).requestMultipartPost((request, result) -> {
            sending = false;
            Utils.dismissProgressDialog();
            if (result != null) {
                Utils.showToast(((JSONObject) result).optString("message"));
            } else {
                Utils.showToastRes(R.string.no_network_connection);
            }
        });
        secretInput.requestFocus();
    }

    @Override
    void putSecret(HashMap<String, Object> params) {
        params.put("random", randomCode);
        params.put("smscode", secret);
    }

    /** The credential is "mb", the random number and the code, e.g. "mb4821123456"; no password is kept. */
    @Override
    void loggedIn() {
        openHome("mb" + randomCode + secret, "");
    }
}
