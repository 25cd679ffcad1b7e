package com.elbetix.ui.fragment;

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
import com.elbetix.domain.RegionsInfo;
import com.elbetix.ui.activity.ChooseCountryActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;

import app.base.BaseActivity;
import app.net.MapHolder;

/**
 * The password tab of PhoneRegActivity: phone and password log the user in (request 10000), as
 * MyPhoneRegActivity's password mode does. The country picker is started from the host, which
 * hands its result (request 124) back here.
 */
public class PasswordLoginFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    public EditText phoneInput;
    public EditText passwordInput;
    public TextView countryView;
    public String phone;
    public String password;
    public boolean submitting;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_login_fragment, container, false);
        phoneInput = view.findViewById(R.id.phone_phoneNum_edit);
        passwordInput = view.findViewById(R.id.phone_pwd_edit_pwd);
        countryView = view.findViewById(R.id.tv_login_country);
        // The last login's country code and phone, when there was one.
        countryView.setText(ShowSelfApp.getInstance().getSharedPreferences("countryInfo", 0).getString("regionCode", ""));
        phoneInput.setText(AppUtils.getPhoneNum());
        countryView.setOnClickListener(this);
        view.findViewById(R.id.phone_next_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 124 && resultCode == 111) {
            Serializable region = data.getSerializableExtra("choosecountry");
            if (region instanceof RegionsInfo) {
                countryView.setText(((RegionsInfo) region).getRegionCode());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_country) {
            getActivity().startActivityForResult(new Intent(getActivity(), ChooseCountryActivity.class), 124);
            return;
        }
        if (!Utils.isNetworkAvailable()) {
            Utils.showToastRes(R.string.no_network_connection);
            return;
        }
        phone = a_2.k(phoneInput);
        password = a_2.k(passwordInput);
        String areaCode = countryView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToastRes(R.string.phone_no_empty_txt);
        } else if (TextUtils.isEmpty(password)) {
            Utils.showToastRes(R.string.login_error_password_empty);
        } else if (TextUtils.isEmpty(areaCode)) {
            Utils.showToastRes(R.string.country_unknown);
        } else if (!submitting) {
            submitting = true;
            Utils.showProgressDialog(getActivity(), getString(R.string.loading));
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("nationCode", areaCode.replace("+", ""));
            params.put("password", password);
            BaseActivity host = (BaseActivity) getActivity();
            host.addTask(new MapHolder(params, 10000), host.getApplicationContext(), handler);
        }
    }

    /** The login reply (10000): on success the home screen, else the server's message. */
    @Override
    public boolean handleMessage(Message message) {
        HashMap result = (HashMap) message.obj;
        if (message.what != 10000 || result == null) {
            submitting = false;
            Utils.dismissProgressDialog();
            return true;
        }
        if ((Integer) result.get("statuscode") != 0) {
            submitting = false;
            Utils.dismissProgressDialog();
            passwordInput.setText("");
            Utils.showToast((String) result.get("message"));
            return true;
        }
        VerifyCodeFragment.openHome(this, phone, countryView.getText().toString(), password, password);
        return true;
    }
}
