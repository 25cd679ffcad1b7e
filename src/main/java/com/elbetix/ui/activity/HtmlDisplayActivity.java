/*
 * Displays a web page chosen by intent extras inside a WebView built in code. onCreate normalizes
 * the url extra, sets up an optional full-screen mode, title bar and share button, and configures
 * the WebView. It then either posts the login token to users/login/auto, with the reply going to
 * DispatchCallback code 17, or appends id-check data and loads the page at once. Two EventBus
 * subscribers, registered in onCreate and unregistered in onDestroy, reload the page or call its
 * JavaScript refresh function. The lifecycle methods pause, resume and finally destroy the WebView
 * and clear cookies. onActivityResult answers the file-chooser upload held in uploadCallback.
 */
package com.elbetix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.telrafen.ui.WebDownloadListener;
import app.base.BaseActivity;
import app.base.HtmlChromeClient;
import app.callback3.DispatchCallback;
import app.dialog.TaggedHolder;
import app.live.tasks.WebClient;
import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetNewTokenParser;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.event.NewsRefreshEvent;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import compat.WebSettingsHelper;

import java.lang.reflect.Method;
import java.net.URLDecoder;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HtmlDisplayActivity extends BaseActivity implements View.OnClickListener {
    public static final int NONE = 0;
    public String url;
    public String title;
    public int type;
    public TextView titleView;
    public LinearLayout container;
    public WebView webView;
    /**
     * Self reference, used as the context for the token request.
     */
    public HtmlDisplayActivity activity;
    /**
     * Separator plus parameter name that goes in front of the id-check data. It is chosen from
     * type and from whether url already has a query.
     */
    public String urlParamPrefix;
    public boolean needToken;
    public boolean showShare;
    public TextView shareButton;
    /**
     * Pending file-chooser callback. onActivityResult answers it for request code 1 and then drops
     * it.
     */
    public ValueCallback uploadCallback;
    /**
     * Read from the notitle extra. It switches to full screen with the title bar and status bar
     * view hidden.
     */
    public boolean noTitle = false;
    public com.elbetix.view.ImmersiveStatusBar statusBar;
    public final HtmlChromeClient chromeClient = new HtmlChromeClient(this);

    @Override
    public final void refresh(Object... args) {
    }

    public HtmlDisplayActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.noTitle = this.getIntent().getBooleanExtra("notitle", false);
        // Window features must be requested before setContentView below, or Android throws.
        if (this.noTitle) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        this.setContentView(R.layout.activity_html_display);
        EventBus.getDefault().register(this);
        AppUtils.applyTransparentStatusBar(this);
        this.activity = this;
        this.statusBar = (com.elbetix.view.ImmersiveStatusBar) this.findViewById(R.id.status_bar_06b9);
        this.titleView = (TextView) this.findViewById(R.id.title_view_0855);
        if (this.noTitle) {
            this.findViewById(R.id.top_bar_00d9).setVisibility(View.GONE);
            this.statusBar.setVisibility(View.GONE);
        } else {
            this.title = this.getIntent().getStringExtra("title");

            try {
                // Decodes percent escapes, so "My%20Page" becomes "My Page". A missing or
                // malformed title throws here, and the catch then shows empty text.
                this.title = URLDecoder.decode(this.title, "UTF-8");
            } catch (Exception e) {
                e.getMessage();
                Toast toast = Utils.toast;
                this.title = "";
            }

            this.titleView.setText(this.title);
            this.titleView.setSelected(true);
            if (this.statusBar != null) {
                this.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
                AppUtils.applyActivityStatusBarColor(this, this.statusBar, R.color.color_0009);
            }
        }

        this.url = this.getIntent().getStringExtra("url");
        this.type = this.getIntent().getIntExtra("type", 0);
        if (this.url != null && !this.url.startsWith("http:") && !this.url.startsWith("https:") && !this.url.startsWith("www.")) {
            try {
                this.url = Utils.decodeUrl(this.url);
            } catch (Exception e) {
                this.url = "";
            }
        }

        if (this.url == null) {
            this.url = "";
        } else if (this.url.startsWith("www.")) {
            this.url = "https://" + this.url;
        }

        this.getIntent().getIntExtra("currentType", 0);
        this.needToken = this.getIntent().getBooleanExtra("needToken", true);
        // Type 2 uses the activity parameter and every other type uses idCheckData. The separator
        // is & when url already holds a ?, so a url ending in ?a=1 gets &idCheckData= and one
        // without a query gets ?idCheckData=.
        if (this.type == 2) {
            this.urlParamPrefix = "?activity=";
            if (this.url.contains("?")) {
                this.urlParamPrefix = "&activity=";
            }
        } else {
            this.urlParamPrefix = "?idCheckData=";
            if (this.url.contains("?")) {
                this.urlParamPrefix = "&idCheckData=";
            }
        }

        this.showShare = this.getIntent().getBooleanExtra("showShare", false);
        this.shareButton = (TextView) this.findViewById(R.id.title_right);
        // The share button appears only when requested. It is sized to a 19dp square with a 24dp
        // right margin, and its taps go to onClick.
        if (this.showShare) {
            this.shareButton.setVisibility(View.VISIBLE);
            this.shareButton.setBackgroundResource(R.drawable.drawable_0247);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.shareButton.getLayoutParams();
            layoutParams.width = AppUtils.dpToPxDefault(19.0F);
            layoutParams.height = AppUtils.dpToPxDefault(19.0F);
            layoutParams.rightMargin = AppUtils.dpToPxDefault(24.0F);
            this.shareButton.setOnClickListener(this);
        }

        // Hardware acceleration is set on the window before the WebView is created.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.webView = new WebView(this);
        WebClient webClient = new WebClient(this, this, 2);
        this.webView.setWebViewClient(webClient);
        WebDownloadListener downloadListener = new WebDownloadListener(this, 5);
        this.webView.setDownloadListener(downloadListener);
        // JavaScript must stay enabled for the refresh calls that refreshNews sends into the page.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Text zoom is fixed at 100 percent, so the system font size does not rescale page text.
        // Wide viewport plus overview mode fit wide pages to the screen width.
        this.webView.getSettings().setTextZoom(100);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        int sdkInt = Build.VERSION.SDK_INT;
        // Remote debugging of page content is on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // An HTTPS page may not load any HTTP subresources.
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // API level 26 and above also get the helper's extra settings.
        if (sdkInt >= 26) {
            WebSettingsHelper.applyOreoSettings(this.webView.getSettings());
        }

        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container = (LinearLayout) this.findViewById(R.id.container_068a);
        this.container.addView(this.webView);
        Button backButton = (Button) this.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        // needToken defaults to true. In that case the page is not loaded here; instead the stored
        // login token is posted as a multipart request.
        if (this.needToken) {
            TaggedHolder requestParams = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            requestParams.putStringParam("loginToken", AppUtils.getLoginInfo().getLoginToken());
            GetNewTokenParser parser = new GetNewTokenParser();
            String requestUrl = BaseHttpRequest.getApiUrl(1, "users/login/auto");
            (new BaseHttpRequest(requestUrl, requestParams, parser, this.activity)).requestMultipartPost(new DispatchCallback(this, 17));
        } else {
            // For type 0 and a url without a query, this appends ?idCheckData= followed by
            // Utils.getIdCheckData(), and the whole url then passes through Utils.processUrl.
            this.url += this.urlParamPrefix + Utils.getIdCheckData();
            this.url = Utils.processUrl(this.url);
            int channelId = this.getIntent().getIntExtra("channelId", -1);
            // -1 is the default and means no channel. Any other value is appended with &, after
            // the id-check parameter already began a query.
            if (channelId != -1) {
                this.url = this.url + "&channelId=" + channelId;
            }

            this.webView.loadUrl(this.url);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void handleNews(NewsClickEvent event) {
        // webView is null after onDestroy, so events arriving late are ignored.
        if (event != null && event.getType() == NewsClickEvent.Type.REFERSH_WEBVIEW && this.webView != null) {
            this.webView.reload();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. The Uri is null when the user cancels or no data comes
        // back, and the callback is cleared afterwards so the next upload starts fresh.
        if (requestCode == 1 && this.uploadCallback != null) {
            Uri uri = null;
            uri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : uri;
            this.uploadCallback.onReceiveValue(uri);
            this.uploadCallback = null;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // After finish, control falls through to default and leaves the switch.
                this.finish();
            default:
                break;
            case R.id.title_right:
                // isFastDoubleClick filters rapid repeat taps before the service center opens.
                if (!Utils.isFastDoubleClick()) {
                    MultiTaskHandler.getInstance().openServiceCenter(this);
                }
        }

    }

    @Override
    public final void onDestroy() {
        // Unregistering first stops further event delivery to this instance before the WebView is
        // torn down.
        EventBus.getDefault().unregister(this);
        // The WebView is detached from its container before destroy, and the field is nulled so
        // the subscribers skip it.
        this.webView.removeAllViews();
        this.container.removeAllViews();
        this.webView.destroy();
        this.webView = null;
        super.onDestroy();
        // After teardown, all cookies held by CookieManager are removed, so a later WebView starts
        // without cookies from this page.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
    }

    @Override
    public final void onPause() {
        // pause the WebView through reflection
        try {
            // WebView's public onPause is looked up reflectively and invoked. Any failure is
            // swallowed, and the activity still pauses.
            Method pauseMethod = this.webView.getClass().getMethod("onPause");
            pauseMethod.invoke(this.webView);
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }

        super.onPause();
    }

    @Override
    public final void onResume() {
        // resume the WebView through reflection
        try {
            // Counterpart of onPause: resumes the WebView reflectively and swallows any failure.
            Method resumeMethod = this.webView.getClass().getMethod("onResume");
            resumeMethod.invoke(this.webView);
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }

        super.onResume();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void refreshNews(NewsRefreshEvent event) {
        JSONObject json = event.getJobj();
        if (json != null) {
            try {
                // optString returns "" for a missing key, and every url contains "", so an event
                // without h5url matches whatever page is shown.
                String h5Url = json.optString("h5url");
                String extraInfo = json.optString("extraInfo");
                // Acts only while the WebView is visible and its url contains h5url. If no page
                // has loaded, getUrl is null and the catch below absorbs the exception.
                if (this.webView != null && this.webView.isShown() && this.webView.getUrl().contains(h5Url)) {
                    // Without extraInfo, the page's refresh() is called with no argument.
                    // Otherwise the converted value is passed as its single argument.
                    if (TextUtils.isEmpty(extraInfo)) {
                        this.webView.loadUrl("javascript:refresh()");
                    } else {
                        this.webView.evaluateJavascript("refresh(" + toScriptArgument(extraInfo) + ")", null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static String toScriptArgument(String value) {
        try {
            JSONTokener tokener = new JSONTokener(value.trim());
            Object parsed = tokener.nextValue();
            // The parsed value is kept only if the whole trimmed text was one object, array,
            // number or boolean. So {"a":1} passes as is, "1.50" becomes 1.5 and "true" becomes
            // true. Text such as hello, null or "1 2" (something left over after the first value)
            // goes to JSONObject.quote. That wraps it as an escaped string literal like "hello",
            // so it reaches the page as one string argument.
            if (!tokener.more() && (parsed instanceof JSONObject || parsed instanceof JSONArray
                    || parsed instanceof Number || parsed instanceof Boolean)) {
                return parsed.toString();
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        return JSONObject.quote(value);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are reapplied whenever the window regains focus in no-title mode,
        // since the bars can reappear while another window has focus. Sticky mode lets a swipe
        // show the bars briefly before they hide again.
        if (hasFocus && this.noTitle) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }
}
