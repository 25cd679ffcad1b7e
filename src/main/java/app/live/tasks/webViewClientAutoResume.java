package app.live.tasks;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The room panel's banner page: links open in the banner itself, and the page is resumed
 * (its timers restarted) once it has loaded.
 */
public final class webViewClientAutoResume extends WebViewClient {
    public final TelraFenPanel panel;
    public final int kind;

    public webViewClientAutoResume(TelraFenPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.onResume();
        view.resumeTimers();
    }
}
