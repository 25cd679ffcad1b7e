// Stand-in for the Facebook SDK (share; not served here). show() starts the SDK's share screen for
// a result, as the real dialog does; nothing answers it here. When the result comes back through
// CallbackManager.onActivityResult, RESULT_OK reports a share (with the "postId" extra, if any)
// and anything else a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    /** The SDK's share request code. */
    private static final int DEFAULT_REQUEST_CODE = 64207;

    private final Activity activity;
    private int requestCode = DEFAULT_REQUEST_CODE;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Link content can always go through the web share dialog. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.requestCode = requestCode;
        callbackManager.registerCallback(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data != null ? data.getStringExtra("postId") : null));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent("com.facebook.SHARE");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("link", content.getContentUrl() != null ? content.getContentUrl().toString() : null);
        intent.putExtra("quote", content.getQuote());
        activity.startActivityForResult(intent, requestCode);
    }
}
