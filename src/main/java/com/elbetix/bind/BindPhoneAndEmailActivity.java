/*
 * Shows the account's phone and email binding state and starts binding or the bound-contact action
 * for each. onCreate takes the uid and an optional ContactInfo from the intent; refreshViews
 * copies it into the inputs and the country label and calls refreshBindState, which styles each
 * row by whether a value is bound and by its phoneVehicle or emailVehicle flag. For an unbound
 * contact, the action button launches BindActivity with request code 124, passing bindType 1 for
 * phone or 2 for email. For a bound contact, it posts requestBindCode instead. A 111 result for
 * request 124 triggers loadContactInfo, and request 123 is the country picker, as in BindActivity.
 */
package com.elbetix.bind;

import app.dialog.TaggedHolder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.ui.activity.ChooseCountryActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import app.dispatch.CallbackDispatcher;

import app.contact.ContactInfo;

import java.io.Serializable;

import app.base.BaseActivity;

import app.api.HolaApiClient;

import app.view.ActionCallback;

import app.image.GlideImageLoader;

import app.elbedor.holder.ManagerHolder;

import app.pk.InputWatcher;

public class BindPhoneAndEmailActivity extends BaseActivity implements View.OnClickListener {
	public static final int defaultBindType = 0;
	public ImmersiveStatusBar statusBar;
	public int uid;
	public TextView areaCodeText;
	public ImageView avatarImage;
	public EditText phoneInput;
	public EditText emailInput;
	public TextView phoneStatusText;
	public TextView emailStatusText;
	public TextView phoneActionButton;
	public TextView emailActionButton;
	/**
	 * May be null when the intent carries no bindPhoneAndEmailBean; refreshViews then leaves the
	 * layout's default contents in place.
	 */
	public ContactInfo bindInfo;
	
	@Override
	public final void refresh(Object... params) {

	}

	@Override
	public void onClick(View v) {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		String areaCode;
        String phoneNum;
		String mEmail;
		switch (v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.country_code:
			// The country code is locked once a phone is bound, so the picker only opens while
			// binding a new number.
			if (bindInfo != null && !TextUtils.isEmpty(bindInfo.phone)){
				return;
			}
			Intent intent = new Intent(this, ChooseCountryActivity.class);
			startActivityForResult(intent, 123);
			break;
		case R.id.phone_action:
			// No bound phone means the typed number and area code are handed to BindActivity for
			// verification; otherwise the bound-phone action is requested directly.
			if (bindInfo == null || TextUtils.isEmpty(bindInfo.phone)){
				areaCode = areaCodeText.getText().toString().trim();
                phoneNum = com.bef.effectsdk.IdiomHelper.trimmedText(phoneInput);
                intent = new Intent(this, BindActivity.class);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("uid", uid);
                // 1 equals BindActivity's typePhone, selecting its phone section and phone
                // endpoints.
                intent.putExtra("bindType", 1);
                startActivityForResult(intent, 124);
            } else {
                requestBindCode(1);
            }
	        break;
		case R.id.email_action:
			if (bindInfo == null || TextUtils.isEmpty(bindInfo.email)){
				mEmail = com.bef.effectsdk.IdiomHelper.trimmedText(emailInput);
				if (TextUtils.isEmpty(mEmail)){
					Utils.showToast(R.string.error_bindemail);
					return;
				}
				if (TextUtils.isEmpty(mEmail) || !mEmail.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")){
					Utils.showToast(R.string.error_bindemail_format);
					return;
				}
				mEmail = com.bef.effectsdk.IdiomHelper.trimmedText(emailInput);
				intent = new Intent(this, BindActivity.class);
				intent.putExtra("mEmail", mEmail);
				intent.putExtra("uid", uid);
				// BindActivity treats any value other than 1 as email.
				intent.putExtra("bindType", 2);
				startActivityForResult(intent, 124);
			} else {
				requestBindCode(2);
			}
        break;
        default:
            break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_and_email);
		AppUtils.applyTransparentStatusBar(this);
		uid = getIntent().getIntExtra("uid", 0);
		// Yields null when the extra is absent, which every later use checks for or follows from.
		bindInfo = (ContactInfo) getIntent().getSerializableExtra("bindPhoneAndEmailBean");

		statusBar = findViewById(R.id.status_bar);
		if (statusBar != null){
			View titleBar = findViewById(R.id.parent);
			titleBar.setBackgroundColor(Color.WHITE);
			AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.color_333333);
		}
		TextView title = findViewById(R.id.title);
		title.setText(R.string.pager_account_safe);
		
		View backButton = findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		avatarImage = findViewById(R.id.avatar);
		
		areaCodeText = findViewById(R.id.country_code);
		areaCodeText.setOnClickListener(this);

		phoneActionButton = findViewById(R.id.phone_action);
		phoneActionButton.setOnClickListener(this);
		emailActionButton = findViewById(R.id.email_action);
		emailActionButton.setOnClickListener(this);
		
		phoneInput = findViewById(R.id.phone_input);
		emailInput = findViewById(R.id.email_input);
		phoneStatusText = findViewById(R.id.phone_status_text);
		emailStatusText = findViewById(R.id.email_status_text);
		phoneInput.addTextChangedListener(new InputWatcher(phoneActionButton, 5));
		emailInput.addTextChangedListener(new InputWatcher(emailActionButton, 5));
		// Must run after every view above has been looked up, since refreshViews writes into them.
		refreshViews();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 123 && resultCode == 111) {
			Serializable serializable = data.getSerializableExtra("choosecountry");
			if (serializable instanceof RegionsInfo) {
				RegionsInfo regionInfo = (RegionsInfo) serializable;
				areaCodeText.setText(regionInfo.getRegionCode());
			}
		} else if (requestCode == 124) {
			if (resultCode == 111){
				loadContactInfo();
			}
		}
	}

	//刷新绑定状态
	public final void refreshBindState(){
		//绑定手机
		if (TextUtils.isEmpty(bindInfo.phone)) {
			// Only reached from refreshViews after its null check, so bindInfo is non-null here.
			// With no phone bound, the row reads not bound and its action button is disabled.
			phoneStatusText.setText(R.string.binding_not_bind);	//未绑定
			phoneStatusText.setTextColor(Utils.getColor(R.color.color_minem_mobile_pay));
			phoneActionButton.setText(R.string.binding_action_bind_mobile);
			phoneActionButton.setBackgroundResource(R.drawable.login_sdk_default_disabled_round_btn_shape);
			phoneActionButton.setTextColor(Utils.getColor(R.color.color_ffffff));
			phoneActionButton.setEnabled(false);
		} else {
			// A flag of 0 shows the bound state with an enabled unbind button formatted with
			// phoneVehicleDays, and locks the phone input. A flag of 1 shows a frozen, disabled
			// button. Any other value leaves the views as they were.
			if (bindInfo.phoneVehicle == 0) {	//未冻结
				phoneStatusText.setText(R.string.binding_bind_success);
				phoneStatusText.setTextColor(Utils.getColor(R.color.color_padgold));
				phoneActionButton.setBackgroundResource(R.drawable.default_round_button_selector);
				phoneActionButton.setText(String.format(Utils.getString(R.string.binding_action_unbind), bindInfo.phoneVehicleDays));
				phoneActionButton.setTextColor(Utils.getColor(R.color.color_333333));
				phoneActionButton.setEnabled(true);
				phoneInput.setEnabled(false);
			} else if (bindInfo.phoneVehicle == 1) {	//已经冻结
				phoneStatusText.setText(R.string.binding_bind_success);
				phoneStatusText.setTextColor(Utils.getColor(R.color.color_padgold));
				phoneActionButton.setBackgroundResource(R.drawable.room_black_kick_btn_bg);
				phoneActionButton.setText(R.string.binding_frozen);
				phoneActionButton.setTextColor(Utils.getColor(R.color.color_padgold));
				phoneActionButton.setEnabled(false);
				phoneInput.setEnabled(false);
			}	
		}
		//绑定邮箱
		if (TextUtils.isEmpty(bindInfo.email)){
			// The email row follows the same rules as the phone row above, using email,
			// emailVehicle and emailVehicleDays.
			emailStatusText.setText(R.string.binding_not_bind);
			emailStatusText.setTextColor(Utils.getColor(R.color.color_minem_mobile_pay));
			emailActionButton.setText(R.string.binding_action_bind_mobile);
			emailActionButton.setBackgroundResource(R.drawable.login_sdk_default_disabled_round_btn_shape);
			emailActionButton.setTextColor(Utils.getColor(R.color.color_ffffff));
			emailActionButton.setEnabled(false);
		} else {
			if (bindInfo.emailVehicle == 0) {	//未冻结
				emailStatusText.setText(R.string.binding_bind_success);
				emailStatusText.setTextColor(Utils.getColor(R.color.color_padgold));
				emailActionButton.setBackgroundResource(R.drawable.default_round_button_selector);
				emailActionButton.setText(String.format(Utils.getString(R.string.binding_action_unbind), bindInfo.emailVehicleDays));
				emailActionButton.setTextColor(Utils.getColor(R.color.color_333333));
				emailActionButton.setEnabled(true);
				emailInput.setEnabled(false);
			} else if (bindInfo.emailVehicle == 1) {	//已经冻结
				emailStatusText.setText(R.string.binding_bind_success);
				emailStatusText.setTextColor(Utils.getColor(R.color.color_padgold));
				emailActionButton.setBackgroundResource(R.drawable.room_black_kick_btn_bg);
				emailActionButton.setText(R.string.binding_frozen);
				emailActionButton.setTextColor(Utils.getColor(R.color.color_padgold));
				emailActionButton.setEnabled(false);
				emailInput.setEnabled(false);
			}
		}
	}
	
	//读取用户帐号信息
	public final void loadContactInfo(){
		// Shows the loading indicator and posts an empty parameter set; the response goes to a
		// CallbackDispatcher built with this activity and 24.
		Utils.showLoading(this);

		String postString = null;
		TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);

		ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
		HolaApiClient.getInstance();
		// %s renders the int uid as its decimal string, e.g. 42 gives a path ending in
		// useropp/42/user/contactinfo.
		postString = String.format(HolaApiClient.buildApiUrl("useropp/%s/user/contactinfo"), uid);
		BaseHttpRequest request = new BaseHttpRequest(postString, params, parser, this);
		request.requestPost(new CallbackDispatcher(this, 24));
	}
	//按类型(1手机,2邮箱)请求绑定处理
	public final void requestBindCode(int bindType){
		// 1 selects the phone endpoint and any other value selects the email one; the request
		// carries no parameters beyond the uid in the path.
		Utils.showLoading(this);

		String postString = null;
		TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);


		ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
		if (bindType == 1){
			HolaApiClient.getInstance();
			postString = String.format(HolaApiClient.buildApiUrl("useropp/%d/deliver/bind/phone/vehicle"), uid);
		}
		else{
			HolaApiClient.getInstance();
			postString = String.format(HolaApiClient.buildApiUrl("useropp/%d/deliver/bind/email/vehicle"), uid);
		}
		BaseHttpRequest request = new BaseHttpRequest(postString, params, parser, this);
		request.requestMultipartPost(new ActionCallback(this, 21));
	}
	
	//刷新页面
	public final void refreshViews(){
		if (bindInfo != null){
			GlideImageLoader imageLoader = ManagerHolder.manager.getOrCreateInstance();
			imageLoader.loadImage(Utils.getVehicleIconUrl(bindInfo.contactInfoBindVehicle), avatarImage);
			phoneInput.setText(bindInfo.phone);
			String nationCode = bindInfo.nationCode;
			// Normalises the code shown in the label: "86" becomes "+86", "+1" stays unchanged,
			// and an empty or missing code falls back to "+86".
			if (!TextUtils.isEmpty(nationCode) && !nationCode.startsWith("+")) {
				nationCode = "+" + nationCode;
			} else if (TextUtils.isEmpty(nationCode)) {
				nationCode = "+86";
			}
			areaCodeText.setText(nationCode);
			emailInput.setText(bindInfo.email);
			refreshBindState();
		}
	}
}
