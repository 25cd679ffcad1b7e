/*
 * Tears down a PK session. stopPk takes the pull-stream helper from the engine manager and marks
 * it paused and not mixing or streaming. It empties the frame queues of the custom render handler,
 * stops every played stream and both publishing channels, and leaves the room. Last, it resets the
 * camera renderer's frame source, effect type and preview mode. The three constructor arguments
 * are only stored; cameraView is not read here.
 */
package app.landavia;

import app.priletec.CdnUrlUpdateCallback;
import app.priletec.PullStreamManager;
import app.base.AppUtils;
import app.render.gl.CameraRenderer;
import app.state2.AppGlobals;
import render.CustomVideoRenderHandler;
import live.zego.LiveEngineManager;
import media.buffers.PacketQueue;

import com.media.laifeng.ui.CameraLivingView;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoPublishChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;

final public class PkModeController {

    public final CameraRenderer liveState;
    public final LiveEngineManager streamManager;
    public final CameraLivingView cameraView;

    public PkModeController(CameraRenderer cameraRenderer, LiveEngineManager liveEngineManager, CameraLivingView cameraLivingView) {
        this.liveState = cameraRenderer;
        this.streamManager = liveEngineManager;
        this.cameraView = cameraLivingView;
    }

    public final void stopPk() {
        PullStreamManager pullStreamManager = this.streamManager.mixerHelper;
        ZegoExpressEngine spanHandler = pullStreamManager.engine;
        // The flags are set before any queue or engine is touched, so code that checks them sees
        // the stop early.
        pullStreamManager.paused = true;
        pullStreamManager.mixing = false;
        pullStreamManager.streaming = false;
        AppUtils.logError("停止游戏pk，停止录音");
        CustomVideoRenderHandler customVideoRenderHandler = pullStreamManager.streamCache;
        customVideoRenderHandler.enabled = false;
        HashMap hashMap = customVideoRenderHandler.queues;
        Iterator it = hashMap.values().iterator();
        // Each queue drops its buffered frames and its current frame before the map itself is
        // cleared.
        while (it.hasNext()) {
            PacketQueue frameExtractor = (PacketQueue) it.next();
            frameExtractor.frames.clear();
            frameExtractor.current = null;
        }
        hashMap.clear();
        // A null token removes every pending callback and message on this Handler.
        pullStreamManager.handler.removeCallbacksAndMessages(null);
        Iterator it2 = pullStreamManager.streamIds.iterator();
        while (it2.hasNext()) {
            // Every ID in streamIds is stopped, but the list itself is not emptied here.
            spanHandler.stopPlayingStream((String) it2.next());
        }
        // The CDN relay is removed only when audioMixing is set. The stream ID is built from the
        // "liveanchor_" prefix and AppGlobals.helper.value.
        if (pullStreamManager.audioMixing) {
            spanHandler.removePublishCdnUrl(android.support.v4.media.session.AppOutlineHelper.join("liveanchor_", (String) AppGlobals.helper.value), (String) AppGlobals.billingClient.tertiary, new CdnUrlUpdateCallback(pullStreamManager, 1));
        }
        spanHandler.stopSoundLevelMonitor();
        spanHandler.stopAudioDataObserver();
        // The AUX channel is stopped before MAIN. Then the render handler is detached and the room
        // is left, before the room helper is released.
        spanHandler.stopPublishingStream(ZegoPublishChannel.AUX);
        spanHandler.stopPublishingStream(ZegoPublishChannel.MAIN);
        spanHandler.setCustomVideoRenderHandler(null);
        spanHandler.logoutRoom();
        pullStreamManager.roomHelper.release();
        TimerTask timerTask = pullStreamManager.streamListener;
        // The timer is cancelled only if one is set.
        if (timerTask != null) {
            timerTask.cancel();
        }
        CameraRenderer cameraRenderer = this.liveState;
        // The renderer goes back to not ready, with effect type and preview mode both 0.
        cameraRenderer.frameSource.ready = false;
        cameraRenderer.effectType = 0;
        cameraRenderer.previewMode = 0;
    }
}
