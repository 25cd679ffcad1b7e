/*
 * Builds a WebView with JavaScript, DOM storage and a wide viewport, which initView then fills.
 * initView loads the card pack page whose address comes from the server constants. onDestroy
 * destroys the WebView before the fragment's own teardown.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.liveshow.fragment.BaseViewFragment;

import com.elbetix.rsparser.ResourceManager;

/**
 * The user's card pack, opened from the profile page in FragmentContainerActivity: the web page
 * the server names in its constants ("card.pack.h5.url").
 */
public class CardPackFragment extends BaseViewFragment {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createView() {
        this.webView = new WebView(getActivity());
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps followed links loading inside this view.
        this.webView.setWebViewClient(new WebViewClient());
        return this.webView;
    }

    @Override
    public void initView() {
        loadData();
    }

    @Override
    public void loadData() {
        String url = ResourceManager.getConstantsString("card.pack.h5.url");
        // A missing or empty constant leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
            // Clearing the field makes a repeated onDestroy skip destroying the WebView again.
            this.webView = null;
        }
        super.onDestroy();
    }
}
