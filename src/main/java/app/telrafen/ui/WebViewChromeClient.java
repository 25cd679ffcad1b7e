/*
 * Reacts to WebView progress and title callbacks for one of several owners chosen by mode. Mode 1
 * casts target to StreamStateHolder and drives its progress bar and flag. Mode 0 casts it to
 * ActivityWebDialog and sets pageLoaded. Mode 2 casts it to PullToRefreshWebView and resets its
 * refresh state when loading finishes. A callback with no branch for its mode only calls the base
 * class.
 */
package app.telrafen.ui;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OverscrollState;

public final class WebViewChromeClient extends WebChromeClient {
    public final Object target;
    public final int mode;

    public WebViewChromeClient(Object owner, int mode) {
        super();
        this.mode=mode;
        this.target = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        switch (mode) {
            case 1:
                com.android.billingclient.api.StreamStateHolder o = (com.android.billingclient.api.StreamStateHolder) target;
                super.onProgressChanged(view, newProgress);
                // At 100 or more the bar is hidden; below that it is shown and mirrors the value,
                // e.g. 40 sets progress 40.
                if (newProgress >= 100) {
                    ((ProgressBar) o.secondary).setVisibility(View.GONE);
                } else {
                    ((ProgressBar) o.secondary).setVisibility(View.VISIBLE);
                    ((ProgressBar) o.secondary).setProgress(newProgress);
                }
                break;
            case 2:
                // Only an exact 100 triggers the reset, and super is never called for this mode;
                // setState runs just when p.h() returns true.
                if (newProgress == 100) {
                    PullToRefreshBase p = (PullToRefreshWebView) target;
                    if (p.h()) {
                        p.setState(OverscrollState.RESET, new boolean[0]);
                    }
                }
                break;
            default:
                super.onProgressChanged(view, newProgress);
                break;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        switch (mode) {
            case 1:
                super.onReceivedTitle(view, title);
                // The check runs only below Android M (API 23). A title containing any of the six
                // listed substrings, such as "Not Found 404", sets the flag.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("403") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        ((com.android.billingclient.api.StreamStateHolder) target).flag = true;
                    }
                }
                break;
            case 0:
                super.onReceivedTitle(view, title);
                // Same substring test as mode 1, but it sets pageLoaded on the ActivityWebDialog
                // owner.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("403") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                        ((ActivityWebDialog)target).pageLoaded = true;
                    }
                }
                break;
            default:
                super.onReceivedTitle(view, title);
                break;
        }
    }
}
