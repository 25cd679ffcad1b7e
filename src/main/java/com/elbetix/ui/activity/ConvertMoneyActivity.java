/*
 * Screen for converting diamonds into money. onCreate reads the "uid" extra, shows or hides the
 * exchange password entry based on the stored exchangePassFlag, wires the click handlers, and
 * queues request 1008 to load balances and conversion options. refresh routes results by request
 * id: 1008 fills the balances and option list, 20011 updates the balances, and 200054 handles the
 * password check. Tapping an option checks the diamond balance and then opens a confirmation
 * dialog. The password screen is started for a result, and result code 11 turns the password entry
 * on.
 */
package com.elbetix.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.ConvertMoneyCallback;
import app.callback3.DispatchCallback;
import app.net.MapHolder;
import app.net.RequestQueues;
import app.ui.adapter.MultiTypeAdapter;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.facebook.appevents.codeless.TwoObjectCallback;
import com.elbetix.domain.ConvertMoneyInfo;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PwdEditText;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ConvertMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as 0 for the intent default, the preferences mode, View.VISIBLE, drawable bounds and
     * the keyboard-hide flags.
     */
    public static final int DEFAULT_FLAG = 0;
    public int diamonds;
    public TextView diamondText;
    public ImageView helpIcon;
    public JSONArray convertJson;
    public TextView moneyText;
    public ImageView passwordIcon;
    public PwdEditText passwordInput;
    public LinearLayout passwordLayout;
    public ListView listView;
    public ConfirmDialog dialog;
    public int exchangePassFlag;
    public int uid;
    public int money;
    /**
     * Fixed at 10; used both when starting the password screen and when matching its result in
     * onActivityResult.
     */
    public final int requestCode;

    /**
     * Guards against queuing request 1008 twice; refresh resets it to false on every result.
     */
    public boolean initialized = false;
    public boolean requesting;
    public boolean moneyLoading;
    public MultiTypeAdapter adapter;

    public ConvertMoneyActivity() {
        new ArrayList();
        this.requestCode = 10;
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_money);
        this.uid = getIntent().getIntExtra("uid", DEFAULT_FLAG);
        ((TextView) findViewById(R.id.title_view_0855)).setText(R.string.string_013b);
        ((Button) findViewById(R.id.backBtn)).setOnClickListener(this);
        this.passwordIcon = (ImageView) findViewById(R.id.password_icon);
        // A visibility of 0 equals View.VISIBLE.
        this.passwordIcon.setVisibility(DEFAULT_FLAG);
        this.passwordIcon.setOnClickListener(this);
        this.passwordLayout = (LinearLayout) findViewById(R.id.password_layout);
        this.passwordInput = (PwdEditText) findViewById(R.id.pwd_edit_text);
        this.passwordInput.setOnInputFinishListener(new DispatchCallback(this, 14));
        // Read from the "userinfo" preferences; a value of 1 shows the password entry, and any
        // other value hides it and may show a one-time dialog.
        this.exchangePassFlag = ShowSelfApp.getInstance().getSharedPreferences("userinfo", DEFAULT_FLAG).getInt("exchangePassFlag", DEFAULT_FLAG);
        if (this.exchangePassFlag == 1) {
            this.passwordLayout.setVisibility(DEFAULT_FLAG);
        } else {
            this.passwordLayout.setVisibility(View.GONE);
            this.passwordIcon.setImageResource(R.drawable.drawable_02d2);
            // The key is per uid and defaults to true, so a uid with no stored value gets the
            // dialog; AppUtils.markShowDismissed is called for that uid just before it is shown.
            if (ShowSelfApp.getInstance().getSharedPreferences("userinfo", DEFAULT_FLAG).getBoolean("isShow" + this.uid, true)) {
                AppUtils.markShowDismissed(this.uid);
                this.dialog = Utils.showConfirmDialog(this, "", getString(R.string.string_0636), getString(R.string.string_0277), getResources().getColor(R.color.color_015b), getString(R.string.string_05fb), getResources().getColor(R.color.color_017d), new ConvertMoneyCallback(this, 1), 0);
            }
        }
        this.helpIcon = (ImageView) findViewById(R.id.help_icon);
        this.helpIcon.setVisibility(DEFAULT_FLAG);
        this.helpIcon.setImageResource(R.drawable.drawable_02d3);
        this.helpIcon.setOnClickListener(this);
        ((ImageView) findViewById(R.id.id_035d)).setOnClickListener(this);
        this.moneyText = (TextView) findViewById(R.id.money_text_0899);
        this.diamondText = (TextView) findViewById(R.id.diamond_text);
        this.listView = (ListView) findViewById(R.id.list_view_0487);
        // Mode stays 0 until a 1008 response supplies options; the activity is the listener, so
        // option taps reach onClick with the tv_leftpoint id.
        MultiTypeAdapter convertAdapter = new MultiTypeAdapter(2);
        convertAdapter.mode = 0;
        convertAdapter.context = this;
        convertAdapter.listener = this;
        ImageLoader.getInstance(this);
        this.adapter = convertAdapter;
        this.listView.setAdapter(this.adapter);
        if (!this.initialized) {
            this.initialized = true;
            addTask(new MapHolder(new HashMap(), 1008), this);
        }
    }

    @SuppressLint("NewApi")
    public void onClick(View view) {
        // Clicks that come too quickly after the previous one are dropped entirely.
        if (!Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    return;
                default:
                    return;
                case R.id.id_035d:
                    startActivity(new Intent(this, MyExchangeListActivity.class));
                    return;
                case R.id.password_icon:
                    Intent intent = new Intent(this, MyRechangePswdActivity.class);
                    intent.putExtra("exchangePassFlag", this.exchangePassFlag);
                    startActivityForResult(intent, this.requestCode);
                    return;
                case R.id.help_icon:
                    Utils.showTipDialog(this, Utils.getString(R.string.string_04c8), Utils.getString(R.string.string_04c7));
                    return;
                // The tapped option carries its ConvertMoneyInfo as the view tag. For example,
                // with 50 diamonds and an option costing 100, only a toast appears and no dialog
                // opens.
                case R.id.tv_leftpoint:
                    ConvertMoneyInfo convertMoneyInfo = (ConvertMoneyInfo) view.getTag();
                    if (this.diamonds < convertMoneyInfo.getDiamond()) {
                        Utils.showToast(getString(R.string.string_01cc));
                        return;
                    }
                    // The previous dialog is dismissed before it is replaced, so the field never
                    // loses track of a dialog that is still showing.
                    if (this.dialog != null) {
                        this.dialog.dismiss();
                    }
                    this.dialog = Utils.showConfirmDialog(this, "", getString(R.string.string_04bf), getString(R.string.string_0277), getResources().getColor(R.color.color_008a), getString(R.string.string_0309), getResources().getColor(R.color.color_008a), new TwoObjectCallback(this, convertMoneyInfo, 5), 0);
                    return;
            }
        }
    }

    /**
     * Expects args[0] to be the Integer request id and args[1] a HashMap or null. The progress
     * indicator, the flags and the pending requests are cleared before any branch, so even a null
     * result resets this state.
     */
    public final void refresh(Object... args) {
        Utils.dismissProgress();
        this.initialized = false;
        this.requesting = false;
        RequestQueues.removePending(this);
        int requestId = (Integer) args[0];
        HashMap map = (HashMap) args[1];
        if (map != null) {
            // Every non-null result map is expected to carry an integer "statuscode".
            int statusCode = (Integer) map.get("statuscode");
            String message = (String) map.get("message");
            // Request ids other than 1008, 20011 and 200054 fall through and are ignored.
            if (requestId != 1008) {
                if (requestId != 20011) {
                    if (requestId == 200054) {
                        // A successful password check hides the entry, clears it and closes the
                        // soft keyboard.
                        if (statusCode == 0) {
                            LinearLayout linearLayout = this.passwordLayout;
                            linearLayout.setVisibility(View.GONE);
                            this.passwordInput.setText("");
                            ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.passwordInput.getWindowToken(), DEFAULT_FLAG);
                            return;
                        } else if (statusCode == -94003) {
                            this.passwordInput.setText("");
                            if (this.dialog != null) {
                                this.dialog.dismiss();
                            }
                            this.dialog = Utils.showConfirmDialog(this, "", message, Utils.getString(R.string.string_0638), getResources().getColor(R.color.color_017d), getString(R.string.string_0104), getResources().getColor(R.color.color_017d), new ConvertMoneyCallback(this, DEFAULT_FLAG), 0);
                            return;
                        } else {
                            this.passwordInput.setText("");
                            Utils.showToast(message);
                            return;
                        }
                    }
                } else {
                    // This response uses the key "diamonds", while request 1008 uses "diamond".
                    // The server message is shown whatever the status code.
                    this.moneyLoading = false;
                    if (statusCode == 0) {
                        this.money = ((Integer) map.get("money")).intValue();
                        this.diamonds = ((Integer) map.get("diamonds")).intValue();
                        refreshBalances();
                    }
                    Utils.showMessage(message);
                    return;
                }
            } else if (statusCode == 0) {
                this.money = ((Integer) map.get("money")).intValue();
                this.diamonds = ((Integer) map.get("diamond")).intValue();
                Object convert = map.get("convert");
                // When the response has no "convert" array, the array from the previous 1008
                // response is reused for the list.
                if (convert != null) {
                    this.convertJson = (JSONArray) convert;
                }
                List convertItems = ConvertMoneyInfo.json2Bean(this.convertJson);
                this.adapter.items = convertItems;
                // The mode becomes the option count, for example 3 options give mode 3; an empty
                // or null list leaves the previous mode unchanged.
                if (convertItems != null && convertItems.size() > 0) {
                    this.adapter.mode = convertItems.size();
                }
                this.adapter.notifyDataSetChanged();
                refreshBalances();
            }
        }
    }

    /**
     * Formats each balance as a label, a space and the number, for example the money label
     * followed by " 120".
     */
    public final void refreshBalances() {
        this.moneyText.setText(getString(R.string.string_0258) + " " + this.money);
        Drawable drawable = getResources().getDrawable(R.drawable.drawable_054a);
        drawable.setBounds(DEFAULT_FLAG, DEFAULT_FLAG, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.diamondText.setText(getString(R.string.string_0257) + " " + this.diamonds);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 11 from the password screen switches the flag to 1 in memory and shows an
        // empty password entry; the preference is not written here.
        if (requestCode == this.requestCode && resultCode == 11) {
            this.exchangePassFlag = 1;
            this.passwordInput.setText("");
            this.passwordLayout.setVisibility(DEFAULT_FLAG);
        }
    }
}
