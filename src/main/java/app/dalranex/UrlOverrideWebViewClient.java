/*
 * Intercepts every navigation and loads the requested URL into the same WebView, always reporting
 * it as handled.
 */
package app.dalranex;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public final class UrlOverrideWebViewClient extends WebViewClient {
    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri uri = null;
        Objects.toString(webResourceRequest != null ? webResourceRequest.getUrl() : null);
        if (webView == null) {
            // With no WebView there is nothing to load into, but true still stops the default
            // loader.
            return true;
        }
        webView.loadUrl(String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : uri));
        return true;
    }
}
