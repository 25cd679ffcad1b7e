/*
 * Tracks the remote streams shown in a player grid. updateStreamList sorts the incoming IDs, drops
 * the ID in AppGlobals.helper.value, copies the rest into streamList, and posts layout work to the
 * right container. refreshPlayers then walks streamList, stops each remote stream, and either
 * leaves it stopped with its holder shown or restarts it on its view's texture. viewsByStream
 * supplies the view for each ID, and playingStreams decides which branch is taken.
 */
package app.landavia;

import app.base.AppUtils;
import app.priletec.SortComparator;
import app.render.gl.CameraRenderer;
import app.state2.AppGlobals;
import app.stats.PlayStats;
import live.zego.LiveEngineManager;

import android.widget.FrameLayout;

import com.example.player.view.SJPlayerView;
import com.media.laifeng.ui.CameraLivingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerGridManager {

    public final CameraRenderer liveState;
    public final LiveEngineManager streamManager;
    public final CameraLivingView cameraView;
    public boolean isPlaying = false;
    public FrameLayout leftContainer;
    public FrameLayout rightContainer;
    public String mainStreamId;
    public final HashMap playerViews = new HashMap();
    public PlayStats playerListener;
    public final CopyOnWriteArrayList streamList = new CopyOnWriteArrayList();
    public int playerCount = 0;
    public ArrayList pendingStreams;
    public final ArrayList handlerQueue = new ArrayList();
    public final ArrayList playingStreams = new ArrayList();
    public final HashMap viewsByStream = new HashMap();

    public PlayerGridManager(CameraRenderer cameraRenderer, LiveEngineManager liveEngineManager, CameraLivingView cameraLivingView) {
        this.liveState = cameraRenderer;
        this.streamManager = liveEngineManager;
        this.cameraView = cameraLivingView;
    }

    /**
     * Example: a screen width of 1080 gives 1080 * 8 / 9 = 960.
     */
    public static int computeVideoHeight() {
        AppGlobals.helper.getClass();
        return (int) (AppUtils.getScreenWidth() * 1.0f * 8.0f / 9.0f);
    }

    /**
     * Sorting and removal change the caller's list in place. With null streams, streamList keeps
     * its old contents but the layout task is still posted. With a null rightContainer, nothing is
     * posted.
     */
    public final void updateStreamList(String mainStreamId, ArrayList streams, String extra, FrameLayout leftContainer, FrameLayout rightContainer) {
        if (streams != null) {
            Collections.sort(streams, new SortComparator(14));
            // Only the first occurrence of the local ID is removed.
            streams.remove((String) AppGlobals.helper.value);
            this.streamList.clear();
            this.streamList.addAll(streams);
        }
        if (rightContainer != null) {
            rightContainer.post(new WithdrawBaseLevel(this, mainStreamId, extra, leftContainer, rightContainer, streams));
        }
    }

    public final void refreshPlayers() {
        String streamName;
        int i = 0;
        while (true) {
            CopyOnWriteArrayList streamList = this.streamList;
            if (i >= streamList.size()) {
                return;
            }
            String streamId = (String) streamList.get(i);
            // The local stream is skipped here even though updateStreamList already tries to
            // remove it.
            if (!((String) AppGlobals.helper.value).equals(streamId)) {
                LiveEngineManager streamManager = this.streamManager;
                // Every remote stream is stopped first. Each ID in streamList needs a view in
                // viewsByStream, because the looked-up view is used without a null check.
                streamManager.stopPlayingStream(streamId);
                HashMap hashMap = this.viewsByStream;
                SJPlayerView sJPlayerView2 = (SJPlayerView) hashMap.get(streamId);
                ArrayList arrayList = this.playingStreams;
                // IDs in playingStreams stay stopped with their holder visible (0). The others
                // hide the holder (8) and start playing on the view's texture.
                if (arrayList.contains(streamId)) {
                    sJPlayerView2.setHolderVisibility(0);
                    streamName = "stopPlayingStream,streamID=" + streamId;
                }
                else {
                    sJPlayerView2.setHolderVisibility(8);
                    streamManager.startPlayingStream(streamId, null, sJPlayerView2.getTexture_player());
                    streamName = "startPlayingStream,streamID=" + streamId;
                }
                AppUtils.logInfo(streamName);
            }
            i++;
        }
    }
}
