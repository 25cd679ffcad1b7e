package live;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elbetix.ui.activity.YBWebviewRecharge;

/**
 * The recharge page's links: web links stay in the page; any other scheme (a payment app) is
 * handed to the system, and the page stays when no app takes it.
 */
public final class RechargeWebViewClient extends WebViewClient {
    public final YBWebviewRecharge activity;
    public final int kind;

    public RechargeWebViewClient(YBWebviewRecharge activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
        return true;
    }
}
