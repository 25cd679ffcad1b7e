package com.elbetix.ui.fragment;

import com.elbetix.R;

import java.util.HashMap;

/**
 * The password tab of PhoneRegActivity: phone and password log the user in (request 10000), as
 * MyPhoneRegActivity's password mode does. The country pick comes back under request 124.
 */
public class PasswordLoginFragment extends PhoneLoginFragment {

    public PasswordLoginFragment() {
        super(R.layout.password_login_fragment, R.id.phone_pwd_edit_pwd, 124, 10000, R.string.login_error_password_empty);
    }

    @Override
    void putSecret(HashMap<String, Object> params) {
        params.put("password", secret);
    }

    /** The typed password goes as both the credential and the login password; neither is kept as typed. */
    @Override
    void loggedIn() {
        openHome(secret, secret);
    }
}
