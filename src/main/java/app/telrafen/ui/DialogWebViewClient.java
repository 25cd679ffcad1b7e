/*
 * Keeps the web dialog in step with its WebView: loads, main-frame errors and in-app scheme links
 * close the dialog held by the ActivityWebDialog, and other links load inside the same view. A
 * main-frame HTTP 404, 500 or 403 sets the holder's pageLoaded flag, so the next onPageFinished
 * dismisses the dialog rather than leaving an error page on screen. SSL errors are left to the
 * user: a confirmation dialog built on the activity passes the SslErrorHandler to
 * SslDialogClickListener and SslDialogKeyListener. App-scheme links become an Intent that is
 * routed by its "type" extra.
 */
package app.telrafen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.net.HttpURLConnection;

public final class DialogWebViewClient extends WebViewClient {
  /**
   * Serves as the Context for the SSL confirmation dialog and for starting intents built from
   * app-scheme links.
   */
  public final Activity activity;
  public final ActivityWebDialog holder;

  public DialogWebViewClient(ActivityWebDialog holder, Activity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    // The dialog closes when pageLoaded is set, which onReceivedHttpError does, or when the
    // finished URL is about:blank; an ordinary successful load leaves it open.
    if (holder.pageLoaded || url.contains("about:blank")) {
      ((Dialog) holder.dialog).dismiss();
    }
  }

  public void onReceivedError(WebView view, WebResourceRequest request,WebResourceError error) {
    super.onReceivedError(view, request, error);
    // Only main-frame failures close the dialog; a failing subresource such as an image does not.
    if (view != null && error != null && request != null && request.isForMainFrame()) {
      Utils.log("NotificationDialog h5 ssl error  url--onReceivedError--->>" + view.getUrl() + "--->" + error.toString());
      view.getUrl();
      Dialog dialog = (Dialog) holder.dialog;
      if (dialog != null) {
        dialog.dismiss();
      }
    }

  }

  public void onReceivedHttpError(WebView webView, WebResourceRequest request,WebResourceResponse response) {
    super.onReceivedHttpError(webView, request,response);
    int httpErrorCode = response.getStatusCode();
    // Example: a main-frame 404 sets pageLoaded, while a main-frame 401 or 502, or a 404 on a
    // subresource, leaves it as it was.
    if (request != null && request.isForMainFrame() && (HttpURLConnection.HTTP_NOT_FOUND == httpErrorCode || HttpURLConnection.HTTP_INTERNAL_ERROR == httpErrorCode || HttpURLConnection.HTTP_FORBIDDEN == httpErrorCode)) {
      holder.pageLoaded = true;
    }
  }

  /**
   * super is not called, so the handler is not cancelled by default and stays pending until the
   * user answers the dialog.
   */
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    if (view != null && error != null) {
      Utils.log("NotificationDialog h5 ssl error  url----->>" + view.getUrl() + "--->" + error.toString());
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    builder.setMessage(Utils.getString(R.string.h5_ssl));
    builder.setPositiveButton(Utils.getString(R.string.ok), new SslDialogClickListener(handler, 0));
    builder.setNegativeButton(Utils.getString(R.string.cancel), new SslDialogClickListener(handler, 1));
    // A released back key cancels the handler and closes the dialog, so leaving with back does not
    // leave the request pending.
    builder.setOnKeyListener(new SslDialogKeyListener(handler, 0));
    builder.create().show();
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Context activity = this.activity;
    Intent intent = null;
    // App-scheme URLs never reach the WebView: they are routed, the dialog closes, and true is
    // returned.
    if (AppUtils.isAppScheme(url)) {
      try {
        // If building the intent throws, intent stays null, nothing is launched, and the dialog
        // still closes.
        intent = AppUtils.buildIntentFromUrl(activity, url);
      } catch (Exception e) {
        Utils.log("NotificationDialog buildIntentFromUrl failed url--->>" + url + "--->" + e.getMessage());
        Toast toast = Utils.toast;
        intent = null;
      }
      if (intent != null) {
        String type = intent.getStringExtra("type");
        // "upgrade" opens the upgrade flow, "closedialog" only closes, "pullupposter" posts an
        // event with webUrl when it is non-empty, "pullupgift" posts the gift event, and any other
        // type, including a missing one, starts the intent.
        if ("upgrade".equals(type)) {
          Utils.openUpgrade(activity);
        }else if ("closedialog".equals(type)) {
          // nothing to open; the dialog is closed below
        } else if ("pullupposter".equals(type)){
          String url_dialog_m = intent.getStringExtra("webUrl");
          if (!TextUtils.isEmpty(url_dialog_m)) {
            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.PULL_UP_POSTER, url_dialog_m));
          }
        } else if ("pullupgift".equals(type)){
          EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.PULL_UP_GIFT));
        } else {
          activity.startActivity(intent);
        }
      }
      ((Dialog) holder.dialog).dismiss();
      return true;
    } else {
      // Every other URL loads in this same view, and returning true keeps the system from handing
      // it to another app.
      view.loadUrl(url);
      return true;
    }
  }
}
