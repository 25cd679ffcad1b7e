/*
 * Hosts an activity web page in a full-screen, non-cancelable Dialog, and also starts a
 * single-anchor live push through the Zego engine, using four untyped Object fields for both jobs.
 * The String constructor fills those fields with a channel id and three parsed endpoint URIs. The
 * two show methods replace them with the Activity, Dialog and WebView, which refreshPage later
 * reads back. onPushStateChanged and startSelfPublish cast the same fields to stream, renderer and
 * engine types, so the order of calls decides whether each method's casts succeed.
 */
package app.telrafen.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.AppUtils;
import app.callback3.CallbackDispatcher2;
import app.dialog.DismissListener;
import app.pk2.LoginCallback;
import app.pk2.PkStreamController;
import app.render.gl.CameraRenderer;
import app.state2.AppGlobals;
import callback.ConstantCallback;
import com.elbetix.showself180630.R;
import com.elbetix.ui.activity.HomeActivity;
import com.showself.utils.Utils;
import live.zego.LiveEngineManager;

import im.zego.zegoexpress.constants.ZegoAudioCodecID;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoCDNConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActivityWebDialog implements LoginCallback {
    /**
     * Holds the channel id after the String constructor and the Dialog after either show method,
     * and is cast to CameraRenderer by startSelfPublish.
     */
    public Object dialog;
    /**
     * Cleared by setupWebView for each newly configured page and passed to resetPublish by
     * onPushStateChanged.
     */
    public boolean pageLoaded;
    /**
     * Holds a URI after the String constructor and the WebView after showDialogWithCallback, which
     * is what refreshPage reads. startSelfPublish casts it to LiveEngineManager.
     */
    public Object webView;
    /**
     * Must hold the Activity before setupWebView runs, because the web client is built from it.
     */
    public Object context;
    /**
     * Cast to WebViewChromeClient in setupWebView and to PkStreamController in onPushStateChanged,
     * and overwritten with a LoginCallback by startSelfPublish.
     */
    public Object callback;

    /**
     * TextUtils.isEmpty is true for both null and "", so either input throws before any field is
     * set.
     */
    public ActivityWebDialog(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalArgumentException("channelId is empty.");
        }
        dialog = channelId;
        context = Uri.parse("https://access.line.me/.well-known/openid-configuration");
        webView = Uri.parse("https://api.line.me/");
        callback = Uri.parse("https://access.line.me/oauth2/v2.1/login");
    }

    @Override
    public void onPushStateChanged(int resultCode) {
        // resultCode is not read. callback must be a PkStreamController here, and dialog, context
        // and webView must all hold Strings for the update call, or the casts throw
        // ClassCastException.
        PkStreamController controller = (PkStreamController) callback;
        controller.resetPublish(4, pageLoaded);
        controller.pkLayoutState.update((String) dialog, (String) context, (String) webView);
    }

    public void showDialog(Activity activity, String url, DismissCallback callback) {
        // Stored first because setupWebView casts context to Activity to build the web client.
        context = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_webview, null);
        // Uses the full-screen style, hides the status bar and fills the window in both
        // directions.
        Dialog fullScreenDialog = new Dialog(activity, R.style.full_dialog_style);
        fullScreenDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        fullScreenDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreenDialog.setContentView(view);
        dialog = fullScreenDialog;
        Window window = fullScreenDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        layoutParams.width = com.elbetix.utils.AppUtils.getScreenWidth();
        ((Dialog) dialog).setCancelable(false);
        // Kept only in a local variable, so the webView field is not updated; refreshPage reaches
        // only pages opened through showDialogWithCallback.
        WebView webView = (WebView) view.findViewById(R.id.web_dialog);
        webView.setBackgroundColor(Color.TRANSPARENT);
        setupWebView(webView);
        String formattedUrl = buildUrl(url);
        // Unlike showDialogWithCallback, the built URL passes through Utils.wrapUrl before
        // loading.
        webView.loadUrl(Utils.wrapUrl(formattedUrl));
        ((Dialog) dialog).setOnDismissListener(new DismissListener(callback, 5));
        ((Dialog) dialog).show();
    }

    /**
     * Same dialog setup as showDialog, except that the WebView is stored in the webView field for
     * refreshPage, the URL is loaded unwrapped, and queryParams are handed on once the dialog is
     * showing.
     */
    public void showDialogWithCallback(HomeActivity activity, String url, Object queryParams, CallbackDispatcher2 callback) {
        context = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.common_dialog_webview, null);
        Dialog fullScreenDialog = new Dialog(activity, R.style.full_dialog_style);
        fullScreenDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        fullScreenDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fullScreenDialog.setContentView(view);
        dialog = fullScreenDialog;
        Window window = fullScreenDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        layoutParams.width = com.elbetix.utils.AppUtils.getScreenWidth();
        ((Dialog) dialog).setCancelable(false);
        webView = (WebView) view.findViewById(R.id.web_dialog);
        ((WebView) webView).setBackgroundColor(Color.TRANSPARENT);
        setupWebView((WebView) webView);
        String formattedUrl = buildUrl(url);
        ((WebView) webView).loadUrl(formattedUrl);
        ((Dialog) dialog).setOnDismissListener(new DismissListener(callback, 4));
        ((Dialog) dialog).show();
        Utils.handleQueryParams(queryParams);
    }

    /**
     * Returns "" for null or empty input. Otherwise the activity parameter follows '&activity='
     * when the URL already contains '?' and '?activity=' when it does not, and '&terminal=2'
     * always ends the result.
     */
    public String buildUrl(String originalUrl) {
        if (TextUtils.isEmpty(originalUrl)) {
            return "";
        }
        StringBuilder urlBuilder = com.bef.effectsdk.IdiomHelper.newBuilder(originalUrl, originalUrl.contains("?") ? "&activity=" : "?activity=");
        urlBuilder.append(Utils.getActivityParam());
        urlBuilder.append("&terminal=2");
        return urlBuilder.toString();
    }

    /**
     * Clears pageLoaded for the new page. context must already be an Activity and callback a
     * WebViewChromeClient, or the casts below throw.
     */
    public void setupWebView(WebView webView) {
        pageLoaded = false;
        // The client receives this object and the Activity, so context must already be an
        // Activity.
        webView.setWebViewClient(new DialogWebViewClient(this, (Activity) context));
        webView.setDownloadListener(new WebDownloadListener(this, 0));
        // JavaScript must stay enabled for refreshPage, which calls the page's refresh function
        // through javascript: URLs.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        // Wide viewport plus overview mode lay the page out at its own width and then zoom it out
        // to fit the dialog.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // An HTTPS page will not load HTTP subresources in this WebView.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setWebChromeClient((WebViewChromeClient) callback);
    }

    /**
     * Does nothing unless targetUrl is non-empty, the dialog is showing and the current page URL
     * contains targetUrl. data is inserted verbatim as the script argument, so data "5" runs
     * javascript:refresh(5), and empty data calls refresh() with no argument.
     */
    public void refreshPage(String targetUrl, String data) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        try {
            if (((Dialog) dialog) != null && ((Dialog) dialog).isShowing()) {
                WebView currentWebView = (WebView) webView;
                if (currentWebView != null && currentWebView.getUrl().contains(targetUrl)) {
                    if (TextUtils.isEmpty(data)) {
                        ((WebView) webView).loadUrl("javascript:refresh()");
                    } else {
                        ((WebView) webView).loadUrl("javascript:refresh(" + data + ")");
                    }
                }
            }
        } catch (Exception e10) {
            // Any failure here is printed and swallowed, so the call never throws to the caller.
            // Examples are a wrong type in the dialog or webView field, or a null page URL.
            e10.printStackTrace();
        }
    }

    public void startSelfPublish(LoginCallback callback2) {
        // The LoginCallback replaces whatever callback held before.
        callback = callback2;
        ((CameraRenderer) dialog).previewMode = 0;
        // webView must hold the LiveEngineManager. Without an engine, the method only stores
        // callback and resets the preview mode.
        LiveEngineManager engineManager = (LiveEngineManager) webView;
        if (engineManager.engine != null) {
            AppUtils.logError("推流startPublishSelf");
            UsbManager usbManager = (UsbManager) engineManager.application.getSystemService("usb");
            HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
            Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();
            // The scan stops at the first USB interface of class 1 on any attached device, and the
            // engine is re-checked before each call on it.
            boolean hasUsbHeadset = false;
            outerLoop:
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                UsbDevice usbDevice = iterator.next().getValue();
                if (usbDevice != null) {
                    for (int i = 0; i < usbDevice.getConfigurationCount(); i++) {
                        UsbConfiguration usbConfiguration = usbDevice.getConfiguration(i);
                        if (usbConfiguration != null) {
                            for (int j = 0; j < usbConfiguration.getInterfaceCount(); j++) {
                                UsbInterface usbInterface = usbConfiguration.getInterface(j);
                                // interface class 1 is USB audio
                                if (usbInterface != null && 1 == usbInterface.getInterfaceClass()) {
                                    if (engineManager.engine != null) {
                                        engineManager.engine.enableHeadphoneAEC(true);
                                    }
                                    if (engineManager.engine != null) {
                                        engineManager.engine.enableAEC(true);
                                    }
                                    hasUsbHeadset = true;
                                    break outerLoop;
                                }
                            }
                        }
                    }
                }
            }
            // When no USB audio interface is found, headphone echo cancellation is turned off;
            // general echo cancellation is left as it was.
            if (!hasUsbHeadset && engineManager.engine != null) {
                engineManager.engine.enableHeadphoneAEC(false);
            }
            if (engineManager.engine != null) {
                ZegoAudioConfig audioConfig = new ZegoAudioConfig();
                audioConfig.codecID = ZegoAudioCodecID.getZegoAudioCodecID(2);
                engineManager.engine.setAudioConfig(audioConfig);
            }
            if (engineManager.engine != null) {
                engineManager.engine.enableCamera(true);
            }
            // The room id is "liveroom_" followed by the user id, so user id 42 gives liveroom_42.
            String userId = (String) AppGlobals.billingClient.userId;
            engineManager.loginRoom("liveroom_" + userId, app.log2.AppUtils.getFullVersion(), new ConstantCallback(17));
            ZegoCDNConfig cdnConfig = new ZegoCDNConfig();
            cdnConfig.url = (String) AppGlobals.billingClient.pushUrl;
            // Direct-to-CDN publishing with pushUrl is enabled before the stream starts, and the
            // stream id is the channel name.
            engineManager.engine.enablePublishDirectToCDN(true, cdnConfig);
            String streamId = app.log2.AppUtils.getChannelName();
            engineManager.engine.startPublishingStream(streamId);
            String cdnUrl = (String) AppGlobals.billingClient.pushUrl;
            AppUtils.logError("单主播推流直推cdn模式,pushurl=" + cdnUrl);
        }
    }

    /**
     * Leaves every field null and pageLoaded false; the fields must be filled before any method
     * that casts them is called.
     */
    public ActivityWebDialog() {
    }
}
