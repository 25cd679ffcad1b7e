/*
 * Handles a download the WebView would start by viewing its URL through an ACTION_VIEW intent,
 * launched from an activity reached through target. kind tells which type target has and so how
 * that activity is reached; kinds 0 to 4 differ only in that lookup. Any other kind treats target
 * as an HtmlDisplayActivity. There, a URL that contains the recharge notify path is loaded back
 * into the activity's webView, and any other URL goes to the intent.
 */
package app.telrafen.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import app.live.tasks.TelraFenPanel;
import app.live.tasks.GameWebView;

import com.elbetix.box.view.X5WebView;
import com.elbetix.ui.activity.HtmlDisplayActivity;

public final class WebDownloadListener implements DownloadListener {
	/**
	 * Its real class must match kind, or the cast in onDownloadStart throws ClassCastException.
	 */
	public final Object target;
	public final int kind;

	public WebDownloadListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Only url decides what happens; the user agent, content disposition, MIME type and length
		// play no part.
		switch(this.kind) {
			case 0: {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				((Activity) ((ActivityWebDialog) this.target).context).startActivity(intent);
				break;
			}
			case 1: {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				((X5WebView) this.target).getContext().startActivity(intent);
				break;
			}
			case 2: {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				((TelraFenPanel) this.target).activity.startActivity(intent);
				break;
			}
			case 3: {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				((Activity) ((com.android.billingclient.api.StreamStateHolder) this.target).primary).startActivity(intent);
				break;
			}
			case 4: {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				((GameWebView) this.target).activity.startActivity(intent);
				break;
			}
			default: {
				HtmlDisplayActivity activity = (HtmlDisplayActivity) this.target;
				String redirect = "payments.example/recharge/pay/mycard/notify";
				// Example: a URL that contains redirect reloads in the activity's own webView,
				// while an empty URL or any other URL is opened with ACTION_VIEW.
				if (!TextUtils.isEmpty(url) && url.contains(redirect)) {
					activity.webView.loadUrl(url);
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					activity.startActivity(intent);
				}

				break;
			}
		}
	}
}
