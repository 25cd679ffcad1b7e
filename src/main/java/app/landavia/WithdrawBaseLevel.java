package app.landavia;

import android.view.View;
import android.widget.FrameLayout;

import app.priletec.MixerConfig;
import app.state2.AppGlobals;

import com.example.player.view.SJPlayerView;

import im.zego.zegoexpress.entity.ZegoMixerTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Main-thread step of PlayerGridManager.updateStreamList: takes over the containers, keeps one
 * player view per other stream in the right container (new streams get one, streams that left
 * lose theirs) and restarts the players. The tiles are sized when the own push is up. It is the
 * game stream's start: the phone logs into the PK's channel (mainStreamId) and publishes its own
 * stream there; once that push is up (MessageStore, push type 3) the PK's mix lays it beside the
 * streams played, out to the address the anchor's viewers follow, its push address
 * (LiveEngineManager.startMixStream).
 * PkStreamController.stopGamePk undoes it: the players, the mix, the push and the channel.
 */
public final class WithdrawBaseLevel implements Runnable {
    public final PlayerGridManager manager;
    public final String mainStreamId;
    public final String extra;
    public final FrameLayout leftContainer;
    public final FrameLayout rightContainer;
    public final ArrayList streams;

    public WithdrawBaseLevel(PlayerGridManager manager, String mainStreamId, String extra, FrameLayout leftContainer,
                             FrameLayout rightContainer, ArrayList streams) {
        this.manager = manager;
        this.mainStreamId = mainStreamId;
        this.extra = extra;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.streams = streams;
    }

    @Override
    public void run() {
        PlayerGridManager grid = manager;
        if (mainStreamId != null) {
            grid.mainStreamId = mainStreamId;
        }
        if (leftContainer != null) {
            grid.leftContainer = leftContainer;
        }
        grid.rightContainer = rightContainer;
        if (streams != null) {
            grid.pendingStreams = streams;
        }
        Iterator it = grid.viewsByStream.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (!grid.streamList.contains(entry.getKey())) {
                rightContainer.removeView((View) entry.getValue());
                grid.playerViews.remove(entry.getKey());
                it.remove();
            }
        }
        for (Object stream : grid.streamList) {
            if (!grid.viewsByStream.containsKey(stream)) {
                SJPlayerView view = new SJPlayerView(rightContainer.getContext(), null);
                view.setVisibility(View.GONE);
                rightContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                grid.viewsByStream.put(stream, view);
                grid.playerViews.put(stream, view);
            }
        }
        grid.playerCount = grid.viewsByStream.size();
        MixerConfig mixer = grid.streamManager.mixTask;
        mixer.streamIds.clear();
        mixer.streamIds.addAll(grid.streamList);
        grid.isPlaying = mixer.mixing = true;
        mixer.taskId = grid.mainStreamId;
        // the mix is named by the push address, as the link mic's (CameraLivingView); in the PK's
        // channel each anchor's stream is its uid, as the grid plays the others and skips its own
        mixer.task = new ZegoMixerTask((String) AppGlobals.billingClient.tertiary);
        mixer.outputUrl = (String) AppGlobals.helper.value;
        AppGlobals.billingClient.mixOutputTarget = AppGlobals.billingClient.tertiary;
        grid.streamManager.loginRoom(grid.mainStreamId, app.log2.AppUtils.getFullVersion(), null);
        grid.streamManager.engine.startPublishingStream(mixer.outputUrl);
        grid.refreshPlayers();
    }
}
