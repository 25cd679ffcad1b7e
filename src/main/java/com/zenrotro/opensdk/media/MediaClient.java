/*
 * Exposes karaoke audio controls as a process-wide singleton that forwards each call to a
 * KaraokeMediaHelper. Construction first decides support: Android S or later, a helper that can be
 * created, device and app support, and a helper version of at least 10000. It then requests
 * authorization under the key MEDIA_CLIENT. Most operations do nothing, or return -1, null or
 * false, unless both support and authorization succeeded. An UnsupportedOperationException from
 * the helper is logged and turned into the same default.
 */
package com.zenrotro.opensdk.media;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zenrotro.opensdk.common.OpenAPI;
import com.zenrotro.opensdk.media.extensions.MediaClientUtil;
import com.zenrotro.opensdk.mediaunit.KaraokeMediaHelper;

public class MediaClient extends OpenAPI<MediaClient> {
    private static final String TAG = MediaClient.class.getSimpleName();
    private static final String MEDIA_CLIENT = "MEDIA_CLIENT";
    /**
     * This is compared against the helper's getVersion(); for example, a helper reporting 9999
     * leaves the client unsupported.
     */
    private static final int SDK_MIN_VERSION = 10000;
    /**
     * volatile makes the double-checked locking in initialize() publish a fully constructed
     * instance to other threads.
     */
    private static volatile MediaClient sMediaClient;
    private KaraokeMediaHelper mMediaUnit;

    /**
     * initClient must run first: if it clears mIsSupport, auth() returns early, mAuthResult stays
     * false and neither listener is called.
     */
    private MediaClient(Context context){
        initClient(context);
        auth(context, MEDIA_CLIENT, true);
    }

    /**
     * The helper is created before the support checks because isDeviceSupportKaraoke,
     * isAppSupportKaraoke and getVersion all return false or -1 while mMediaUnit is null.
     */
    private void initClient(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mIsSupport = false;
            return;
        }
        try {
            mMediaUnit = new KaraokeMediaHelper(context);
        } catch (Throwable throwable) {
            mIsSupport = false;
        }
        if (mIsSupport) {
            // The && chain short-circuits, so an unsupported device skips the app and version
            // queries.
            mIsSupport = isDeviceSupportKaraoke() && isAppSupportKaraoke(context.getPackageName())
                    && getVersion() >= SDK_MIN_VERSION;
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static MediaClient initialize(Context context) {
        if (sMediaClient == null) {
            synchronized (MediaClient.class) {
                if (sMediaClient == null) {
                    sMediaClient = new MediaClient(context);
                }
            }
        }
        return sMediaClient;
    }

    public void closeKTVDevice() {
        // Every gated operation requires support, a successful auth and a helper; calls made
        // before the success callback are silently dropped.
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.closeKTVDevice();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "closeKTVDevice not support");
        }
    }

    public  int[] getExtEqualizerType() {
        // The OS check runs before the support checks, so on a matching OS this returns null even
        // when the client is supported and authorized.
        if (MediaClientUtil.isOsOppo()) {
            return null;
        }
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return null;
        }
        int[] ret = null;
        try {
            ret = mMediaUnit.getExtEqualizerType();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getExtEqualizerType not support");
        }
        return ret;
    }

    public  int[] getExtMixerSoundType() {
        if (MediaClientUtil.isOsOppo()) {
            return null;
        }
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return null;
        }
        int[] ret = null;
        try {
            ret = mMediaUnit.getExtMixerSoundType();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getExtMixerSoundType not support");
        }
        return ret;
    }

    /**
     * -1 is returned for the unsupported, unauthorized and helper-rejected cases alike, so callers
     * cannot tell which one happened.
     */
    public int getExtSpeakerParam() {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return -1;
        }
        int ret = -1;
        try {
            ret = mMediaUnit.getExtSpeakerParam();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getExtSpeakerParam not support");
        }
        return ret;
    }

    /**
     * null here can mean either that the call was blocked or that the helper does not support it.
     */
    public String getKaraokeSupportParameters() {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return null;
        }
        String ret = null;
        try {
            ret = mMediaUnit.getKaraokeSupportParameters();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getKaraokeSupportParameters not support");
        }
        return ret;
    }

    public int getListenRecordSame() {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return -1;
        }
        int ret = -1;
        try {
            ret = mMediaUnit.getListenRecordSame();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getListenRecordSame not support");
        }
        return ret;
    }

    public int getMicVolParam() {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return -1;
        }
        int ret = -1;
        try {
            ret = mMediaUnit.getMicVolParam();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getMicVolParam not support");
        }
        return ret;
    }

    public int getPlayFeedbackParam() {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return -1;
        }
        int ret = -1;
        try {
            ret = mMediaUnit.getPlayFeedbackParam();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getPlayFeedbackParam not support");
        }
        return ret;
    }

    @Override
    public int getVersion() {
        if (!mIsSupport || mMediaUnit == null) {
            return -1;
        }
        int ret = -1;
        try {
            ret = mMediaUnit.getVersion();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "getVersion not support");
        }
        return ret;
    }

    /**
     * Not gated on auth, for the same reason as getVersion; initClient passes the app's own
     * package name.
     */
    public boolean isAppSupportKaraoke(String str) {
        if (!mIsSupport || mMediaUnit == null) {
            return false;
        }
        boolean ret = false;
        try {
            ret = mMediaUnit.isAppSupportKaraoke(str);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "isAppSupportKaraoke not support");
        }
        return ret;
    }

    public boolean isDeviceSupportKaraoke() {
        if (!mIsSupport || mMediaUnit == null) {
            return false;
        }
        boolean ret = false;
        try {
            ret = mMediaUnit.isDeviceSupportKaraoke();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "isDeviceSupportKaraoke not support");
        }
        return ret;
    }


    /**
     * Reports only support, not authorization, so true does not mean the setters will take effect.
     */
    public boolean isSupported () {
        return mIsSupport;
    }

    public void openKTVDevice() {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.openKTVDevice();
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "openKTVDevice not support");
        }
    }

    /**
     * The type value is passed to the helper unchecked; the only guard here is the support and
     * auth check.
     */
    public void setEqualizerType(int type) {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.setEqualizerType(type);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "equalizerType not support");
        }
    }

    public void setExtSpeakerParam(int param) {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.setExtSpeakerParam(param);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "setExtSpeakerParam not support");
        }
    }

    public void setListenRecordSame(int param) {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.setListenRecordSame(param);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "setListenRecordSame not support");
        }
    }

    /**
     * Like every setter here, this gives no return value or callback, so callers cannot tell
     * whether the change was applied.
     */
    public void setMicVolParam(int param) {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.setMicVolParam(param);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "setMicVolParam not support");
        }
    }

    public void setMixerSoundType(int type) {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.setMixerSoundType(type);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "setMixerSoundType not support");
        }
    }

    public void setPlayFeedbackParam(int param) {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.setPlayFeedbackParam(param);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "setPlayFeedbackParam not support");
        }
    }

    /**
     * An UnsupportedOperationException from the helper is only logged, so the caller sees no
     * difference from a successful call.
     */
    public void setToneMode(int type) {
        if (!mIsSupport || !mAuthResult || mMediaUnit == null) {
            return;
        }
        try {
            mMediaUnit.setToneMode(type);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, "setToneMode not support");
        }
    }
}
