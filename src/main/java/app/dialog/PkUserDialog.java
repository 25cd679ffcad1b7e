/*
 * Wraps a full-screen WebView dialog around the PK page for userId. show() runs first and bails
 * out on an empty base URL, so onCreate, which the first successful show triggers, only ever
 * builds a URL from a configured base.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elbetix.R;
import com.elbetix.rsparser.ResourceManager;
import com.showself.utils.Utils;

/**
 * The anchor's own PK page, opened from the PK invite panel: the PK web page
 * (pk.mobile.base.url) for this user, full screen. Without a configured page nothing opens.
 */
public final class PkUserDialog extends Dialog {
    public final int userId;

    public PkUserDialog(Context context, int userId) {
        super(context, R.style.full_dialog_style);
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String baseUrl = ResourceManager.getPKMobileBaseUrl();
        // The separator depends on whether the base already has a query: base "x/pk" with userId 7
        // gives "x/pk?uid=7", while "x/pk?a=1" gives "x/pk?a=1&uid=7".
        String url = baseUrl + (baseUrl.contains("?") ? "&uid=" : "?uid=") + userId;
        webView.loadUrl(Utils.appendCommonParams(url));
    }

    @Override
    public void show() {
        if (TextUtils.isEmpty(ResourceManager.getPKMobileBaseUrl())) {
            return;
        }
        super.show();
    }
}
