/*
 * Hosts a third-party game page in a full-screen WebView and reports the game session to the
 * backend. The constructor builds and configures the WebView and wires in a WebClient in mode 0, a
 * FullscreenChromeClient and a download listener, each given this object so they can reach its
 * activity and callback. startGame posts the user, game and room ids to the start endpoint.
 * endGame posts the same values plus the token, and does nothing until token has been set. onPause
 * and onResume pass lifecycle calls on to the WebView, and WebClient uses showConfirmDialog for
 * in-page prompts.
 */
package app.live.tasks;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;
import com.elbetix.R;
import compat.WebSettingsHelper;
import app.core.CallbackHub;
import app.dialog.TaggedHolder;
import app.telrafen.ui.WebDownloadListener;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

public final class GameWebView {

    public final Activity activity;
    public final OnFinishCallback callback;
    public final int gameId;
    public final int roomId;
    public final int serverId;
    public String startUrl;
    /**
     * Session token; while it is null or empty, endGame returns without sending a request.
     */
    public String token;
    public WebView webView;

    public GameWebView(Activity activity, int gameId, int roomId, int serverId,
                       String url, OnFinishCallback callback) {
        FullscreenChromeClient chromeClient = new FullscreenChromeClient(this, 0);
        this.activity = activity;
        this.gameId = gameId;
        this.roomId = roomId;
        this.serverId = serverId;
        this.callback = callback;
        if (!TextUtils.isEmpty(url) && !url.contains("?")) {
            url = url + "?";
        }
        this.startUrl = url;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Text zoom is fixed at 100 percent, so the system font-size setting does not scale the
        // page.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        int sdkInt = Build.VERSION.SDK_INT;
        // This static call affects every WebView in the process. Remote debugging is on only when
        // the app's FLAG_DEBUGGABLE bit is set.
        WebView.setWebContentsDebuggingEnabled(
                (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // Plain HTTP content is never loaded into a secure page.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Further settings are applied through WebSettingsHelper, and only on API 26 and above.
        if (sdkInt >= 26) {
            WebSettingsHelper.applyOreoSettings(webView.getSettings());
        }
        // MATCH_PARENT on both axes makes the WebView fill whatever container it is added to.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        WebClient client = new WebClient(this, activity, 0);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);

        WebDownloadListener downloadListener = new WebDownloadListener(this, 4);
        webView.setDownloadListener(downloadListener);
    }

    public final void startGame() {
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ShowSelfApp.getInstance();
        params.putIntParam(
                AppUtils.getLoginInfo().getUserId(), "uid");
        params.putIntParam(gameId, "gameId");
        params.putIntParam(roomId, "roomid");
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        String url = BaseHttpRequest.getApiUrl(1, "third/party/game/start");
        BaseHttpRequest req = new BaseHttpRequest(url, params, parser, activity);
        // The response is handled asynchronously by a CallbackDispatcher bound to this instance.
        req.requestMultipartPost(new CallbackDispatcher(this, 9));
    }

    public final void endGame() {
        if (TextUtils.isEmpty(token)) return;
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        ShowSelfApp.getInstance();
        params.putIntParam(
                AppUtils.getLoginInfo().getUserId(), "uid");
        params.putIntParam(gameId, "gameId");
        params.putIntParam(roomId, "roomid");
        params.putStringParam("token", token);
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        String url = BaseHttpRequest.getApiUrl(1, "third/party/game/end");
        BaseHttpRequest req = new BaseHttpRequest(url, params, parser, activity);
        // The end request's response goes to a CallbackHub that gets no reference to this object.
        req.requestMultipartPost(new CallbackHub(6));
    }

    /**
     * Forwards to WebView.onPause / onResume through reflection; failures are
     * ignored.
     */

    public final void onPause() {
        try {
            webView.getClass().getMethod("onPause").invoke(webView);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final void onResume() {
        try {
            webView.getClass().getMethod("onResume").invoke(webView);
            // When the shared networkReady flag is set, the start URL is reloaded once and the
            // flag is cleared. Later resumes do not reload until something sets the flag again.
            if (ShowSelfApp.networkReady) {
                webView.loadUrl(startUrl);
                ShowSelfApp.networkReady = false;
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a two-button dialog with the shared cancel label and both button colors, while the
     * caller chooses the title, message and positive label. The button result goes through a
     * CallbackDispatcher2 bound to the given game.
     */
    public static void showConfirmDialog(GameWebView game, String title, String message,
                                         String positiveButton) {
        Activity a = game.activity;
        String cancel = a.getString(R.string.string_0260);
        int cancelColor = a.getResources().getColor(R.color.color_0089);
        int okColor = a.getResources().getColor(R.color.color_008a);
        CallbackDispatcher2 callback = new CallbackDispatcher2(game, 8);
        Utils.showCustomDialog(
                a, title, message, cancel, cancelColor, positiveButton, okColor,
                callback, true);
    }
}
