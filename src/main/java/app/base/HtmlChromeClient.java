/*
 * Lets the WebView in HtmlDisplayActivity show fullscreen custom views by swapping the WebView and
 * the custom view inside the WebView's parent. It also starts a file picker for web upload
 * requests. customView and customViewCallback hold the view being shown and its callback. While a
 * custom view is up the WebView is detached from its parent, and hiding restores it.
 */
package app.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.elbetix.ui.activity.HtmlDisplayActivity;

public final class HtmlChromeClient extends WebChromeClient {
    public final HtmlDisplayActivity activity;
    public View customView = null;
    public WebChromeClient.CustomViewCallback customViewCallback = null;

    public HtmlChromeClient(HtmlDisplayActivity htmlDisplayActivity) {
        this.activity = htmlDisplayActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final void onHideCustomView() {
        // This does nothing unless a custom view is shown. The custom view's parent is taken to be
        // the container the WebView came from, so the WebView goes back to the same place.
        if (customView != null) {
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }

            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);
            parent.addView(activity.webView);
            customView = null;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        // Any earlier callback is told its view was hidden before the new one is stored, so no
        // callback is left waiting.
        CustomViewCallback customViewCallback2 = this.customViewCallback;
        if (customViewCallback2 != null) {
            customViewCallback2.onCustomViewHidden();
            this.customViewCallback = null;
        }
        // A custom view already shown gives its place back to the WebView first.
        onHideCustomView();

        HtmlDisplayActivity activity = this.activity;
        ViewGroup parent = (ViewGroup) activity.webView.getParent();
        parent.removeView(activity.webView);
        parent.addView(view);

        customView = view;
        this.customViewCallback = customViewCallback;
    }

    /**
     * Stores the callback on the activity and starts an image-only chooser with request code 1, so
     * the pick comes back to the activity's onActivityResult under that code.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        HtmlDisplayActivity activity = this.activity;
        activity.uploadCallback = valueCallback;

        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");

        Intent chooser = Intent.createChooser(intent, "File Chooser");
        activity.startActivityForResult(chooser, 1);
    }

    /**
     * Unlike the other two overloads, this one offers any file type and does not use acceptType.
     */
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        HtmlDisplayActivity activity = this.activity;
        activity.uploadCallback = valueCallback;

        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");

        Intent chooser = Intent.createChooser(intent, "File Browser");
        activity.startActivityForResult(chooser, 1);
    }

    /**
     * Behaves like the one-argument form: the chooser is image-only, and acceptType and capture
     * are not used.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        HtmlDisplayActivity activity = this.activity;
        activity.uploadCallback = valueCallback;

        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");

        Intent chooser = Intent.createChooser(intent, "File Chooser");
        activity.startActivityForResult(chooser, 1);
    }
}
