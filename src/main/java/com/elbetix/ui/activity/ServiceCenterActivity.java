/*
 * Shows a customer-service web page named by the intent inside the shared titled frame. Back
 * presses step through the page history before the screen closes, and the WebView is released when
 * the screen goes.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.base.BaseActivity;
import app.base.ServiceCenterJsInterface;
import app.base.ServiceCenterWebViewClient;
import app.live.tasks.FullscreenChromeClient;

/**
 * The customer-service page: the web page named by the "url" extra under the "title" extra. The
 * page reaches the app through the "android" script interface (contact service, dial).
 */
public class ServiceCenterActivity extends BaseActivity {
    public FrameLayout webContainer;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CharSequence title = getIntent().getCharSequenceExtra("title");
        this.webContainer = ScreenViews.titledContent(this, title);
        // Shown once the first page has loaded (ServiceCenterWebViewClient).
        this.webContainer.setVisibility(View.INVISIBLE);
        this.webView = ScreenViews.webView(this);
        this.webView.setWebViewClient(new ServiceCenterWebViewClient(this, this));
        this.webView.setWebChromeClient(new FullscreenChromeClient(this, 1));
        this.webView.addJavascriptInterface(new ServiceCenterJsInterface(this, this), "android");
        this.webContainer.addView(this.webView);
        String url = getIntent().getStringExtra("url");
        // The WebView is already attached when an empty URL finishes the screen, so onDestroy
        // still removes and destroys it.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        this.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The system back key and the title bar's back button, which calls onBackPressed, both
        // step back through the page history first.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webContainer.removeView(this.webView);
            this.webView.destroy();
            // Nulled so that a later onBackPressed does not reach the destroyed view.
            this.webView = null;
        }
        super.onDestroy();
    }
}
