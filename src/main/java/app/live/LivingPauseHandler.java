/*
 * Reacts to the app moving between foreground and background while a live broadcast is running.
 * Work happens only when both AppGlobals.isPaused and MessageFormatter.isLiving are true. Coming
 * to the foreground resumes the live room. Going to the background sets two paused flags and stops
 * whichever stream mode pushType names, then resets pushType. If isPaused is false it only logs a
 * message.
 */
package app.live;

import com.media.laifeng.ui.CameraLivingView;

import app.base.AppUtils;
import app.pk2.PkStreamController;
import app.range.MessageFormatter;
import app.state2.AppGlobals;

public final class LivingPauseHandler {
    public final CameraLivingView livingView;

    public LivingPauseHandler(CameraLivingView view) {
        this.livingView = view;
    }

    public void onForegroundChanged(boolean isForeground) {
        if (AppGlobals.isPaused) {
            // If isLiving is false the method returns without logging, unlike the isPaused check.
            if (MessageFormatter.isLiving) {
                if (isForeground) {
                    livingView.resumeLiveRoom();
                } else {
                    // Both flags are set before any stop call runs, so they are already set even
                    // if a stop call throws.
                    MessageFormatter.pausedByBackground = true;
                    livingView.paused = true;
                    PkStreamController streamController = livingView.streamController;
                    int pushType = streamController.pushType;
                    // pushType picks the teardown. Values 0 and 2 through 7 each have a stop call.
                    // Any other value, such as 1 or -1, skips straight to the reset.
                    if (pushType == 0) {
                        streamController.stopSinglePublish();
                    } else if (pushType == 3) {
                        streamController.stopGamePk(true);
                    } else if (pushType == 2) {
                        // The getClass() call has no effect except throwing NullPointerException
                        // when liveSession is null, before stopPk runs.
                        streamController.liveSession.getClass();
                        streamController.pkRoomJoiner.stopPk();
                    } else if (pushType == 4) {
                        streamController.stopVoiceLink(true);
                    } else if (pushType == 5) {
                        streamController.stopRtc(true);
                    } else if (pushType == 7) {
                        streamController.clearMixState(true);
                    } else if (pushType == 6) {
                        streamController.mixTask.stop();
                    }
                    // -1 matches no branch above, so a repeated background event stops nothing and
                    // only resets again.
                    streamController.pushType = -1;
                }
                return;
            }
            return;
        }
        AppUtils.logInfo("后台前台切换时，非主播端拦截");
    }
}
