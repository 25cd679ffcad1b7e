/*
 * Drives a WebView shown inside a dialog, through a shared holder: its secondary view is the
 * progress bar, its quaternary object is the dialog, and its flag marks a failed status. The bar
 * is shown on page start and hidden on finish. The dialog closes on main-frame errors and on
 * app-scheme links, and also on finish when the flag is set or the url is about:blank. SSL errors
 * are put to the user in an alert.
 */
package app.live.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.telrafen.ui.SslDialogClickListener;
import app.telrafen.ui.SslDialogKeyListener;
import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import com.android.billingclient.api.StreamStateHolder;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

public final class DialogWebViewClient extends WebViewClient {

    public final StreamStateHolder dialogHolder;
    public final Activity activity;

    public DialogWebViewClient(StreamStateHolder dialogHolder, Activity activity) {
        this.dialogHolder = dialogHolder;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((ProgressBar) this.dialogHolder.secondary).setVisibility(View.GONE);
        // The flag is set by onReceivedHttpError for status 404, 500 or 403, so a page that
        // finishes after such a status closes the dialog.
        if (this.dialogHolder.flag || url.contains("about:blank")) {
            ((Dialog) this.dialogHolder.quaternary).dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        ((ProgressBar) this.dialogHolder.secondary).setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (view == null) {
            return;
        }
        // Errors from subresources such as images or scripts are ignored. A null request counts as
        // a main-frame error.
        if (error == null || (request != null && !request.isForMainFrame())) {
            return;
        }
        app.base.AppUtils.logError("NotificationDialog h5 ssl error  url--onReceivedError--->>" + view.getUrl() + "--->" + error.toString());
        Dialog dialog = (Dialog) dialogHolder.quaternary;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null && !request.isForMainFrame()) {
            return;
        }
        int statusCode = errorResponse.getStatusCode();
        // Only these three statuses set the flag. With a non-null view, any other error status
        // still reaches the dismiss below.
        if (404 == statusCode || 500 == statusCode || 403 == statusCode) {
            this.dialogHolder.flag = true;
        }
        if (view == null) {
            return;
        }
        app.base.AppUtils.logError("NotificationDialog h5 ssl error  url--onReceivedError--->>" + view.getUrl());
        Dialog dialog = (Dialog) dialogHolder.quaternary;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (webView != null && sslError != null) {
            app.base.AppUtils.logError("NotificationDialog h5 ssl error  url----->>" + webView.getUrl() + "--->" + sslError.toString());
        }
        // The handler is not answered here. It goes to the button and key listeners, so the load's
        // outcome rests on how the user leaves this alert.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(Utils.getString(R.string.string_0359));
        builder.setPositiveButton(Utils.getString(R.string.string_0107), new SslDialogClickListener(sslErrorHandler, 4));
        builder.setNegativeButton(Utils.getString(R.string.string_0260), new SslDialogClickListener(sslErrorHandler, 5));
        builder.setOnKeyListener(new SslDialogKeyListener(sslErrorHandler, 2));
        builder.create().show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Context context = this.activity;
        // Non-app urls load in this same WebView. Returning true tells WebView that the load was
        // handled here.
        if (!AppUtils.isAppScheme(url)) {
            view.loadUrl(url);
            return true;
        }

        Intent intent = null;
        try {
            intent = AppUtils.buildIntentFromUrl(context, url);
        } catch (Exception e) {
            e.getMessage();
        }
        // The "type" extra picks the action. "upgrade" goes to the upgrade path, "closedialog"
        // only closes, "pullupposter" posts its non-empty webUrl, "pullupgift" posts a gift event,
        // and any other type starts the intent. A null intent, including one whose building threw,
        // just closes.
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if ("upgrade".equals(type)) {
                Utils.gotoUpgrade(context);
            } else if (!"closedialog".equals(type)) {
                if ("pullupposter".equals(type)) {
                    String handle = intent.getStringExtra("webUrl");
                    if (!TextUtils.isEmpty(handle)) {
                        EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.PULL_UP_POSTER, handle));
                    }
                } else if ("pullupgift".equals(type)) {
                    EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.PULL_UP_GIFT));
                } else {
                    context.startActivity(intent);
                }
            }
        }
        ((Dialog) this.dialogHolder.quaternary).dismiss();
        return true;
    }
}
