/*
 * WebView client whose behavior depends on a type fixed at construction. Type 0 sends app-scheme
 * links to activities and loads other URLs in the same view; while the activity pushes a stream,
 * it holds back live-show and usercard links. Other types first deal with two showself URLs, one
 * ignored and one reporting load status, then route the rest the same way. Type 1 also records
 * pageLoaded when a page finishes. SSL errors raise a dialog whose buttons and key listener
 * receive the SslErrorHandler, with listener codes that differ by type.
 */
package app.telrafen.handler;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.telrafen.ui.SslDialogClickListener;
import app.telrafen.ui.SslDialogKeyListener;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ConfirmDialog;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

/**
 * 网页加载监听器
 */
public final class TelraFenWebViewClient extends WebViewClient {

    public final int type;
    public final TelraFenActivity activity;

    public TelraFenWebViewClient(TelraFenActivity activity, int type){
        this.type = type;
        this.activity = activity;
    }

    /**
     * 页面跳转
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (type){
            case 0: {
                try {
                    if (AppUtils.isAppScheme(url)) {
                        Intent intent = null;
                        try {
                            // If building the intent throws, the intent stays null and the link is
                            // consumed without opening anything.
                            intent = AppUtils.buildIntentFromUrl(activity, url);
                        } catch (Exception exp) {
                            exp.getMessage();
                        }
                        if (intent != null) {
                            // While pushing a stream, an intent starts only when the URL is not a
                            // live-show link and contains neither usercard scheme string;
                            // otherwise the link is swallowed.
                            if (activity.isPushStream) {
                                if (!AppUtils.isLiveShowLink(activity, url) && !url.contains("showself://usercard") && !url.contains("beelive://usercard")) {
                                    activity.startActivity(intent);
                                }
                            } else {
                                activity.startActivity(intent);
                            }
                        }
                    } else {
                        view.loadUrl(url);
                    }
                } catch (Exception exp) {
                    exp.getMessage();
                }

            }
            // Returning true for every URL means the WebView never navigates on its own; non-app
            // URLs load only through the explicit loadUrl call.
            return true;
            default:
                try {
                    if (url.startsWith("showself://youxi")) {
                        return true;
                    }else if(url.startsWith("showself://loadstatus")){
                        // A fast repeated tap does nothing. If dalraNex is not loaded and loadTime
                        // is under 600, a confirm dialog opens when the activity is not gone. If
                        // it is not loaded and loadTime is 600 or more, the error dialog opens
                        // instead. Once it is loaded, nothing happens. For example, loadTime 600
                        // while not loaded gives the error dialog.
                        if(!Utils.isFastClick()){
                            if(!activity.dalraNex.isLoaded && activity.dalraNex.loadTime < 600){
                                if(!activity.isActivityGone()){
                                    String bgStr=Utils.getString(R.string.string_04ec);
                                    String sureStr2 =Utils.getString(R.string.string_02ca);
                                    String sure =Utils.getString(R.string.string_02bf);
                                    int color=activity.getResources().getColor(R.color.color_008b);
                                    new ConfirmDialog(activity,null,true).show(0,color,sureStr2,bgStr,null,sure);
                                }
                            }else{
                                if(!activity.dalraNex.isLoaded){
                                    String bgStr=Utils.getString(R.string.string_011f);
                                    activity.showErrorDialog(bgStr);
                                }
                            }
                        }
                        return true;
                    }
                    else {
                        // Remaining URLs are routed as in type 0 but without the stream-pushing
                        // filter, so any app-scheme intent that builds is started.
                        if (AppUtils.isAppScheme(url)) {
                            Intent intent = null;
                            try {
                                intent = AppUtils.buildIntentFromUrl(activity, url);
                            } catch (Exception exp) {
                                exp.getMessage();
                                Toast toast = Utils.toast;
                            }
                            if (intent != null) {
                                activity.startActivity(intent);
                            }
                        } else {
                            view.loadUrl(url);
                        }
                    }
                } catch (Exception exp) {
                    exp.getMessage();
                    Toast toast = Utils.toast;
                }
                return true;
        }
    }

    /**
     * 加载网页成功
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        switch (type){
            case 1: {
                super.onPageFinished(view, url);
                // pageLoaded is set only for type 1, after the base handling; other types just
                // call super.
                activity.pageLoaded = true;
            }
            break;
            default:super.onPageFinished(view, url);
        }
    }

    /**
     * ssl证书错误
     */
    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        switch (type){
            case 0:{
                // The dialog is built only while the activity is neither finishing nor destroyed,
                // and is shown only if isActivityGone is also false.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (null != view) {
                        Utils.log("TelraFenActivity h5 ssl error  url----->>" + view.getUrl());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.string_0359));
                    // The SslErrorHandler goes to both button listeners and the key listener; type
                    // 0 uses codes 16, 17 and 8, while other types use 18, 19 and 9.
                    builder.setPositiveButton(activity.getString(R.string.string_0107), new SslDialogClickListener(handler,16));
                    builder.setNegativeButton(activity.getString(R.string.string_0260), new SslDialogClickListener(handler,17));
                    builder.setOnKeyListener(new SslDialogKeyListener(handler,8));
                    if(!activity.isActivityGone())
                        builder.create().show();
                }
            }
            break;
            default:{
                // This branch also checks activity for null before the lifecycle checks.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (null != view) {
                        Utils.log("TelraFenActivity h5 ssl error  url----->>" + view.getUrl());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.string_0359));
                    builder.setPositiveButton(activity.getString(R.string.string_0107), new SslDialogClickListener(handler,18));
                    builder.setNegativeButton(activity.getString(R.string.string_0260), new SslDialogClickListener(handler,19));
                    builder.setOnKeyListener(new SslDialogKeyListener(handler,9));
                    if(!activity.isActivityGone())
                        builder.create().show();
                }
            }
        }

    }
}
