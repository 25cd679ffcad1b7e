/*
 * Shows the server-named share FAQ page in a WebView under a titled frame, or closes at once when
 * no URL is configured.
 */
package com.elbetix.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.base.BaseActivity;

import com.elbetix.R;
import com.elbetix.rsparser.ResourceManager;

/**
 * The questions and rules of the share-earnings programme (opened from MyShareActivity): the web
 * page the server names in its constants ("share.question.h5.url").
 */
public class MyShareQuestionActivity extends BaseActivity {
    public FrameLayout container;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.container = ScreenViews.titledContent(this, getString(R.string.setting_help));
        String url = ResourceManager.getConstantsString("share.question.h5.url");
        // With no URL the screen finishes before any WebView exists, which is why onDestroy checks
        // webView for null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        this.webView = ScreenViews.webView(this);
        // A plain WebViewClient keeps followed links loading inside this view instead of handing
        // them to another app.
        this.webView.setWebViewClient(new WebViewClient());
        this.container.addView(this.webView);
        this.webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            // The view is taken out of the frame before it is destroyed, so the layout holds no
            // dead view.
            this.container.removeView(this.webView);
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
