/*
 * Lets the user confirm a phone number or email address with a verification code for the account
 * identified by the launching intent's uid. onCreate reads the area code, phone number, email, uid
 * and bind type from the intent, shows only the matching section, then immediately calls
 * sendVerifyCode to request a code. The verify button posts the typed code to the phone or email
 * verify endpoint, and the country-code label opens a country picker whose result replaces the
 * label. The static updateSendButton reads countdownSeconds to switch the send button between its
 * waiting and ready looks, and onDestroy clears the countdown handler's queue.
 */
package com.elbetix.bind;

import app.dialog.TaggedHolder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.member.TypedHandler;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.ui.activity.ChooseCountryActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.dispatch.TypedDelegate;

import app.pk.InputWatcher;

import java.io.Serializable;

import app.base.BaseActivity;

import app.api.HolaApiClient;

public class BindActivity extends BaseActivity implements View.OnClickListener {
	public ImmersiveStatusBar statusBar;
	public int uid;
	public RelativeLayout phoneLayout;
	public RelativeLayout emailLayout;
	public final int typePhone = 1;
	public TextView countryCodeText;
	public String areaCode;
	public EditText phoneInput;
	public String phoneNum;
	public String mEmail;	//邮箱地址
	public EditText emailInput;
	public EditText verifyCodeInput;
	public TextView sendCodeButton;
	public TextView verifyButton;
	/**
	 * Picks the section and endpoints: 1 (typePhone) means phone, and any other value means email;
	 * onCreate overwrites this initial value from the intent.
	 */
	public int bindType = typePhone;	//1代表绑定手机
	
	/**
	 * While above zero, updateSendButton keeps the send button disabled and shows this number.
	 */
	public int countdownSeconds;	//还剩下多少秒可以重新发送验证码
	public TypedHandler countdownHandler = new TypedHandler(this, 14);
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_or_email);
		AppUtils.applyTransparentStatusBar(this);
		areaCode = getIntent().getStringExtra("areaCode");
		phoneNum = getIntent().getStringExtra("phoneNum");
		mEmail = getIntent().getStringExtra("mEmail");
		uid = getIntent().getIntExtra("uid", 0);
		// An intent without a bindType extra yields 0, which takes the email branch below.
		bindType = getIntent().getIntExtra("bindType", 0);
		statusBar = findViewById(R.id.status_bar);
		// The status-bar tinting and white title background are applied only when the layout
		// contains the status bar view.
		if (statusBar != null){
			View titleBar = findViewById(R.id.parent);
			titleBar.setBackgroundColor(Color.WHITE);
			AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_333333);
		}
		View backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		verifyButton = findViewById(R.id.verify_button);
		verifyButton.setOnClickListener(this);

		phoneLayout = findViewById(R.id.ll_phone);
		emailLayout = findViewById(R.id.ll_email);
		TextView title = findViewById(R.id.title);
		// Only the chosen branch looks up its input views, so the other section's fields stay
		// null; sendVerifyCode and onClick test the same bindType, so they only touch views found
		// here.
		if (bindType == typePhone){
			title.setText(R.string.verify_phone_number);
			phoneLayout.setVisibility(View.VISIBLE);
			countryCodeText = findViewById(R.id.country_code);
			countryCodeText.setOnClickListener(this);
			phoneInput = findViewById(R.id.phone_input);
			countryCodeText.setText("" + areaCode);
			phoneInput.setText("" + phoneNum);
		}else{
			title.setText(R.string.verify_email);
			emailLayout.setVisibility(View.VISIBLE);
			emailInput = findViewById(R.id.email_input);
			emailInput.setText(mEmail);
		}
		
		verifyCodeInput = findViewById(R.id.verify_input);
		verifyCodeInput.addTextChangedListener(new InputWatcher(this, 4));

		sendCodeButton = findViewById(R.id.send_button);
		sendCodeButton.setOnClickListener(this);
		// A code is requested as soon as the screen opens, without waiting for a tap on the send
		// button.
		sendVerifyCode();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// All pending messages are removed and the field is nulled, so no queued countdown step
		// runs after the activity is gone.
		Handler handler = this.countdownHandler;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			this.countdownHandler = null;
		}
	}

	@Override
	public final void refresh(Object... args) {
		
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 123 is the request code used for the country picker below, and 111 is its success
		// result; the label changes only when the payload is a RegionsInfo.
		if (requestCode == 123 && resultCode == 111) {
			Serializable serializable = data.getSerializableExtra("choosecountry");
			if (serializable instanceof RegionsInfo) {
				RegionsInfo regionInfo = (RegionsInfo) serializable;
				countryCodeText.setText(regionInfo.getRegionCode());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Rapid repeated taps are dropped before any branch runs.
		if (Utils.isFastDoubleClick()) {
			return;
		}
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.country_code:
			Intent intent = new Intent(this, ChooseCountryActivity.class);
			startActivityForResult(intent, 123);
			break;
		case R.id.verify_button:
			String verifyCode = com.bef.effectsdk.IdiomHelper.trimmedText(verifyCodeInput);
			// An empty code shows a toast and returns before the loading indicator is shown, so no
			// indicator is left open.
			if (TextUtils.isEmpty(verifyCode)){
				Utils.showToast(getString(R.string.verifycode_notnull));
				return;
			}
			Utils.showLoading(this);
			String postString = null;
			TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
			params.putStringParam("verifyMsg", verifyCode);

			ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
			if (bindType == typePhone){
				HolaApiClient.getInstance();
				// The uid fills the %d in the built URL, e.g. uid 42 gives a path ending in
				// useropp/42/verify/contactinfo/phone.
				postString = String.format(HolaApiClient.buildApiUrl("useropp/%d/verify/contactinfo/phone"), uid);
			}else{
				HolaApiClient.getInstance();
				postString = String.format(HolaApiClient.buildApiUrl("useropp/%d/verify/contactinfo/email"), uid);
			}
			BaseHttpRequest request = new BaseHttpRequest(postString, params, parser, this);
			request.requestMultipartPost(new TypedDelegate(this, 24));
			break;
		case R.id.send_button:
			sendVerifyCode();
			break;
		default:
			break;
		}
	}
	
	//发送验证码
	public final void sendVerifyCode(){
		Utils.showLoading(this);
		String postString = null;
		TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
		params.putIntParam(60000, "expireTimeSeconds");

		ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
		if (bindType == typePhone){
			HolaApiClient.getInstance();
			postString = String.format(HolaApiClient.buildApiUrl("useropp/%d/send/phone/valid/sms"), uid);
			String phone = com.bef.effectsdk.IdiomHelper.trimmedText(phoneInput);
			// No request is sent for an empty number, so the loading indicator shown at the top
			// must be dismissed here.
			if (TextUtils.isEmpty(phone)){
				Utils.showToast(R.string.phone_notnull);
				Utils.dismissLoading();
				return;
			}
			// The label holds the code with a leading plus, which is stripped for the request,
			// e.g. "+86" is sent as "86".
			String nationCode = countryCodeText.getText().toString().replace("+", "");
			params.putStringParam("nationCode", nationCode);
			params.putStringParam("phone", phone);
		}
		else{
			HolaApiClient.getInstance();
			postString = String.format(HolaApiClient.buildApiUrl("useropp/%d/send/email/valid/sms"), uid);
			// The address is only trimmed here; its format was checked by
			// BindPhoneAndEmailActivity before this screen was launched.
			String email = emailInput.getText().toString().trim();
			params.putStringParam("emailAddress", email);
		}
		BaseHttpRequest request = new BaseHttpRequest(postString, params, parser, this);
		request.requestMultipartPost(new MultiTaskHandler(this, 23));
	}
	
	//更新发送验证码按钮
	public static void updateSendButton(BindActivity thisObject){
		if (thisObject.countdownSeconds > 0) {
			thisObject.sendCodeButton.setBackgroundResource(R.drawable.verify_code_countdown_bg);
			thisObject.sendCodeButton.setTextColor(Utils.getColor(R.color.color_acacac));
			thisObject.sendCodeButton.setEnabled(false);
			thisObject.sendCodeButton.setText(String.format(Utils.getString(R.string.verify_code_delay), thisObject.countdownSeconds));
		} else {
			thisObject.sendCodeButton.setBackgroundResource(R.drawable.actionbar_right_text_btn_selector);
			thisObject.sendCodeButton.setTextColor(Utils.getColor(R.color.color_get_verifycode));
			thisObject.sendCodeButton.setText(R.string.get_verifycode);
			thisObject.sendCodeButton.setEnabled(true);
		}
		
	}
}
