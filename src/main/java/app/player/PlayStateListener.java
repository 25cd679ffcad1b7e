/*
 * Routes player state callbacks to a MagicDropFragment, reached through the delegate's target, and
 * to a shared StreamStateHolder. A start resets the fragment's retry count, hides its controls and
 * shows the player view. An error code of 0 records the stream id in the holder and cancels the
 * holder handler's pending work. A size change switches the fragment to fullscreen for portrait
 * video.
 */
package app.player;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.base.AppUtils;
import app.dispatch.TypedDelegate;
import app.show.listener.MagicDropFragment;

import com.android.billingclient.api.StreamStateHolder;

/**
 * 播放状态监听。
 */
public final class PlayStateListener implements app.player2.PlayStateListener {
    public final StreamStateHolder dialogHolder;
    public final TypedDelegate delegate;

    public PlayStateListener(StreamStateHolder dialogHolder, TypedDelegate delegate) {
        this.dialogHolder = dialogHolder;
        this.delegate = delegate;
    }

    @Override
    public void onStateStart(String streamId) {
        // The delegate's target must be a MagicDropFragment, or this cast throws
        // ClassCastException.
        MagicDropFragment fragment = (MagicDropFragment) delegate.target;
        fragment.retryCount = 0;
        fragment.hideControls();
        fragment.sjPlayerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateStop(String streamId) {
    }

    @Override
    public void onStateError(int errorCode, String streamId) {
        StringBuilder sb = new StringBuilder();
        sb.append("playStateDidUpdate,streamId=");
        sb.append(streamId);
        sb.append(",errorCode=");
        sb.append(errorCode);
        AppUtils.logInfo(sb.toString());
        if (errorCode == 0) {
            this.dialogHolder.primary = streamId;
            // A null token makes removeCallbacksAndMessages drop every pending message and
            // runnable on this handler.
            Handler handler = (Handler) this.dialogHolder.quaternary;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
            return;
        }
        // Any other code clears the recorded id; the fragment hears of it only when flag is false and
        // liveStatus is 1.
        this.dialogHolder.primary = null;
        boolean suppressed = this.dialogHolder.flag;
        if (!suppressed) {
            MagicDropFragment fragment = (MagicDropFragment) delegate.target;
            if (fragment.liveStatus == 1) {
                fragment.onPlayError(errorCode);
            }
        }
    }

    @Override
    public void onStateChanged(int videoWidth, int videoHeight, String streamId) {
        // Width below height sets fullscreen, for example 720x1280; 1280x720 and 720x720 both
        // clear it.
        Log.d("JinshanPlayerFragment", "onVideoSizeChangedTo: streamID:" + streamId + ";width:" + videoWidth + ";height:" + videoHeight);
        ((MagicDropFragment) delegate.target).setFullscreen(videoWidth < videoHeight);
    }
}
