/*
 * WebView client for a service-center page that shows a loading indicator while a page loads and
 * reveals the activity's web container once loading finishes. On a certificate error it asks the
 * user through a dialog whether to go on. Navigation is routed by URL: an exit URL closes the
 * activity, app-scheme URLs become intents, http and https links load in the same view, and
 * anything else is handed to the system.
 */
package app.base;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elbetix.R;
import com.elbetix.ui.activity.ServiceCenterActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.telrafen.ui.SslDialogClickListener;
import app.telrafen.ui.SslDialogKeyListener;

public final class ServiceCenterWebViewClient extends WebViewClient {
    public final ServiceCenterActivity progressActivity;
    public final ServiceCenterActivity activity;

    /**
     * Both activities are kept: progressActivity only hosts the loading indicator, while activity
     * supplies strings, the dialog, the web container and startActivity.
     */
    public ServiceCenterWebViewClient(ServiceCenterActivity activity, ServiceCenterActivity progressActivity) {
        super();
        this.activity = activity;
        this.progressActivity = progressActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The indicator opened in onPageStarted is dismissed before the container is made visible,
        // so the finished page is not left covered.
        Utils.dismissLoading();
        activity.webContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Utils.showLoading(progressActivity);
        super.onPageStarted(view, url, favicon);
    }

    //SSL证书校验失败回调
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Utils.log("ServiceCenterActivity h5 ssl error  url----->>" + view.getUrl());
        String message = activity.getString(R.string.certificate_error);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // The same handler goes to both button listeners and the key listener; the integer passed
        // with it is interpreted inside those listener classes.
        DialogInterface.OnClickListener positiveButtonOnClick = new SslDialogClickListener(handler, 12);
        builder.setPositiveButton(activity.getString(R.string.continue_text), positiveButtonOnClick);
        DialogInterface.OnClickListener negativeButtonOnClick = new SslDialogClickListener(handler, 13);
        builder.setNegativeButton(activity.getString(R.string.cancel), negativeButtonOnClick);
        DialogInterface.OnKeyListener listener = new SslDialogKeyListener(handler, 6);
        builder.setOnKeyListener(listener);
        builder.create().show();
    }

    /**
     * Returns true on every path, so the WebView never loads a URL by itself and each accepted URL
     * is loaded or dispatched here. The exit URL is compared case-insensitively, while
     * startPerform is a substring match that consumes the URL with no action.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(url.equalsIgnoreCase("yujia://webview/exit")) {
            activity.finish();
        } else if (url.contains("yujia://startPerform")) {
            return true;
        } else {
            // App-scheme URLs become intents; if building the intent throws or yields null, the
            // navigation is simply dropped.
            if (AppUtils.isAppScheme(url)) {
                Intent intent = null;
                try {
                    intent = AppUtils.buildIntentFromUrl(activity, url);
                } catch (Exception e) {
                    e.getMessage();
                }
                if (intent != null) {
                    activity.startActivity(intent);
                }
            } else if(url.startsWith("http:") || url.startsWith("https:") ) {
                // Web links are loaded into the same view explicitly.
                view.loadUrl(url);
                return true;
            } else {
                // Otherwise allow the OS to handle things like tel, mailto, etc.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.getMessage();
                }
            }
        }
        return true;
    }
}
