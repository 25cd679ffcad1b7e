/*
 * Tracks a game-PK session's publish, pull and audio state and pulls the other side's streams.
 * startPullingStreams sorts the known stream IDs, plays the selected ones and makes sure each has
 * a PacketQueue in streamCache, then hands the cache and the ID list to the live controller's
 * state. scheduleStreamPull posts a GameCheckTask to the main Handler after three seconds;
 * pullRetryTime is only logged there.
 */
package app.priletec;

import android.os.Handler;

import app.base.AppUtils;
import media.buffers.PacketQueue;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import live.zego.LiveEngineManager;
import media.MediaHelper;
import render.CustomVideoRenderHandler;
import app.state2.AppGlobals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.dialog.CallbackHandler;
import app.landavia.PkEventHandler;

public final class PullStreamManager {
    public final ZegoExpressEngine engine;
    public final LiveEngineManager roomHelper;
    public PkEventHandler pkController;
    public boolean paused;
    public boolean publishing;
    public boolean mixing;
    public boolean shouldPlayStream;
    public boolean audioMixing;
    public final int pullDelayMs = 500;
    public Timer pullTimer;
    public StreamStateHandler stateHandler;
    public MediaHelper primaryHelper;
    public MediaHelper secondaryHelper;
    public ZegoAudioFrameParam audioFrameParam;
    /**
     * Maps stream IDs to PacketQueues; startPullingStreams creates each queue once and reuses it
     * after that.
     */
    public final CustomVideoRenderHandler streamCache;
    public final float[] audioBuffer;

    public int frameIndex = 0;
    public ArrayList streamIds = new ArrayList();
    public int frameCount = 0;

    public int pullRetryTime = 0;
    public boolean pullStarted = false;
    public final Handler handler = new Handler();

    /** The game-PK session's listener (set when pulling starts). */
    public PkEventHandler liveController;
    /** Set once the own game stream publishes; false makes GameCheckTask retry the push. */
    public boolean mixEnabled;
    /** Set once a pulled game stream plays. */
    public boolean pkStarted;
    /** Set while the game PK streams. */
    public boolean streaming;
    /** Free audio buffers (localStream) and captured audio frames waiting to be sent (remoteStream). */
    public CallbackHandler localStream;
    public CallbackHandler remoteStream;
    /** The task that sends the queued audio frames on pullTimer. */
    public TimerTask streamListener;

    /**
     * Starts unpaused with no audio mixing, a fresh stream cache and a 20-float audio buffer;
     * liveController and the timer fields stay unset until pulling begins.
     */
    public PullStreamManager(ZegoExpressEngine engine, LiveEngineManager roomHelper) {
        this.audioBuffer = new float[20];
        this.audioMixing = false;
        this.engine = engine;
        this.roomHelper = roomHelper;
        this.paused = false;
        this.streamCache = new CustomVideoRenderHandler();
    }

    public void scheduleStreamPull() {
        AppUtils.logError("checkGamePull,pullRetryTime=" + this.pullRetryTime);
        GameCheckTask task = new GameCheckTask(this, 0);
        // The check runs 3000 ms later on this object's Handler, which belongs to the thread that
        // constructed the manager.
        this.handler.postDelayed(task, 3000);
    }

    public void startPullingStreams() {
        // With no known stream IDs nothing is played and the live controller state is left
        // unchanged.
        if (this.streamIds.size() > 0) {
            if (this.streamIds.size() > 1) {
                // Sorting with SortComparator(0) happens only with two or more IDs, since a single
                // ID needs no ordering.
                Collections.sort(this.streamIds, new SortComparator(0));
            }

            String selectedStreamId = "";
            CustomVideoRenderHandler cache = this.streamCache;

            for (int i = 0; i < this.streamIds.size(); i++) {
                String streamId = (String) this.streamIds.get(i);
                // Only IDs that neither start with "liveanchor_" nor match the own published
                // stream ID become the selected stream.
                if (!streamId.startsWith("liveanchor_") && !streamId.equals((String) AppGlobals.billingClient.streamId)) {
                    selectedStreamId = streamId;
                }

                this.engine.startPlayingStream(selectedStreamId);
                HashMap queueMap = cache.queues;
                // An existing queue is kept as it is; a new one starts with an empty frame list
                // and a count of 0.
                if (queueMap.containsKey(selectedStreamId)) {
                    PacketQueue queue = (PacketQueue) queueMap.get(selectedStreamId);
                    queue.getClass();
                } else {
                    PacketQueue queue = new PacketQueue();
                    queue.frames = new ArrayList();
                    queue.count = 0;
                    queueMap.put(selectedStreamId, queue);
                }
            }

            // liveController must already be set here. The state receives the same list object as
            // streamIds, not a copy, so later changes to streamIds show through.
            this.liveController.controller.liveState.effectResolver = cache;
            this.liveController.controller.liveState.effectNames = this.streamIds;
        }
    }
}
