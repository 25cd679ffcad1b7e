package web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Download links of a web view open in the browser.
 * Kind 1: the PK web view of the live room activity (target).
 */
public final class WebDownloadListener implements DownloadListener {
    public final Object target;
    public final int kind;

    public WebDownloadListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        switch (kind) {
            case 1: {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ((Activity) target).startActivity(intent);
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
