/*
 * Completes a recharge order in a WebView. The URL and title come from the intent, and the page
 * loads with JavaScript on, mixed content blocked and text zoom fixed. On API 26 and above, extra
 * settings are applied through WebSettingsHelper, and navigation is handled by
 * RechargeWebViewClient. Pressing back opens a confirm dialog that asks whether to leave the order
 * instead of closing the page.
 */
package com.elbetix.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.elbetix.R;
import com.showself.utils.Utils;

import compat.WebSettingsHelper;

import app.callback3.CallbackDispatcher;

import live.RechargeWebViewClient;

import app.click.ClickHandler;

//充值网页界面
@SuppressLint({"JavascriptInterface"}) public class YBWebviewRecharge extends Activity {
    WebView webView;
    String url;
    String title;
    final ClickHandler backClickListener = new ClickHandler(this, 19);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_recharge);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");

        TextView titleText = findViewById(R.id.titleTv);
        Button backButton = findViewById(R.id.backBtn);
        titleText.setText(title);
        backButton.setOnClickListener(backClickListener);

        this.webView = findViewById(R.id.webView);

        final WebSettings webSettings = webView.getSettings();
        // Pages may not load http content inside https pages.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This branch runs only on Android 8.0 (API 26) and above.
            WebSettingsHelper.applyOreoSettings(webView.getSettings());
        }
        // Zoom is fixed at 100 so the system font scale does not enlarge the page text.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        final String destinationUrl = url;
        webView.setWebViewClient(new RechargeWebViewClient(this,1));
        webView.loadUrl(destinationUrl);
    }

    @SuppressLint("NewApi")
    public void showExitDialog() {
        String destination = getString(R.string.if_exit_the_order);
        Utils.showConfirmDialog(
                this,
                null,
                destination,
                getString(R.string.recharge_pay_exit),
                getResources().getColor(R.color.text_confirm_yellow),
                getString(R.string.recharge_pay_continue),
                getResources().getColor(R.color.text_cancel_blue),
                new CallbackDispatcher(this, 28), true);
    }

    @SuppressLint("MissingSuperCall")
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks whether to leave the order; other key events are passed on to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN&&keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // Returning true consumes the back press, so the default handling does not close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
