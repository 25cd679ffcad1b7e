package app.media;

import android.widget.FrameLayout;

import java.util.ArrayList;

import app.pk2.LoginCallback;
import app.pk2.PkStreamController;

/**
 * The arguments of a game-stream start (PkStreamController.startGameStream) kept while the single
 * publish comes up first: once that push succeeds, the controller switches to game-stream mode
 * and the player grid gets the streams.
 */
public final class MediaManager implements LoginCallback {
    public PkStreamController controller;
    public boolean stopBefore;
    public String roomId;
    public ArrayList players;
    public String streamId;
    public FrameLayout leftContainer;
    public FrameLayout rightContainer;

    /** The single publish's result; anything but 0 leaves the game stream unstarted. */
    @Override
    public void onPushStateChanged(int state) {
        if (state != 0) {
            return;
        }
        controller.resetPublish(3, stopBefore);
        controller.gamePlayer.updateStreamList(roomId, players, streamId, leftContainer, rightContainer);
    }
}
