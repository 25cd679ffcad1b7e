/*
 * Lets a logged-in user add or change a four-character exchange password. The mode comes from the
 * "exchangePassFlag" extra. onCreate relabels the screen and shows the current-password field only
 * in mode 1. Tapping save checks the fields and posts them with the user's uid to the add or
 * update endpoint, and DispatchCallback receives the reply.
 */
package com.elbetix.ui.activity;

import app.callback3.DispatchCallback;
import app.dialog.TaggedHolder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.base.BaseActivity;

public class MyRechangePswdActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleView;
    public TextView extraView;
    public TextView subtitleView;
    public TextView descriptionView;
    public ConfirmDialog helper;
    public EditText currentPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    /**
     * Set once a request is posted; save taps are ignored while it stays true.
     */
    public boolean submitting = false;
    public int passwordMode = 0; //0 新设密码，1 重设密码


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_rechangepwd_activity);
		AppUtils.applyTransparentStatusBar(this);
		ImmersiveStatusBar statusBar = (ImmersiveStatusBar) this.findViewById(R.id.status_bar);
		if (statusBar != null) {
			AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.white);
		}
		// The header is made transparent, unlike the white status bar colored above.
		this.findViewById(R.id.rl_header).setBackgroundColor(Color.TRANSPARENT);
		TextView submit = findViewById(R.id.save_txt);
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		submit.setTextColor(Color.parseColor("#FF444444"));
		submit.setText(R.string.complete);

		this.passwordMode = getIntent().getIntExtra("exchangePassFlag", 0);
		this.titleView = findViewById(R.id.tv_title);
		this.extraView = findViewById(R.id.status_txt);
		this.subtitleView = findViewById(R.id.tv_password_type);
		this.descriptionView = findViewById(R.id.tip_txt);
		((Button) findViewById(R.id.back_btn)).setOnClickListener(this);
		this.currentPasswordInput = findViewById(R.id.current_password);
		this.newPasswordInput = findViewById(R.id.new_password);
		this.confirmPasswordInput = findViewById(R.id.confirm_password);
		// Mode 0 keeps the layout's labels and changes only the title.
		if (this.passwordMode == 0) {
			this.titleView.setText(R.string.setting_password_hint);
		} else {
			this.titleView.setText(R.string.reset_password);
			this.subtitleView.setText(R.string.type_new_password);
			this.descriptionView.setText(R.string.your_password_used_txt);
			this.extraView.setVisibility(View.VISIBLE);
			this.extraView.setText(R.string.current_password);
			// The current-password field is shown only when an existing password is being changed.
			this.currentPasswordInput.setVisibility(View.VISIBLE);
			this.currentPasswordInput.setHint(R.string.current_password);
			this.newPasswordInput.setHint(R.string.type_new_password);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (!Utils.isFastClick()) {
			switch (v.getId()) {
				case R.id.back_btn:
					onBackPressed();
					break;
				case R.id.save_txt:
					if (!this.submitting) {
						String newPassword = this.newPasswordInput.getText().toString();
						String confirmPassword = this.confirmPasswordInput.getText().toString();
						String currentPassword = this.currentPasswordInput.getText().toString();
						// Checks run in this order: both new fields filled, both equal, exactly
						// four characters, then the current password in mode 1. For example,
						// "1234" twice passes, while "12345" twice gets the rule toast.
						if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
							if (!newPassword.equals(confirmPassword)) {
								Utils.showToastRes(R.string.type_different_password);
								return;
							}
							if (newPassword.length() != 4 || confirmPassword.length() != 4) {
								Utils.showToastRes(R.string.type_password_rule);
								return;
							}
							if (this.passwordMode == 1 && TextUtils.isEmpty(currentPassword)) {
								Utils.showToastRes(R.string.plz_input_new_password);
								return;
							}
							this.submitting = true;
							TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
							// The request is tied to the logged-in user's id under "uid".
							taggedHolder.putIntParam(AppUtils.getLoginInfo().getUserId(), "uid");
							String url;
							// Mode 1 sends the current password as "password" and the new one as
							// "newPassword"; mode 0 sends only the new one, as "password".
							if (this.passwordMode == 1) {
								taggedHolder.putStringParam("password", currentPassword);
								taggedHolder.putStringParam("newPassword", newPassword);
								url = BaseHttpRequest.getApiUrl(1, "users/update/exchange/password");
							} else {
								taggedHolder.putStringParam("password", newPassword);
								url = BaseHttpRequest.getApiUrl(1, "users/add/exchange/password");
							}

							ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
							new BaseHttpRequest( url, taggedHolder, parser, this).requestMultipartPost(new DispatchCallback(this, 21));
						} else {
							Utils.showToastRes(R.string.plz_input_new_password);
						}
					}
					break;
			}
		}
	}

    /**
     * Does nothing; this screen does not react to refresh calls.
     */
    @Override
    public final void refresh(Object... p) {
    }
}
