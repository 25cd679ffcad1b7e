/*
 * Hosts the user level screen and prepares the pieces it needs: page URLs, web views and a fresh
 * login token. onCreate reads the star and wealth URLs and the needToken flag from the intent, and
 * sets up the title bar and back button. It then posts the stored login token to the auto-login
 * endpoint, and the reply goes to a CallbackDispatcher2 bound to this activity. buildUrl adds the
 * id-check data to an address and stores the separator it chose on the activity. createWebView
 * returns a full-size WebView, already loading its URL, for use as a pager page.
 */
package com.elbetix.mycard.activity;

import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetNewTokenParser;
import com.elbetix.mycard.view.UserCardSubTab;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

import compat.WebSettingsHelper;

import app.callback3.CallbackDispatcher2;

import java.util.ArrayList;

import app.live.tasks.MessageDispatcher;
import app.live.tasks.WebClient;

import app.base.BaseActivity;

import app.dialog.TaggedHolder;

public class UserLevelActivity extends BaseActivity implements View.OnClickListener {
    public ImmersiveStatusBar statusBar;
    public UserCardSubTab cardSubTab; // 主要卡 与 vip卡的tab
    public ViewPager viewPager;
    public final ArrayList<String> pageTitles = new ArrayList<>();
    public final ArrayList<WebView> pageViews = new ArrayList<>();
    public boolean needToken; //判断是否需要刷新idCheck
    public String checkDataSeparator;
    public String starUrl; // 超星
    public String wealthUrl; // 巨神
    public final MessageDispatcher requestListener = new MessageDispatcher(this, 7);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_grade_layout);
        AppUtils.applyTransparentStatusBar(this);

        // Defaults to true when the caller sends no needToken extra.
        needToken = getIntent().getBooleanExtra("needToken", true);
        starUrl = getIntent().getStringExtra("star_url");
        wealthUrl = getIntent().getStringExtra("wealth_url");

        statusBar = findViewById(R.id.status_bar);
        if (statusBar != null) {
            findViewById(R.id.title_bar).setBackgroundColor(Color.WHITE);
            AppUtils.applyActivityStatusBarColor(this, statusBar, R.color.main_title_color);
        }
        TextView title = findViewById(R.id.m_title);
        title.setText(R.string.user_grade_level);
        findViewById(R.id.iv_back).setOnClickListener(this);

        cardSubTab = findViewById(R.id.tab_switch);
        viewPager = findViewById(R.id.viewpager);

        // 不携带checkData+旧token 请求getNewToken
        TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        holder.putStringParam("loginToken", AppUtils.getLoginInfo().getLoginToken());
        GetNewTokenParser parser = new GetNewTokenParser();
        // Builds the auto-login endpoint from API base index 1 and the relative path.
        String url = BaseHttpRequest.getApiUrl(1, "users/login/auto");
        BaseHttpRequest request = new BaseHttpRequest(url, holder, parser, this);
        // Sent as a multipart POST; the parsed reply is handled through the dispatcher, not in
        // this method.
        request.requestMultipartPost(new CallbackDispatcher2(this, 13));
    }

    @Override
    public void onClick(View v) {
        // Ignores a second tap that comes too soon after the first, so back cannot run finish
        // twice.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Static but tied to one activity: it writes t.checkDataSeparator and reads the channelId
     * extra from t's intent. A null or empty url returns "" and leaves the separator as it was.
     */
    public static String buildUrl(UserLevelActivity t, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("www.")) {
            url = "https://" + url;
        }
        t.checkDataSeparator = "?idCheckData=";

        if (url.contains("?")) {
            t.checkDataSeparator = "&idCheckData=";
        }

        StringBuilder builder = IdiomHelper.newBuilder(url);
        builder.append(t.checkDataSeparator);
        builder.append(Utils.getIdCheckData());
        String signedUrl = Utils.encodeUrl(builder.toString());
        // channelId is appended after encodeUrl has run, so it is not encoded. A value of 5 adds
        // "&channelId=5"; a missing extra gives -1 and nothing is added.
        int channelId = t.getIntent().getIntExtra("channelId", -1);
        if (channelId != -1) {
            return signedUrl + "&channelId=" + channelId;
        }
        return signedUrl;
    }

    public final WebView createWebView(String url) {
        WebView webView = new WebView(UserLevelActivity.this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Sets hardware acceleration on the whole window, not just this view, and repeats on every
        // call.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // A fixed text zoom of 100 keeps page text at 100% whatever the system font scale is.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //支持双击缩放
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this opens pages zoomed out so their full width fits
        // the view.
        webView.getSettings().setLoadWithOverviewMode(true);

        int currentApiVersion = Build.VERSION.SDK_INT;
        // A static, process-wide switch: remote debugging of every WebView is on only in builds
        // marked debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Pages loaded over HTTPS may not load HTTP sub-resources.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            WebSettingsHelper.applyOreoSettings(webView.getSettings());
        }

        webView.loadUrl(url);
        WebClient client = new WebClient(this, UserLevelActivity.this, 1);
        webView.setWebViewClient(client);
        return webView;
    }


    /**
     * Does nothing here; this screen uses no refresh data.
     */
    @Override
    public final void refresh(Object... params) {
    }
}
