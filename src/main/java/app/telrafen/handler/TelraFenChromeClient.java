/*
 * Handles full-screen custom views from web content by swapping a web view out of its parent for
 * the supplied view and back again. Type 0 works on the activity's rootWebView and every other
 * type on its webView; otherwise the branches are alike. customView and customViewCallback keep
 * the swapped-in view and its callback between the show and hide calls. onHideCustomView restores
 * the web view only after a show call has stored a view.
 */
package app.telrafen.handler;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.showself.ui.show.TelraFenActivity;

public final class TelraFenChromeClient extends WebChromeClient {

    public View customView = null;
    public WebChromeClient.CustomViewCallback customViewCallback = null;
    public final int type;
    public final TelraFenActivity activity;

    public TelraFenChromeClient(TelraFenActivity activity, int type){
        super();
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback callback) {
        // If a callback is still stored from an earlier show, this call only hides and clears that
        // callback; the new view is not shown and its callback is not kept, so a further show call
        // is needed to perform the swap.
        switch (type){
            case 0: {
                if (null != customViewCallback) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                } else {
                    // The web view must already have a ViewGroup parent; the custom view is
                    // appended at the end of that parent, not placed at the web view's former
                    // index.
                    ViewGroup parent = (ViewGroup) activity.rootWebView.getParent();
                    parent.removeView(activity.rootWebView);
                    parent.addView(view);
                    customView = view;
                    customViewCallback = callback;
                }
            }
            break;
            default: {
                if (null != customViewCallback) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                } else {
                    ViewGroup parent = (ViewGroup) activity.webView.getParent();
                    parent.removeView(activity.webView);
                    parent.addView(view);
                    customView = view;
                    customViewCallback = callback;
                }
            }
        }

    }

    @Override
    public final void onHideCustomView() {
        switch (type){
            case 0:{
                // Without a stored customView nothing is restored, even when a callback is still
                // held.
                if (customView != null) {
                    if (null != customViewCallback) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                    // The web view is re-added to whatever parent the custom view has at this
                    // point, appended at the end.
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(activity.rootWebView);
                    // Clearing customView turns a repeated hide call into a no-op.
                    customView = null;
                }
            }
            break;
            default:{
                if (customView != null) {
                    if (null != customViewCallback) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(activity.webView);
                    customView = null;
                }
            }
        }
    }
}
