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
    public final int requestCode;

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
        setContentView(2131493011);
        this.uid = getIntent().getIntExtra("uid", DEFAULT_FLAG);
        ((TextView) findViewById(2131298389)).setText(2131755323);
        ((Button) findViewById(2131296430)).setOnClickListener(this);
        this.passwordIcon = (ImageView) findViewById(2131297119);
        this.passwordIcon.setVisibility(DEFAULT_FLAG);
        this.passwordIcon.setOnClickListener(this);
        this.passwordLayout = (LinearLayout) findViewById(2131297412);
        this.passwordInput = (PwdEditText) findViewById(2131296582);
        this.passwordInput.setOnInputFinishListener(new DispatchCallback(this, 14));
        this.exchangePassFlag = ShowSelfApp.getInstance().getSharedPreferences("userinfo", DEFAULT_FLAG).getInt("exchangePassFlag", DEFAULT_FLAG);
        if (this.exchangePassFlag == 1) {
            this.passwordLayout.setVisibility(DEFAULT_FLAG);
        } else {
            this.passwordLayout.setVisibility(View.GONE);
            this.passwordIcon.setImageResource(2131231442);
            if (ShowSelfApp.getInstance().getSharedPreferences("userinfo", DEFAULT_FLAG).getBoolean("isShow" + this.uid, true)) {
                AppUtils.markShowDismissed(this.uid);
                this.dialog = Utils.showConfirmDialog(this, "", getString(2131756598), getString(2131755639), getResources().getColor(2131099995), getString(2131756539), getResources().getColor(2131100029), new ConvertMoneyCallback(this, 1), 0);
            }
        }
        this.helpIcon = (ImageView) findViewById(2131297178);
        this.helpIcon.setVisibility(DEFAULT_FLAG);
        this.helpIcon.setImageResource(2131231443);
        this.helpIcon.setOnClickListener(this);
        ((ImageView) findViewById(2131297117)).setOnClickListener(this);
        this.moneyText = (TextView) findViewById(2131298457);
        this.diamondText = (TextView) findViewById(2131298456);
        this.listView = (ListView) findViewById(2131297415);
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
        if (!Utils.isFastClick()) {
            switch (view.getId()) {
                case 2131296430:
                    onBackPressed();
                    return;
                default:
                    return;
                case 2131297117:
                    startActivity(new Intent(this, MyExchangeListActivity.class));
                    return;
                case 2131297119:
                    Intent intent = new Intent(this, MyRechangePswdActivity.class);
                    intent.putExtra("exchangePassFlag", this.exchangePassFlag);
                    startActivityForResult(intent, this.requestCode);
                    return;
                case 2131297178:
                    Utils.showTipDialog(this, Utils.getString(2131756232), Utils.getString(2131756231));
                    return;
                case 2131298339:
                    ConvertMoneyInfo convertMoneyInfo = (ConvertMoneyInfo) view.getTag();
                    if (this.diamonds < convertMoneyInfo.getDiamond()) {
                        Utils.showToast(getString(2131755468));
                        return;
                    }
                    if (this.dialog != null) {
                        this.dialog.dismiss();
                    }
                    this.dialog = Utils.showConfirmDialog(this, "", getString(2131756223), getString(2131755639), getResources().getColor(2131099786), getString(2131755785), getResources().getColor(2131099786), new TwoObjectCallback(this, convertMoneyInfo, 5), 0);
                    return;
            }
        }
    }

    public final void refresh(Object... args) {
        Utils.dismissProgress();
        this.initialized = false;
        this.requesting = false;
        RequestQueues.removePending(this);
        int requestId = (Integer) args[0];
        HashMap map = (HashMap) args[1];
        if (map != null) {
            int statusCode = (Integer) map.get("statuscode");
            String message = (String) map.get("message");
            if (requestId != 1008) {
                if (requestId != 20011) {
                    if (requestId == 200054) {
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
                            this.dialog = Utils.showConfirmDialog(this, "", message, Utils.getString(2131756600), getResources().getColor(2131100029), getString(2131755268), getResources().getColor(2131100029), new ConvertMoneyCallback(this, DEFAULT_FLAG), 0);
                            return;
                        } else {
                            this.passwordInput.setText("");
                            Utils.showToast(message);
                            return;
                        }
                    }
                } else {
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
                if (convert != null) {
                    this.convertJson = (JSONArray) convert;
                }
                List convertItems = ConvertMoneyInfo.json2Bean(this.convertJson);
                this.adapter.items = convertItems;
                if (convertItems != null && convertItems.size() > 0) {
                    this.adapter.mode = convertItems.size();
                }
                this.adapter.notifyDataSetChanged();
                refreshBalances();
            }
        }
    }

    public final void refreshBalances() {
        this.moneyText.setText(getString(2131755608) + " " + this.money);
        Drawable drawable = getResources().getDrawable(2131232074);
        drawable.setBounds(DEFAULT_FLAG, DEFAULT_FLAG, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        this.diamondText.setText(getString(2131755607) + " " + this.diamonds);
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == this.requestCode && resultCode == 11) {
            this.exchangePassFlag = 1;
            this.passwordInput.setText("");
            this.passwordLayout.setVisibility(DEFAULT_FLAG);
        }
    }
}
