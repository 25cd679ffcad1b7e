/*
 * Drives a phone-number screen that works in four modes chosen by viewType: SMS-code login,
 * password login, and two reset-password flows. onCreate reads the mode from the "view_type" extra
 * and calls sendVerificationCode. While phase is 0, that call only asks for location permissions.
 * init wires the views, picks the country code and calls updateViewForType, so it must run before
 * any click is handled. submit checks the fields and then either queues a login task or opens
 * FindPassEnterNewPasswordActivity. Login replies come back through refresh, which saves the
 * session and calls checkResources, while the submitting, sending and countingDown flags stop
 * duplicate requests across these calls.
 */
package com.elbetix.ui.activity;

import app.account.AppSession;
import app.api.HolaApiClient;
import app.base.BaseActivity;
import app.base.MyPhoneRegIndexedVersionCallback;
import app.base.MyPhoneRegVersionCallback;
import cache.SessionCache;
import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;
import app.callback3.DispatchCallback;
import app.chat.WithdrawBaseLevel;
import app.misc.helpers.VariantHolder;
import app.dialog.TaggedHolder;
import app.hall.SwitchRunnable;
import app.callback2.ResponseDispatcher;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.resource.ResourceLookup;
import app.runner.TextInputWatcher;
import tasks.CountryFlagTable;
import app.live.tasks.DispatchTask;
import app.live.tasks.MessageDispatcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.login.FindPassEnterNewPasswordActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

public class MyPhoneRegActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 0。验证码登录，1。密码登录 ，2. 忘记密码 3. 修改密码
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * Read from the "view_type" extra in onCreate and changed by onClick, onKeyDown and
     * onActivityResult; each change is followed by updateViewForType so the title and visible rows
     * match the mode.
     */
    public int viewType = DEFAULT_TYPE;
    public final int stepValue = 1;
    public TextView titleView;
    public Button nextButton;
    public TextInputWatcher pinWatcher;
    public TextInputWatcher passwordWatcher;
    public TextView sendCodeView;
    public TextView switchView;
    public EditText phoneInput;
    public EditText passwordInput;
    public EditText codeInput;
    /**
     * Set in init to a four-digit value from 1000 to 9999, because nextInt(9000) yields 0 to 8999.
     * It is sent as "random" with an SMS login and is part of the saved SMS credential.
     */
    public int randomCode = 0;
    /**
     * Set when a submit starts so later taps are ignored. It is cleared on a failed reply in
     * refresh, at once in the two reset flows, and by returnToHome.
     */
    public boolean submitting = false;
    /**
     * True while a resend countdown is showing; sendVerificationCode sends nothing while it is
     * set.
     */
    public boolean countingDown;
    public int countdown;
    public MessageDispatcher handler = new MessageDispatcher(this, 12);
    public TextView countryView;
    public ImageView flagView;
    public int flagResId;
    public final String defaultCountry = "Saudi Arabia";
    public ImmersiveStatusBar statusBar;
    public InputMethodManager inputMethodManager;
    public String areaCode;
    public TaggedHolder permissionHelper;
    /**
     * While this is 0, sendVerificationCode requests location permissions instead of sending a
     * code.
     */
    public int phase = 0;
    /**
     * Checked and cleared by handleSessionExpired, so each time it is set the expiry broadcast
     * goes out once.
     */
    public boolean sessionExpired = false;
    public String smsCode;
    public String regionCode;
    public String phone;
    /**
     * Set when a code request is posted and checked so a second tap does not post another; it is
     * not cleared in this class.
     */
    public boolean sending;
    /**
     * Decides whether focus moves to the code field after sendVerificationCode; an empty phone
     * number clears it.
     */
    public boolean requestInFlight;
    public String countryName;
    public String password;

    /**
     * Leaves the screen after a login. It dismisses the progress dialog and clears submitting,
     * opens HomeActivity on the "liveshow" tab with a fragment reset, broadcasts two close actions
     * and finishes. It is static, so the activity is passed in.
     */
    public static void returnToHome(MyPhoneRegActivity activity) {
        Utils.dismissProgressDialog();
        activity.submitting = false;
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
    public final void finish() {
        // The expiry check runs after the normal finish, so a pending session expiry is reported
        // when the screen closes as well as in onRestart.
        super.finish();
        this.handleSessionExpired();
    }

    /**
     * Switches the next button between an active and an inactive background and text color; it
     * changes only its looks, not whether it can be clicked.
     */
    public final void updateButtonState(boolean enabled) {
        if (enabled) {
            this.nextButton.setBackgroundResource(R.drawable.bt_textedit_shape);
            this.nextButton.setTextColor(Color.parseColor("#513013"));
        } else {
            this.nextButton.setBackgroundResource(R.drawable.bg_corner4);
            this.nextButton.setTextColor(Color.parseColor("#b5b5b5"));
        }
    }

    /**
     * Shows the countdown on the send-code view: 45 shows "45s" and keeps countingDown true, while
     * 0 or less shows the get-again text and allows resending. Callers cut a countdown short by
     * setting countdown to 0 and then calling this.
     */
    public final void updateCountdownText() {
        if (this.countdown > 0) {
            this.sendCodeView.setText(this.countdown + "s");
            this.countingDown = true;
        } else {
            this.sendCodeView.setText(this.getString(R.string.get_again));
            this.countingDown = false;
        }
    }

    /**
     * Wires the views and listeners, sets the random value, then restores or chooses the country.
     * submit, onClick and updateViewForType all use the fields assigned here.
     */
    public final void init() {
        this.statusBar = (ImmersiveStatusBar) this.findViewById(R.id.status_bar);
        if (this.statusBar != null) {
            this.findViewById(R.id.rl_header).setBackgroundColor(Color.WHITE);
            AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.white);
        }

        this.findViewById(R.id.back_btn).setOnClickListener(this);
        this.titleView = this.findViewById(R.id.tv_title);
        // This service name is the one Context.INPUT_METHOD_SERVICE names; submit uses the manager
        // to hide the keyboard.
        this.inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
        this.randomCode = new SecureRandom().nextInt(9000) + 1000;
        this.phoneInput = this.findViewById(R.id.phone_phoneNum_edit);
        this.codeInput = this.findViewById(R.id.phone_pwd_edit);
        this.sendCodeView = this.findViewById(R.id.tv_get_pin);
        this.nextButton = this.findViewById(R.id.phone_next_btn);
        // Drawable alpha runs from 0 to 255, so 145 draws the button background partly
        // transparent.
        this.nextButton.getBackground().setAlpha(145);
        this.countryView = this.findViewById(R.id.tv_login_country);
        if (Utils.isRtl()) {
            this.countryView.setGravity(Gravity.END);
        }

        this.sendCodeView.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.countryView.setOnClickListener(this);
        this.findViewById(R.id.login_down).setOnClickListener(this);
        this.flagView = this.findViewById(R.id.iv_login_country);
        this.flagView.setOnClickListener(this);
        this.countingDown = false;

        TextInputWatcher phoneWatcher = new TextInputWatcher(this, 11, 2);
        this.pinWatcher = new TextInputWatcher(this, 6, 2);
        this.passwordWatcher = new TextInputWatcher(this, 5, 2);
        this.phoneInput.addTextChangedListener(phoneWatcher);
        this.codeInput.addTextChangedListener(pinWatcher);
        this.passwordInput = this.findViewById(R.id.phone_pwd_edit_pwd);

        // Only the two login modes get the password watcher, the forgot-password link and the mode
        // switch; in the other modes switchView is not assigned here.
        if (this.viewType == 0 || this.viewType == 1) {
            this.switchView = this.findViewById(R.id.tv_password_login);
            this.passwordInput.addTextChangedListener(this.passwordWatcher);
            this.findViewById(R.id.forget_pwd).setOnClickListener(this);
            this.switchView.setVisibility(View.VISIBLE);
            this.switchView.setOnClickListener(this);
        }

        this.findViewById(R.id.tv_contact_cs).setOnClickListener(this);
        // Needs titleView and nextButton set above, and switchView too for modes 0 and 1.
        this.updateViewForType();

        SharedPreferences prefs = ShowSelfApp.getInstance().getSharedPreferences("countryInfo",
                MODE_PRIVATE);
        // With no saved region the country comes from countryName or the default name; with a
        // saved region the saved phone number and matching code are restored.
        this.regionCode = prefs.getString("regionCode", "");
        if (TextUtils.isEmpty(this.regionCode)) {
            // An empty countryName, or one missing from the checked table entries, is replaced by
            // the default name.
            if (TextUtils.isEmpty(this.countryName)
                    || !this.checkCountryName(this.countryName)) {
                this.countryName = this.defaultCountry;
            }

            ArrayList<RegionsInfo> countries = ResourceLookup.loadResourceList(RegionsInfo.class, "regions");
            if (countries.size() > 0) {
                // Every matching entry overwrites areaCode, the flag and the country text, so with
                // several matches the last one in list order wins. With no match they are left
                // unset.
                for (RegionsInfo region : countries) {
                    if (region.getDisplayText().contains(this.countryName)) {
                        int flagId = CountryFlagTable.getFlagMap().get(region.getDisplayText());
                        this.areaCode = region.getRegionCode();
                        this.flagResId = flagId;
                        this.countryView.setText(this.areaCode);
                        this.flagView.setImageResource(flagId);
                    }
                }
            }
        } else {
            this.phone = AppUtils.getPhoneNum();
            this.phoneInput.setText(this.phone);
            this.phoneInput.setSelection(this.phone.length());
            ArrayList<RegionsInfo> countries = ResourceLookup.loadResourceList(RegionsInfo.class, "regions");
            if (countries.size() > 0) {
                for (RegionsInfo region : countries) {
                    // Matching uses contains, so a saved "+1" also matches any longer code that
                    // contains it, and the last match in the list wins.
                    if (region.getRegionCode().contains(this.regionCode)) {
                        int flagId = CountryFlagTable.getFlagMap().get(region.getDisplayText());
                        this.areaCode = region.getRegionCode();
                        this.flagResId = flagId;
                        this.countryView.setText(this.areaCode);
                        this.flagView.setImageResource(flagId);
                    }
                }
            }
        }

        this.phoneInput.post(new SwitchRunnable(this, 18));
    }

    // Only the first 50 entries of the table are checked
    private boolean checkCountryName(String s) {
        String[] allCodes = CountryFlagTable.codes;
        for (int i = 0; i < 50; ++i) {
            if (allCodes[i].equals(s)) {
                return true;
            }
        }

        return false;
    }


    /**
     * Does anything only when sessionExpired is set. It clears the flag first so the work runs
     * once, starts WithdrawBaseLevel, empties the session cache and broadcasts the expiry action.
     */
    public final void handleSessionExpired() {
        if (this.sessionExpired) {
            this.sessionExpired = false;
            ShowSelfApp.pluginReady = false;
            VariantHolder dbWrapper = VariantHolder.getInstance(ShowSelfApp.getInstance());
            new WithdrawBaseLevel(dbWrapper, 5).start();
            SessionCache.sMap.clear();
            Intent burry = new Intent();
            burry.setAction("SHOWSELF_SESSION_EXPIRED_ACTION");
            // setPackage limits delivery to receivers in this app's package.
            burry.setPackage(Utils.getAppPackageName());
            burry.putExtra("skip_to_page", 1);
            burry.putExtra("fromCustomPage", true);
            this.sendBroadcast(burry);
        }
    }

    /**
     * Checks the network and the input, then acts by mode: mode 0 queues an SMS login, mode 1
     * queues a password login, and modes 2 and 3 pass the code to the new-password screen. Every
     * failed check shows a toast and sends nothing.
     */
    public final void submit() {
        if (!Utils.isNetworkAvailable()) {
            Utils.showToastRes(R.string.no_network_connection);
        } else {
            this.phone = IdiomHelper.trimmedText(this.phoneInput);
            this.smsCode = IdiomHelper.trimmedText(this.codeInput);
            this.password = IdiomHelper.trimmedText(this.passwordInput);
            if (TextUtils.isEmpty(this.phone)) {
                Utils.showToast(this.getString(R.string.phone_no_empty_txt));
            } else {
                // Modes 0, 2 and 3 need an SMS code, while mode 1 or any other value goes on. For
                // example, mode 0 with an empty code skips this block and shows the code-empty
                // toast.
                if (this.viewType != 0 && this.viewType != 2 && this.viewType != 3 || !TextUtils.isEmpty(this.smsCode)) {
                    if (this.viewType == 1 && TextUtils.isEmpty(this.password)) {
                        Utils.showToastRes(R.string.login_error_password_empty);
                        return;
                    }

                    this.inputMethodManager.hideSoftInputFromWindow(this.phoneInput.getWindowToken(), 0);
                    // The text shown in the country view, not areaCode, is what gets sent, and it
                    // is copied into areaCode below.
                    String countryCode = this.countryView.getText().toString();
                    if (TextUtils.isEmpty(countryCode)) {
                        Utils.showToastRes(R.string.country_unknown);
                        return;
                    }

                    // A tap while a submit is still pending returns without doing anything.
                    if (!this.submitting) {
                        this.submitting = true;
                        Utils.showProgressDialog(this, this.getString(R.string.loading));
                        this.areaCode = countryCode;
                        // Strips the plus sign, so "+44" is sent as "44".
                        String regionCodeDigits = countryCode.replace("+", "");

                        if (this.viewType == 0) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("phone", this.phone);
                            params.put("random", this.randomCode);
                            params.put("smscode", this.smsCode);
                            params.put("nationCode", regionCodeDigits);
                            // SMS login; its reply reaches refresh as message type 10001.
                            this.addTask(new MapHolder(params, 10001), this, this.handler);
                        } else if (this.viewType == 2) {
                            this.codeInput.setText("");
                            this.submitting = false;
                            Utils.dismissProgressDialog();
                            Intent intent = new Intent();
                            intent.putExtra("phone", this.phone);
                            intent.putExtra("mReSetPin", this.smsCode);
                            intent.putExtra("mResourceId", this.flagResId);
                            intent.putExtra("areaCode", this.areaCode);
                            intent.setClass(this, FindPassEnterNewPasswordActivity.class);
                            this.startActivity(intent);
                        } else if (this.viewType == 1) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("phone", this.phone);
                            params.put("nationCode", regionCodeDigits);
                            params.put("password", this.password);
                            // Password login; its reply reaches refresh as message type 10000.
                            this.addTask(new MapHolder(params, 10000), this);
                        } else if (this.viewType == 3) {
                            Utils.dismissProgressDialog();
                            this.submitting = false;
                            this.codeInput.setText("");
                            Intent intent = new Intent();
                            intent.putExtra("phone", this.phone);
                            intent.putExtra("mPin", this.smsCode);
                            intent.putExtra("mResourceId", this.flagResId);
                            intent.putExtra("areaCode", this.areaCode);
                            intent.setClass(this, FindPassEnterNewPasswordActivity.class);
                            this.startActivityForResult(intent, 100);
                        }

                        return;
                    }

                    return;
                }

                Utils.showToast(this.getString(R.string.sms_code_cant_empty));
            }

        }
    }

    /**
     * Compares the device language with the locale of the loaded resources. When they differ it
     * fetches the resource version with MyPhoneRegVersionCallback; when they match it also passes
     * the current version to MyPhoneRegIndexedVersionCallback.
     */
    public final void checkResources() {
        DefaultResourceProvider resourceProvider = DefaultResourceProvider.getInstance();
        String deviceLanguage = Utils.getLanguage();
        String resourceLocale = resourceProvider.getResourceLocale();
        int resourceVersion;
        if (!deviceLanguage.equals(resourceLocale)) {
            resourceProvider.getRsVersion(this, new MyPhoneRegVersionCallback(this, resourceProvider));
        } else {
            resourceVersion = resourceProvider.getResourceVersion();
            resourceProvider.getRsVersion(this, new MyPhoneRegIndexedVersionCallback(this, resourceVersion, resourceProvider));
        }
    }

    /**
     * Sends an SMS code to the typed number unless a countdown is running, posting to the
     * change-password endpoint in mode 3 and to the general send endpoint otherwise. The reply
     * goes to CallbackDispatcher.
     */
    public final void sendVerificationCode() {
        if (this.phase == 0) {
            if (this.permissionHelper == null) {
                this.permissionHelper = new TaggedHolder(this);
            }

            String[] permissions = this.phase == 0 ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"} : null;
            this.permissionHelper.requestPermissions(permissions, new DispatchCallback(this, 20));
        } else if (!this.countingDown) {
            this.phone = IdiomHelper.trimmedText(this.phoneInput);
            if (TextUtils.isEmpty(this.phone)) {
                Utils.showToastRes(R.string.phone_no_empty_txt);
                // Clearing this keeps focus on the phone field so the user can type the number.
                this.requestInFlight = false;
            } else if (!this.sending) {
                this.sending = true;
                this.requestInFlight = true;
                Utils.showProgressDialog(this, this.getString(R.string.get_pin_loading));
                TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                String countryCode = this.countryView.getText().toString();
                // An empty country text is sent as an empty nation code rather than being refused,
                // unlike in submit.
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = "";
                }

                String regionCodeDigits = countryCode.replace("+", "");
                int method = 1;
                ResponseParser parser = new ResponseParser(method);
                taggedHolder.putStringParam("phone", this.phone);
                taggedHolder.putStringParam("nationCode", regionCodeDigits);
                String url;
                if (this.viewType == 3) {
                    url = HolaApiClient.getInstance().buildApiUrl("users/smscode/for/change/password");
                    new BaseHttpRequest( url, taggedHolder, parser, this).requestMultipartPost(new CallbackDispatcher(this, 21));
                } else {
                    url = String.format(HolaApiClient.getInstance().buildApiUrl("users/smscode/send"));
                    new BaseHttpRequest( url, taggedHolder, parser, this).requestMultipartPost(new CallbackDispatcher(this, 21));
                }
            }

            // This can also still be true from an earlier request, so a repeat tap moves focus
            // too.
            if (this.requestInFlight) {
                this.phoneInput.clearFocus();
                this.codeInput.requestFocus();
            }
        }
    }

    /**
     * Sets the title and shows or hides the rows for the current mode. Mode 1 shows the
     * countryPhone row and hides account and anonymous login, mode 0 does the opposite, and both
     * reset modes relabel the next button as confirm. Mode 2 leaves switchView untouched.
     */
    public final void updateViewForType() {
        if (this.viewType == 1) {
            this.titleView.setText(R.string.login);
            this.findViewById(R.id.countryPhone).setVisibility(View.VISIBLE);
            this.findViewById(R.id.account).setVisibility(View.GONE);
            this.findViewById(R.id.tv_anonymous).setVisibility(View.GONE);
            this.switchView.setText(R.string.text_phone_sms_login);
            this.switchView.setVisibility(View.VISIBLE);
        } else if (this.viewType == 0) {
            this.titleView.setText(R.string.login);
            this.findViewById(R.id.countryPhone).setVisibility(View.GONE);
            this.findViewById(R.id.account).setVisibility(View.VISIBLE);
            this.findViewById(R.id.tv_anonymous).setVisibility(View.VISIBLE);
            this.switchView.setText(R.string.text_sms_phone_login);
        } else if (this.viewType == 2) {
            this.titleView.setText(R.string.reset_password_title);
            this.findViewById(R.id.tv_anonymous).setVisibility(View.GONE);
            this.findViewById(R.id.countryPhone).setVisibility(View.GONE);
            this.nextButton.setText(R.string.confirm);
        } else if (this.viewType == 3) {
            this.titleView.setText(R.string.reset_password_title);
            this.findViewById(R.id.tv_anonymous).setVisibility(View.GONE);
            this.findViewById(R.id.countryPhone).setVisibility(View.GONE);
            this.switchView.setVisibility(View.GONE);
            this.findViewById(R.id.account).setVisibility(View.VISIBLE);
            this.nextButton.setText(R.string.confirm);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Serializable respKey;
        RegionsInfo regionsInfo;
        DispatchTask message;
        // Request 123 is the country chooser that onClick opens; result 111 carries the chosen
        // RegionsInfo under "choosecountry".
        if (requestCode == 123 && resultCode == 111) {
            respKey = intent.getSerializableExtra("choosecountry");
            if (respKey instanceof RegionsInfo) {
                regionsInfo = (RegionsInfo) respKey;
                message = new DispatchTask(this, regionsInfo, 3);
                // Applied 200 ms later through a DispatchTask posted on the country view, not
                // applied directly.
                this.countryView.postDelayed(message, 200L);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // After a successful password change the screen goes back to password login with an
            // empty password field.
            this.viewType = 1;
            this.passwordInput.setText("");
            this.updateViewForType();
        }

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any view is checked.
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.back_btn:
                    // In mode 3, back returns to password login and stops any countdown instead of
                    // closing the screen.
                    if (this.viewType == 3) {
                        this.viewType = 1;
                        this.updateViewForType();
                        if (this.countingDown) {
                            this.countdown = 0;
                            this.updateCountdownText();
                        }

                        return;
                    }

                    this.finish();
                    return;
                case R.id.forget_pwd:
                    // Stops a running countdown before entering mode 3, so the reset flow can send
                    // a new code at once.
                    if (this.countingDown) {
                        this.countdown = 0;
                        this.updateCountdownText();
                    }

                    this.viewType = 3;
                    this.updateViewForType();
                    break;
                case R.id.iv_login_country:
                case R.id.login_down:
                case R.id.tv_login_country:
                    // Request code 123 pairs with the handling in onActivityResult.
                    this.startActivityForResult(new Intent(this, ChooseCountryActivity.class), 123);
                    break;
                case R.id.phone_next_btn:
                    this.submit();
                    break;
                case R.id.tv_contact_cs: {
                    // Asks the server for a casual customer-service session; CallbackDispatcher2
                    // receives the reply together with the URL.
                    Utils.showLoadingDialog(this);
                    TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    String url = BaseHttpRequest.getApiUrl(1, "users/customer/casual");
                    ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                    new BaseHttpRequest(url, taggedHolder, parser, this).requestPost(new CallbackDispatcher2(this, url));
                    break;
                }
                case R.id.tv_get_pin:
                    this.sendVerificationCode();
                    break;
                case R.id.tv_password_login:
                    // Toggles between password and SMS login; any mode other than 1 switches to 1.
                    if (this.viewType == 1) {
                        this.viewType = 0;
                    } else {
                        this.viewType = 1;
                    }

                    this.updateViewForType();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.phone_regist_activity);
        AppUtils.applyTransparentStatusBar(this);
        this.viewType = this.getIntent().getIntExtra("view_type", 0);
        // At startup phase is 0, so this requests location permissions rather than sending a code.
        this.sendVerificationCode();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops queued messages and callbacks so none run after the screen is gone, then releases
        // the handler.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press in mode 3 is caught, and it acts like the back button there; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && this.viewType == 3) {
            if (this.viewType == 3) {
                this.viewType = 1;
                this.updateViewForType();
                if (this.countingDown) {
                    this.countdown = 0;
                    this.updateCountdownText();
                }
            } else {
                this.finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the helper only if sendVerificationCode created it.
        if (this.permissionHelper != null) {
            this.permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Runs the session-expiry check when the screen becomes visible again.
        this.handleSessionExpired();
    }

    /**
     * Receives task results: params[0] is the message type and params[1] the reply map, and a null
     * map is ignored. Type 10000 is password login, 10001 is SMS login and 20019 opens the
     * new-password screen. A zero "statuscode" means success.
     */
    @Override
    public final void refresh(Object... params) {
        // Removes this screen's pending requests before the result is handled.
        RequestQueues.removePending(this);
        int messageType = (int) params[0];
        HashMap<String, Object> resultMap = (HashMap) params[1];
        if (resultMap != null) {
            int statusCode;
            if (messageType == 10000) {
                statusCode = (int) resultMap.get("statuscode");
                if (statusCode != 0) {
                    this.passwordInput.setText("");
                    this.submitting = false;
                    Utils.dismissProgressDialog();
                    // For this status the user gets a dialog offering to reset the password,
                    // handled by ResponseDispatcher, instead of the server's message.
                    if (statusCode == -92023) {
                        Utils.showConfirmDialog(this, "", this.getString(R.string.phone_not_regist), this.getString(R.string.register_dialog_cancel), this.getResources().getColor(R.color.dialogCancelButtonColor), this.getString(R.string.login_error_reset_password), this.getResources().getColor(R.color.dialogSureButtonColor), new ResponseDispatcher(this, 22), true);
                    } else {
                        Utils.showToast((String) resultMap.get("message"));
                    }
                    return;
                }

                // Password login saves the phone as the credential account; of the typed password
                // only the fact that one is used is kept.
                AppSession appSession = AppSession.getDefaultInstance();
                appSession.saveLoginType(0);
                appSession.saveCommonCredentials(this.phone, this.password);
                AppUtils.saveCountryInfo(this.areaCode, this.phone);
                AppUtils.savePhonePassword(this.password);
                ShowSelfApp.getInstance().setAppsFlyerUserId();
                AppSession.getAlternateInstance().logLoginEvent();
                // After the session is saved, checkResources checks the resource version.
                this.checkResources();
            } else if (messageType == 10001) {
                statusCode = (int) resultMap.get("statuscode");
                if (statusCode != 0) {
                    this.submitting = false;
                    Utils.dismissProgressDialog();
                    Utils.showToast((String) resultMap.get("message"));
                    this.codeInput.setText("");
                    return;
                }

                AppSession appSession = AppSession.getDefaultInstance();
                appSession.saveLoginType(0);
                // SMS login passes "mb" + randomCode + smsCode as the credential. For example,
                // 4821 and 123456 give "mb4821123456". The password-login mark is cleared.
                appSession.saveCommonCredentials(this.phone, "mb" + this.randomCode + this.smsCode);
                AppUtils.saveCountryInfo(this.areaCode, this.phone);
                AppUtils.savePhonePassword("");
                ShowSelfApp.getInstance().setAppsFlyerUserId();
                AppSession.getAlternateInstance().logLoginEvent();
                this.checkResources();
            } else if (messageType == 20019) {
                statusCode = (int) resultMap.get("statuscode");
                if (statusCode != 0) {
                    this.codeInput.setText("");
                    this.submitting = false;
                    Utils.dismissProgressDialog();
                    Utils.showToast((String) resultMap.get("message"));
                    return;
                }

                this.codeInput.setText("");
                this.submitting = false;
                Utils.dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("phone", this.phone);
                intent.putExtra("mReSetPin", this.smsCode);
                intent.putExtra("mResourceId", this.flagResId);
                intent.putExtra("areaCode", this.areaCode);
                intent.setClass(this, FindPassEnterNewPasswordActivity.class);
                this.startActivity(intent);
            }

        }
    }
}
