package app.dispatch;

import android.view.View;

import com.example.player.view.SJPlayerView;

import app.landavia.PagedLoader;
import app.log.LiveLog;

/**
 * Task result callbacks with their target and kind.
 * 29: the PK mix of an anchor (target a PagedLoader) started (0) or failed: once it runs, the
 * other anchors' players are shown; a failure is logged and the players stay hidden.
 */
public final class TaskCallback {
    public final Object target;
    public final int kind;

    public TaskCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void onResult(int code) {
        switch (kind) {
            case 29: {
                PagedLoader loader = (PagedLoader) target;
                if (code != 0) {
                    LiveLog.i("pk mix failed, channelID=" + loader.channelId + ", code=" + code);
                    return;
                }
                for (String roomId : loader.playingRoomIds) {
                    SJPlayerView view = loader.playerViews.get(roomId);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
