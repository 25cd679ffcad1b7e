/*
 * Runs an authorization handshake with a content provider and reports the outcome to one failure
 * listener and one success listener. auth() passes a Messenger binder through
 * ContentResolver.call, and the provider's reply message stores the result code and sets
 * mAuthResult on success. A listener added after a reply has arrived is called at once, so it does
 * not matter whether listeners are added before or after the reply. Subclasses clear mIsSupport
 * before calling auth() to skip the handshake.
 */
package com.zenrotro.opensdk.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

/**
 * The self-type parameter R lets the listener setters return the concrete subclass, so calls can
 * be chained.
 */
public abstract class OpenAPI<R extends OpenAPI> {

    private static final String TAG = OpenAPI.class.getSimpleName();

    private static final Uri authUri = Uri.parse("content://com.oplus.ocs.out.OpenCapabilityThirdProvider/oplus");
    protected boolean mIsSupport = true;
    protected boolean mAuthResult = false;
    // -2 means no auth result has been received yet
    private int mAuthResultCode = -2;
    public OnConnectionFailedListener mFailedListener;
    public OnConnectionSucceedListener mSucceedListener;

    /**
     * The handler is bound to the main looper, so replies are handled and listeners are called on
     * the main thread, whichever thread called auth().
     */
    private Messenger mAuthMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //通过Bundle接收返回值
            Bundle bundle = msg.getData();
            if (bundle == null) {
                Log.e(TAG, "handleMessage get bundle is null");
                return;
            }

            // Bundle.getInt returns 0 when the key is absent, so a reply without result_code is
            // treated as a failure with code 0.
            mAuthResultCode = bundle.getInt("result_code");
            // 1001 is the success code
            if (mAuthResultCode != 1001) {
                if (mFailedListener != null) {
                    mFailedListener.onConnectionFailed(mAuthResultCode);
                }
            } else {
                mAuthResult = true;
                if (mSucceedListener != null) {
                    mSucceedListener.onConnectionSucceed();
                }
            }
        }
    });

    public abstract int getVersion();

    /**
     * Only one failure listener is kept, and a new call replaces the previous one; it fires
     * immediately if a non-success code has already arrived, but while the code is still -2 it is
     * only stored.
     */
    public R addOnConnectionFailedListener(OnConnectionFailedListener listener) {
        mFailedListener = listener;
        if (!mAuthResult && (mAuthResultCode != -2) && listener != null) {
            mFailedListener.onConnectionFailed(mAuthResultCode);
        }
        return (R) this;
    }

    /**
     * This fires immediately when auth already succeeded, including when auth was skipped because
     * needAuth was false or the provider was missing.
     */
    public R addOnConnectionSucceedListener(OnConnectionSucceedListener listener) {
        mSucceedListener = listener;
        if (mAuthResult && listener != null) {
            mSucceedListener.onConnectionSucceed();
        }
        return (R) this;
    }

    public void auth(Context context, String appKey, boolean needAuth) {
        Log.i(TAG, "auth");
        if (!mIsSupport) {
            Log.i(TAG, "not support this capacity");
            return;
        }

        // Skipping auth sets mAuthResult without calling the success listener; only a later
        // addOnConnectionSucceedListener reports it.
        if (!needAuth) {
            Log.i(TAG, "do not need auth");
            mAuthResult = true;
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBinder("callback", mAuthMessenger.getBinder());
        try {
            context.getContentResolver().call(authUri, "auth", appKey, bundle);
        } catch (IllegalArgumentException ex) {
            Log.i(TAG, "url is not exist, do not need auth ");
            mAuthResult = true;
        } catch (RuntimeException  e) {
            Log.e(TAG, "auth error " + e.toString());
        }
    }
}
