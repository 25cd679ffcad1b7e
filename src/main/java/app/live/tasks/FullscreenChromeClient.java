/*
 * Lets a web page enter and leave fullscreen by swapping views in the WebView's parent. On show,
 * the WebView is removed and the page's custom view takes its place; on hide, the custom view is
 * removed and the WebView is put back. Mode 0 means the host is a GameWebView and any other mode a
 * ServiceCenterActivity. Both branches do the same work on that host's webView field.
 */
package app.live.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.elbetix.ui.activity.ServiceCenterActivity;

public final class FullscreenChromeClient extends WebChromeClient {
    public View customView;
    public CustomViewCallback callback;
    public final int mode;
    public final Object host;

    public FullscreenChromeClient(Object host, int mode) {
        super();
        this.customView = null;
        this.callback = null;
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onHideCustomView() {
        ViewGroup parent;
        switch (this.mode) {
            case 0:
                // Hiding with no custom view shown does nothing. The callback is told first, then
                // the WebView is appended to the parent that held the custom view, not put back at
                // its former index.
                if (this.customView != null) {
                    if (this.callback != null) {
                        this.callback.onCustomViewHidden();
                        this.callback = null;
                    }

                    parent = (ViewGroup) this.customView.getParent();
                    parent.removeView(this.customView);
                    parent.addView(((GameWebView) this.host).webView);
                    this.customView = null;
                }

                break;
            default:
                if (this.customView != null) {
                    if (this.callback != null) {
                        this.callback.onCustomViewHidden();
                        this.callback = null;
                    }

                    parent = (ViewGroup) this.customView.getParent();
                    parent.removeView(this.customView);
                    parent.addView(((ServiceCenterActivity) this.host).webView);
                    this.customView = null;
                }

                break;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        ViewGroup parent;
        switch (this.mode) {
            case 0:
                GameWebView gameWebView = (GameWebView) this.host;
                // If a callback is still held, a show request only reports the old view hidden and
                // clears the callback. The new view is not attached.
                if (this.callback != null) {
                    this.callback.onCustomViewHidden();
                    this.callback = null;
                } else {
                    parent = (ViewGroup) gameWebView.webView.getParent();
                    parent.removeView(gameWebView.webView);
                    parent.addView(view);
                    this.customView = view;
                    this.callback = callback;
                }
                break;

            default:
                ServiceCenterActivity activity = (ServiceCenterActivity)this.host;
                if(this.callback != null) {
                    this.callback.onCustomViewHidden();
                    this.callback = null;
                }
                else {
                    parent = (ViewGroup) activity.webView.getParent();
                    parent.removeView(activity.webView);
                    parent.addView(view);
                    this.customView = view;
                    this.callback = callback;
                }
                break;
        }
    }
}
