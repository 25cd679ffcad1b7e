/*
 * WebView subclass that, when inflated from a layout, applies one fixed set of settings. These
 * are: hidden scroll bars, JavaScript and DOM storage on, zoom support flagged on with built-in
 * zoom controls off, fixed text scale, a single window, remote debugging in debuggable builds, and
 * a download listener. The one-argument constructor does not call initSettings, so a view built in
 * code keeps default settings until initSettings is called on it.
 */
package com.elbetix.box.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.telrafen.ui.WebDownloadListener;

public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initSettings();
    }

    public final void initSettings() {
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Fixes text zoom at 100 percent so the system font size setting does not rescale page
        // text.
        settings.setTextZoom(100);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setSupportZoom(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        //禁用多窗
        settings.setSupportMultipleWindows(false);
        //可调试版本启用调试功能
        if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // This is a static switch, so it enables debugging for every WebView in the process,
            // not just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // 设置下载监听
        setDownloadListener(new WebDownloadListener(this, 1));
    }
}
