/*
 * WebViewClient whose mode picks both the host and the behavior. Progress is shown when a page
 * starts and hidden when it finishes or an HTTP error arrives, and SSL errors open a confirmation
 * dialog on the host activity. URL loads are intercepted. In game mode, marker URLs open
 * confirmation prompts or fire the finish callback. In the default mode, marker URLs finish the
 * activity or post a perform request. In modes 0 and default, other URLs with an app scheme become
 * intents and plain URLs load into the same WebView, while mode 1 loads every URL there. host must
 * match the mode, since each branch casts it to that mode's type.
 */
package app.live.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.telrafen.ui.SslDialogClickListener;
import app.telrafen.ui.SslDialogKeyListener;
import app.callback2.ResponseDispatcher;
import app.dialog.TaggedHolder;
import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.mycard.activity.UserLevelActivity;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

/**
 * WebView client shared by several hosts: {@link #mode} 0 is GameWebView,
 * 1 is UserLevelActivity, any other value is HtmlDisplayActivity.
 */
public final class WebClient extends WebViewClient {

    /** 0 = GameWebView, 1 = UserLevelActivity, other = HtmlDisplayActivity. */
    public final int mode;
    /** The owning GameWebView or activity, depending on the mode. */
    public final Object host;
    /** Activity used to show the progress indicator. */
    public final Context context;

    /**
     * The Activity is stored as a Context. Mode 1 and the default mode cast it back to their own
     * activity type in onPageStarted, so the activity passed must match the mode.
     */
    public WebClient(Object host, Activity context, int mode) {
        this.mode = mode;
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
        switch (mode) {
            case 0:
                Utils.showProgressDialog(context);
                super.onPageStarted(view, pageUrl, favicon);
                return;
            case 1:
                Utils.showProgressDialog((UserLevelActivity) context);
                super.onPageStarted(view, pageUrl, favicon);
                return;
            default:
                Utils.showProgressDialog((HtmlDisplayActivity) context);
                super.onPageStarted(view, pageUrl, favicon);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String pageUrl) {
        switch (mode) {
            case 0:
            // Modes 0 and 1 share one path: call the base method, then hide the progress
            // indicator.
            case 1:
                super.onPageFinished(view, pageUrl);
                Utils.dismissProgressDialog();
                return;
            default:
                super.onPageFinished(view, pageUrl);
                // hide progress, then show the web container
                Utils.dismissProgressDialog();
                // The default mode requires host to be an HtmlDisplayActivity, because its
                // container is made visible here.
                HtmlDisplayActivity activity = (HtmlDisplayActivity) host;
                activity.container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Every mode takes the same path, so an HTTP error response for any resource the page
        // requests hides the progress indicator.
        switch (mode) {
            default:
                super.onReceivedHttpError(view, request, errorResponse);
                Utils.dismissProgressDialog();
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base method is not called, so the load is neither cancelled nor resumed here. The
        // handler goes to the dialog's button and key listeners, each of which cancels the load.
        switch (mode) {
            case 0: {
                String url = view.getUrl();
                // Unlike the other modes, the game mode's log omits the SslError details, and it
                // reads its strings through Utils.getString instead of the activity.
                StringBuilder sb = new StringBuilder();
                sb.append("ThirdGameManager h5 ssl error  url----->>");
                sb.append(url);
                Utils.printLog(sb.toString());
                GameWebView game = (GameWebView) host;
                AlertDialog.Builder builder = new AlertDialog.Builder(game.activity);
                String msg = Utils.getString(R.string.string_0359);
                builder.setMessage(msg);
                // The proceed button, the cancel button and the key listener each wrap the same
                // SslErrorHandler with their own code, and each mode uses a separate set of codes.
                SslDialogClickListener proceed = new SslDialogClickListener(handler, 6);
                builder.setPositiveButton(Utils.getString(R.string.string_0107), proceed);
                SslDialogClickListener cancel = new SslDialogClickListener(handler, 7);
                builder.setNegativeButton(Utils.getString(R.string.string_0260), cancel);
                SslDialogKeyListener keyListener = new SslDialogKeyListener(handler, 3);
                builder.setOnKeyListener(keyListener);
                builder.create().show();
                return;
            }
            case 1: {
                String url = view.getUrl();
                StringBuilder sb = new StringBuilder();
                sb.append("HtmlDisplayActivity h5 ssl error  url----->>");
                sb.append(url);
                sb.append(",证书错误信息：");
                sb.append(error.toString());
                Utils.printLog(sb.toString());
                // Mode 1 casts host to UserLevelActivity and uses it both to build the dialog and
                // to look up its strings.
                UserLevelActivity activity = (UserLevelActivity) host;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.string_0359));
                SslDialogClickListener proceed = new SslDialogClickListener(handler, 8);
                builder.setPositiveButton(activity.getString(R.string.string_0107), proceed);
                SslDialogClickListener cancel = new SslDialogClickListener(handler, 9);
                builder.setNegativeButton(activity.getString(R.string.string_0260), cancel);
                SslDialogKeyListener keyListener = new SslDialogKeyListener(handler, 4);
                builder.setOnKeyListener(keyListener);
                builder.create().show();
                return;
            }
            default: {
                String url = view.getUrl();
                StringBuilder sb = new StringBuilder();
                sb.append("HtmlDisplayActivity h5 ssl error  url----->>");
                sb.append(url);
                sb.append(",证书错误信息：");
                sb.append(error.toString());
                Utils.printLog(sb.toString());
                HtmlDisplayActivity activity = (HtmlDisplayActivity) host;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(activity.getString(R.string.string_0359));
                SslDialogClickListener proceed = new SslDialogClickListener(handler, 10);
                builder.setPositiveButton(activity.getString(R.string.string_0107), proceed);
                SslDialogClickListener cancel = new SslDialogClickListener(handler, 11);
                builder.setNegativeButton(activity.getString(R.string.string_0260), cancel);
                SslDialogKeyListener keyListener = new SslDialogKeyListener(handler, 5);
                builder.setOnKeyListener(keyListener);
                builder.create().show();
                return;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true means the URL was consumed here. Branches that load the URL themselves also return
        // true.
        switch (mode) {
            case 0: {
                GameWebView game = (GameWebView) host;
                Activity a = game.activity;
                // The checks run in order using substring matches, so a URL that carries several
                // markers triggers only the first match: pay, then diamond shortage, then finish.
                if (url.contains("beelive_pay")) {
                    // The pay prompt has an empty title; both prompts go through showConfirmDialog
                    // with their own positive label.
                    String title = "";
                    String msg = Utils.getString(R.string.string_015c);
                    String ok = Utils.getString(R.string.string_0159);
                    GameWebView.showConfirmDialog(game, title, msg, ok);
                } else if (url.contains("beelive_diamond_shortage")) {
                    String title = Utils.getString(R.string.string_02e6);
                    String msg = Utils.getString(R.string.string_0177);
                    String confirm = a.getString(R.string.string_015b);
                    GameWebView.showConfirmDialog(game, title, msg, confirm);
                } else if (url.contains("beelive_finish")) {
                    OnFinishCallback finish = game.callback;
                    // With a null callback, the finish marker is consumed and nothing else
                    // happens.
                    if (finish != null) {
                        finish.callback();
                    }
                } else {
                    boolean schemeOk = AppUtils.isAppScheme(url);
                    if (schemeOk) {
                        // intent stays null if building it throws. Then no activity starts, and
                        // control falls through to return true, so the URL is consumed without
                        // loading.
                        Intent intent = null;
                        try {
                            intent = AppUtils.buildIntentFromUrl(a, url);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        if (intent != null) {
                            a.startActivity(intent);
                            return true;
                        }
                    } else {
                        // A URL without an app scheme loads into the same WebView and is reported
                        // as handled.
                        view.loadUrl(url);
                        return true;
                    }
                }

                // Marker URLs and app-scheme URLs whose intent could not be built all end here,
                // consumed without loading.
                return true;
            }
            case 1: {
                // Mode 1 loads every URL itself in the same WebView, with no marker or scheme
                // checks.
                view.loadUrl(url);
                return true;
            }
            default: {
                HtmlDisplayActivity activity = (HtmlDisplayActivity) host;

                // The exit check is an exact match that ignores case, while the close-dialog check
                // matches the marker anywhere in the URL.
                if (url.equalsIgnoreCase("yujia://webview/exit")
                        || url.contains("beelive://closedialog")) {
                    activity.finish();
                } else if (url.contains("yujia://startPerform")) {
                    int zero = HtmlDisplayActivity.NONE;
                    TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                    // The perform request posts action 20 with the user's id as fuid to the
                    // interaction endpoint. Its response goes to a ResponseDispatcher bound to the
                    // activity, and the page does not navigate.
                    params.putIntParam(20, "action");
                    params.putIntParam(
                            AppUtils.getLoginInfo().getUserId(),
                            "fuid");
                    String apiUrl = BaseHttpRequest.getApiUrl(0, "serv_interact_shall.php");
                    ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                    BaseHttpRequest req = new BaseHttpRequest(apiUrl, params, parser, activity);
                    req.requestMultipartPost(new ResponseDispatcher(activity, 19));
                } else if (url.contains("beelive://apppay/return")
                        || url.contains("beelive://goBackPage")) {
                    activity.finish();
                } else {
                    boolean schemeOk = AppUtils.isAppScheme(url);
                    if (schemeOk) {
                        // Unlike game mode, the intent is started inside the try, so an exception
                        // from building or starting it is caught and the URL is still consumed.
                        try {
                            Intent intent = AppUtils.buildIntentFromUrl(activity, url);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.getMessage();
                            Toast toast = Utils.toast;
                        }
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                }

                // Markers, perform requests and app-scheme URLs all end here, consumed without
                // loading into the WebView.
                return true;
            }
        }
    }
}
