/*
 * Receives ZegoExpressEngine callbacks and routes each one to the LiveEngineManager passed in at
 * construction and to the helpers it holds: the PK room, the mixers, the game pull manager, and
 * the publish and login callbacks. Most routing forks on AppGlobals.isPaused. When it is set, the
 * host-side helpers on the engine are driven; when it is clear, events go through the
 * ZegoRoomManager singleton and its stream listener. Local and remote sound levels become speaking
 * start and stop messages by comparison with AppGlobals.scale, and the previous state is
 * remembered so only crossings are sent. Player size and first-frame events are looked up by
 * stream id in the room manager's players map.
 */
package live.zego;

import android.view.TextureView;

import com.elbetix.event.NewsClickEvent;

import app.util.FlagUtils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.priletec.CdnPublisher;
import app.priletec.GooglePayMixController;
import app.priletec.MixerConfig;
import app.priletec.MixerController;
import app.priletec.PullStreamManager;

import media.MediaManager;

import org.json.JSONObject;

import app.callback5.PermissionCallback;

import app.landavia.PkEventHandler;

import app.player2.PlayerCallback;

import app.state2.AppGlobals;

import app.base.AppUtils;

public final class ZegoEventHandler extends IZegoEventHandler {

    /**
     * Shared state for every callback: handlers read and write its fields (enabled, cache and the
     * helpers) instead of keeping state of their own.
     */
    public final LiveEngineManager engine;

    public ZegoEventHandler(LiveEngineManager engine) {
        this.engine = engine;
    }

    //本地声音回调
    @Override
    public final void onCapturedSoundLevelUpdate(float soundLevel) {
        com.android.billingclient.api.MicStateMessage micState;
        // While the game pull runs on the paused side, local levels are only recorded, not turned
        // into speaking events. frameCount wraps, so the buffer is a ring; with a 10-slot buffer,
        // index 9 is followed by 0.
        if (engine.mixerHelper != null && engine.mixerHelper.pullStarted && AppGlobals.isPaused) {
            PullStreamManager pullManager = engine.mixerHelper;
            pullManager.audioBuffer[pullManager.frameCount] = soundLevel;
            pullManager.frameCount = (pullManager.frameCount + 1) % pullManager.audioBuffer.length;
        } else if ((engine.remoteRoom != null) || (!AppGlobals.isPaused)) {
            micState = new com.android.billingclient.api.MicStateMessage();
            // engine.enabled remembers whether the local user counts as speaking, so a message is
            // produced only on a crossing. With scale 5, levels 3, 7, 8, 2 give state 1 at 7,
            // nothing at 8 and state 2 at 2; a level exactly equal to scale changes nothing.
            if (soundLevel > AppGlobals.scale) {
                if (!engine.enabled) {
                    micState.state = 1;
                    engine.enabled = true;
                }
            } else if (soundLevel < AppGlobals.scale) {
                if (engine.enabled) {
                    micState.state = 2;
                    engine.enabled = false;
                }
            }
            // A message is sent only when state is non-zero, and the code above assigns state only
            // on a crossing.
            if (micState.state != 0) {
                micState.streamId = AppGlobals.text;
                if (!AppGlobals.isPaused) {
                    // With isPaused clear, the event goes to the room manager's listener and is
                    // dropped if no listener is registered.
                    if (ZegoRoomManager.getInstance().streamListener != null) {
                        ZegoRoomManager.getInstance().streamListener.postSpeakingEvent(micState);
                        return;
                    }
                } else {
                    engine.remoteRoom.onMicStateChanged(micState);
                }
            }
        }
    }

    @Override
    public final void onPlayerStateUpdate(String streamId, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
        AppUtils.logError(streamId + "-engine-zgexpree--onPlayerStateUpdate------>>state=" + state.name() + ",error=" + errorCode);
        // Only errors and the PLAYING state are acted on; other states are just logged, and states
        // are compared by enum name.
        if (errorCode != 0) {
            if (engine.pkRoom != null) {
                engine.pkRoom.onPlayerStateChanged(errorCode, streamId);
            }
        } else if (state.name().equals(ZegoPlayerState.PLAYING.name())) {
            if (engine.pkRoom != null) {
                engine.pkRoom.onPlayerStateChanged(errorCode, streamId);
            }
        }
        if (errorCode != 0 || state.name().equals(ZegoPlayerState.PLAYING.name())) {
            // The game pull manager tracks pull success in pkStarted. Success sets preview mode 2
            // on the live state and resets the retry time; failure clears pkStarted and schedules
            // another pull attempt.
            if (engine.mixerHelper != null && engine.mixerHelper.pullStarted) {
                PullStreamManager gameBattle = engine.mixerHelper;
                if (errorCode == 0) {
                    PkEventHandler pkHandler = gameBattle.liveController;

                    if (errorCode == 0) {
                        pkHandler.controller.liveState.previewMode = 2;
                    }

                    gameBattle.pullRetryTime = 0;
                    gameBattle.pkStarted = true;
                } else {
                    gameBattle.pkStarted = false;
                    gameBattle.scheduleStreamPull();
                }

                AppUtils.logError("onPlayStateUpdate,errorCode=" + errorCode + ",pullStreamSuccess=" + gameBattle.pkStarted);
            }
        }
    }

    @Override
    public final void onPlayerVideoSizeChanged(String streamId, int width, int height) {
        if (engine.pkRoom != null) {
            // pkRoom.target must hold the ZegoRoomManager, whose players map is keyed by stream
            // id; streams without a registered player are skipped.
            ZegoRoomManager roomManager = (ZegoRoomManager) engine.pkRoom.target;
            PlayerCallback callback = (PlayerCallback) roomManager.players.get(streamId);
            if (callback != null) {
                // Width and height reach the player through onPlayError, which in ZegoStreamPlayer
                // forwards them to its listener's onStateChanged.
                callback.onPlayError(width, height, streamId);
            }
            AppUtils.logError("-play-zgexpree--onVideoSizeChangedTo------>>" + streamId + ",width=" + width + ",height=" + height);
            // Once a size is known, the media loading indicator is hidden by posting on the
            // default EventBus, but only while a media view exists.
            if (roomManager.mediaManager != null && roomManager.mediaManager.mediaView != null) {
                NewsClickEvent event = new NewsClickEvent(NewsClickEvent.Type.HIDE_MEDIA_LOADING);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public final void onPlayerRecvAudioFirstFrame(String streamId) {
        if (engine.pkRoom != null) {
            ZegoRoomManager roomManager = (ZegoRoomManager) engine.pkRoom.target;
            PlayerCallback callback = (PlayerCallback) roomManager.players.get(streamId);
            if (callback != null) {
                // The first audio frame is reported through onPlayFinish, which ZegoStreamPlayer
                // relays to its listener's onStateStop.
                callback.onPlayFinish(streamId);
            }
        }
    }

    @Override
    public final void onPlayerRecvVideoFirstFrame(String streamId) {
        AppUtils.logError("--zgexpree--onPlayerRecvVideoFirstFrame------>>" + streamId);
        if (engine.pkRoom != null) {
            ZegoRoomManager roomManager = (ZegoRoomManager) engine.pkRoom.target;
            AppUtils.logError("-play-zgexpree--onPlayerRecvVideoFirstFrame------>>" + streamId);
            PlayerCallback callback = (PlayerCallback) roomManager.players.get(streamId);
            if (callback != null) {
                // The first video frame is reported to the stream's player as play start.
                callback.onPlayStart(streamId);
            }

        }
    }

    @Override
    public final void onPlayerMediaEvent(String streamId, ZegoPlayerMediaEvent event) {
        super.onPlayerMediaEvent(streamId, event);
        // Exceptions while mapping or logging are caught and logged rather than propagated to the
        // engine.
        try {
            if (engine.streamSession != null) {
                int value = event.value();
                // The mapped code feeds only the log line: values 0, 1, 2, 3 map to 1, 2, 3, 4 and
                // anything else maps to 0. Nothing happens without a stream session.
                int eventType = 1;
                if (value != 0) {
                    if (1 == value) {
                        eventType = 2;
                    } else {
                        eventType = 3;
                        if (2 != value) {
                            eventType = 3 == value ? 4 : 0;
                        }
                    }
                }
                AppUtils.logError("拉流卡顿回调，streamID=" + streamId + ",event=" + FlagUtils.eventName(eventType));
            }
        } catch (Exception e) {
            AppUtils.logError("onPlayerMediaEvent error,e=" + e.getMessage());
        }

    }

    @Override
    public final void onPublisherStateUpdate(String tag, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
        super.onPublisherStateUpdate(tag, state, errorCode, extendedData);
        AppUtils.logError("-zgexpree--onPublisherStateUpdate---state-->>" + state + ",streamID=" + tag + ",errorCode=" + errorCode);
        // publishInfo hears only errors and the PUBLISHING state, and the mix start is tried only
        // after a successful publish.
        if (engine.publishInfo != null) {
            if (errorCode != 0) {
                engine.publishInfo.onPublishCallback(errorCode, tag);
            } else if (state != null && state.name().equals(ZegoPublisherState.PUBLISHING.name())) {
                engine.publishInfo.onPublishCallback(errorCode, tag);
                boolean linked;
                if (AppGlobals.isPaused) {
                    linked = AppGlobals.billingClient.flag;
                } else {
                    linked = AppGlobals.helper.flag;
                }

                // Mixing starts only while isPaused is set and billingClient.flag is true. helper.flag
                // alone never starts it.
                if (linked && AppGlobals.isPaused) {
                    MixerController mixer = engine.pkRoomInfo;
                    mixer.startMixing();
                }
            }
        }

    }

    //远端声音回调
    @Override
    public final void onRemoteSoundLevelUpdate(HashMap<String, Float> soundLevels) {
        // engine.cache keeps the last speaking flag per remote stream id, so each stream gets its
        // own start and stop crossings; an id not yet seen counts as not speaking.
        HashMap speakingStates = engine.cache;
        // Same guard as for local levels: whenever isPaused is set here, remoteRoom is non-null.
        if (engine.remoteRoom != null || !AppGlobals.isPaused) {
            for (Map.Entry<String, Float> entry : soundLevels.entrySet()) {
                String streamId = entry.getKey();
                Float level = entry.getValue();
                com.android.billingclient.api.MicStateMessage micState = new com.android.billingclient.api.MicStateMessage();
                micState.streamId = streamId;
                boolean speaking = false;
                boolean wasSpeaking;
                if (speakingStates.containsKey(streamId)) {
                    wasSpeaking = (Boolean) speakingStates.get(streamId);
                } else {
                    wasSpeaking = false;
                }
                float threshold = AppGlobals.scale;
                // With scale 5, a new stream at 8 gives state 1 and stores true. The same stream
                // later at 3 gives state 2 and stores false; at exactly 5 nothing changes.
                if (level > threshold && !wasSpeaking) {
                    speaking = true;
                    micState.state = 1;
                } else if (level < threshold && wasSpeaking) {
                    micState.state = 2;
                } else {
                    speaking = wasSpeaking;
                }
                speakingStates.put(streamId, speaking);
                if (micState.state != 0) {
                    if (!AppGlobals.isPaused) {
                        if (ZegoRoomManager.getInstance().streamListener != null) {
                            ZegoRoomManager.getInstance().streamListener.postSpeakingEvent(micState);
                        }
                        // continue skips the remoteRoom delivery below, which runs only on the
                        // paused side.
                        continue;
                    }
                    engine.remoteRoom.onMicStateChanged(micState);
                }
            }
        }
    }

    @Override
    public final void onRoomStateUpdate(String roomID, ZegoRoomState roomState, int errorCode, JSONObject extendedData) {
        AppUtils.logError("-zgexpree--onRoomStateUpdate----->>state=" + roomState.name() + ",errorCode=" + errorCode + ",roomID=" + roomID);
        // The login callback hears errors and CONNECTED only; other states without an error are
        // ignored.
        if (engine.loginCallback != null) {
            if (errorCode != 0) {
                engine.loginCallback.onProgress2(errorCode);
            } else if (roomState.name().equals(ZegoRoomState.CONNECTED.name())) {
                engine.loginCallback.onProgress2(errorCode);
            }
        }

    }

    @Override
    public final void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
        super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
        AppUtils.logError("-zgexpree--onRoomStreamUpdate---roomID-->>" + roomID + ",updateType=" + updateType.name() + ",streamList=" + streamList.get(0).streamID);
        int index = 0;

        // With isPaused set, each host-side helper is offered the update in turn, each gated by
        // its own active flag, and the method returns before the other branch.
        if (AppGlobals.isPaused) {
            //主播用户连麦：拉取或停止拉取连麦用户的流
            GooglePayMixController pkController = engine.pkController;
            // pkController.activity holds the ids already played for link-ups. Being a
            // CopyOnWriteArrayList lets the DELETE loop remove from it while iterating without a
            // ConcurrentModificationException.
            CopyOnWriteArrayList linkedStreams = (CopyOnWriteArrayList) pkController.activity;
            if (pkController.isConnected) {
                if (updateType == ZegoUpdateType.ADD) {
                    int size = streamList.size();
                    int i = 0;
                    nextStream:
                    while (i < size) {
                        ZegoStream stream = streamList.get(i);
                        i++;
                        // Ids already in the list are skipped, so a repeated ADD does not start
                        // the same stream twice.
                        for (Object playing : linkedStreams) {
                            if (((String) playing).equals(stream.streamID)) {
                                continue nextStream;
                            }
                        }
                        linkedStreams.add(stream.streamID);
                        ((LiveEngineManager) pkController.purchaseCache).startPlayingStream(stream.streamID, null, (TextureView) pkController.previewView);
                        AppUtils.logError("主播用户连麦，主播开始拉流，streamID=" + stream.streamID);
                    }
                    // Mixer inputs are rebuilt once after the whole batch rather than once per
                    // stream.
                    pkController.updateMixerInputs();
                } else if (updateType == ZegoUpdateType.DELETE) {
                    int size = streamList.size();
                    int i = 0;
                    while (i < size) {
                        ZegoStream stream = streamList.get(i);
                        i++;
                        for (Object playing : linkedStreams) {
                            // Only the first matching entry is removed and stopped; the scan then
                            // moves on to the next changed stream.
                            if (stream.streamID.equals(playing)) {
                                linkedStreams.remove(playing);
                                ((ZegoExpressEngine) pkController.purchase).stopPlayingStream((String) playing);
                                AppUtils.logError("主播用户连麦，主播停止拉流，streamID=" + playing);
                                break;
                            }
                        }
                    }
                    pkController.updateMixerInputs();
                }
            }

            MixerConfig mixTask = engine.mixTask;
            // The mix task's listener gets code 0 with the ids for ADD and code 1 for DELETE;
            // other update types are not forwarded.
            if (mixTask.mixing) {
                String[] ids = new String[streamList.size()];
                for (int i = 0; i < streamList.size(); i++) {
                    ids[i] = streamList.get(i).streamID;
                }
                if (updateType == ZegoUpdateType.ADD) {
                    PermissionCallback callback = mixTask.mixListener;
                    if (callback != null) {
                        callback.onRequestResult(0, ids);
                    }
                } else if (updateType == ZegoUpdateType.DELETE) {
                    PermissionCallback callback = mixTask.mixListener;
                    if (callback != null) {
                        callback.onRequestResult(1, ids);
                    }
                }
            }

            //语音房：拉取或停止拉取新增的流
            MixerController voiceMixer = engine.pkRoomInfo;
            CopyOnWriteArrayList playingStreams = voiceMixer.inputStreams;
            ZegoExpressEngine zegoEngine = voiceMixer.engine;
            if (voiceMixer.ready) {
                int size = streamList.size();
                String[] ids = new String[size];
                for (int i = 0; i < streamList.size(); i++) {
                    ids[i] = streamList.get(i).streamID;
                }
                if (updateType == ZegoUpdateType.ADD) {
                    nextStream:
                    for (int i = 0; i < size; i++) {
                        String streamId = ids[i];
                        for (Object playing : playingStreams) {
                            if (((String) playing).equals(streamId)) {
                                continue nextStream;
                            }
                        }
                        AppUtils.logError("语音房拉流，streamID=" + streamId);
                        // Stopping before starting resets any earlier playback of that id before
                        // it is pulled again and recorded.
                        zegoEngine.stopPlayingStream(streamId);
                        zegoEngine.startPlayingStream(streamId);
                        playingStreams.add(streamId);
                    }
                } else if (updateType == ZegoUpdateType.DELETE) {
                    for (int i = 0; i < size; i++) {
                        String streamId = ids[i];
                        for (Object playing : playingStreams) {
                            if (streamId.equals(playing)) {
                                zegoEngine.stopPlayingStream((String) playing);
                                playingStreams.remove(playing);
                                break;
                            }
                        }
                    }
                }
                // Mixing is restarted after every update seen while the voice mixer is ready,
                // whatever the update type.
                voiceMixer.startMixing();
            }

            //游戏拉流：记录新增的流并开始拉流
            PullStreamManager pullManager = engine.mixerHelper;
            // The game pull reacts only to ADD. After recording new ids, it reports code 0 to
            // liveController and starts pulling.
            if (pullManager.pullStarted) {
                int size = streamList.size();
                String[] ids = new String[size];
                for (int i = 0; i < streamList.size(); i++) {
                    ids[i] = streamList.get(i).streamID;
                }
                if (updateType == ZegoUpdateType.ADD) {
                    for (int i = 0; i < size; i++) {
                        String streamId = ids[i];
                        boolean known = false;
                        // Duplicate check against the ids already recorded.
                        for (Object item : pullManager.streamIds) {
                            if (((String) item).equals(streamId)) {
                                known = true;
                                break;
                            }
                        }
                        // Only new ids are kept, excluding ids starting with "liveanchor_" and the
                        // id held in billingClient.primary. Every id is still logged.
                        if (!known && !streamId.startsWith("liveanchor_") && !streamId.equals((String) AppGlobals.billingClient.primary)) {
                            pullManager.streamIds.add(streamId);
                        }
                        AppUtils.logError("----game-onStreamUpdated--->>,stream=" + streamId);
                    }
                    pullManager.liveController.onRequestResult(0, null);
                    pullManager.startPullingStreams();
                }
            }

            CdnPublisher streamMonitor = engine.streamMonitor;
            // The stream monitor's helper gets the same 0 and 1 codes as the mix task.
            if (streamMonitor.publishing) {
                String[] ids = new String[streamList.size()];
                for (int i = 0; i < streamList.size(); i++) {
                    ids[i] = streamList.get(i).streamID;
                }
                if (updateType == ZegoUpdateType.ADD) {
                    streamMonitor.publisherHelper.onRequestResult(0, ids);
                } else if (updateType == ZegoUpdateType.DELETE) {
                    streamMonitor.publisherHelper.onRequestResult(1, ids);
                }
            }
            return;
        }

        // isPaused is false here, so both ternaries read helper.flag.
        if (AppGlobals.isVisible || (AppGlobals.isPaused ? AppGlobals.billingClient.flag : AppGlobals.helper.flag)) {
            ZegoRoomManager roomManager = ZegoRoomManager.getInstance();
            // helper.flag selects the voice room; otherwise this branch is reached only through
            // isVisible.
            if (AppGlobals.isPaused ? AppGlobals.billingClient.flag : AppGlobals.helper.flag) {
                //语音房：拉取或停止拉取流
                com.android.billingclient.api.StreamStateHolder billing = roomManager.billing;
                // billing.playingStreams is the voice room's list of ids in play and
                // billing.quaternary is its engine; nothing runs unless billing.flag is set.
                CopyOnWriteArrayList playingStreams = (CopyOnWriteArrayList) billing.playingStreams;
                LiveEngineManager voiceEngine = (LiveEngineManager) billing.quaternary;
                if (billing.flag) {
                    int size = streamList.size();
                    String[] ids = new String[size];
                    for (int i = 0; i < streamList.size(); i++) {
                        ids[i] = streamList.get(i).streamID;
                    }
                    if (updateType == ZegoUpdateType.ADD) {
                        nextStream:
                        for (; index < size; index++) {
                            String streamId = ids[index];
                            for (Object playing : playingStreams) {
                                if (streamId.equals((String) playing)) {
                                    continue nextStream;
                                }
                            }
                            AppUtils.logError("语音房拉流，streamID=" + streamId);
                            // Same stop-then-start order as the host voice room, so an id is
                            // restarted fresh before being recorded.
                            voiceEngine.stopPlayingStream(streamId);
                            voiceEngine.startPlayingStream(streamId, "", null);
                            playingStreams.add(streamId);
                        }
                    } else if (updateType == ZegoUpdateType.DELETE) {
                        for (; index < size; index++) {
                            String streamId = ids[index];
                            for (Object playing : playingStreams) {
                                if (streamId.equals((String) playing)) {
                                    voiceEngine.stopPlayingStream((String) playing);
                                    playingStreams.remove(playing);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                //用户端连麦：拉取或停止拉取对方的流
                MediaManager mediaManager = roomManager.mediaManager;
                // The user-side link handles only the first stream in the update, and only while
                // mediaManager.linking is set.
                if (mediaManager != null) {
                    LiveEngineManager mediaEngine = ((ZegoRoomManager) mediaManager.roomManager).engine;
                    if (mediaManager.linking) {
                        if (streamList.size() > 0) {
                            if (updateType == ZegoUpdateType.ADD) {
                                String otherStreamId = streamList.get(0).streamID;
                                AppUtils.logError("用户端连麦拉流，otherStreamID=" + otherStreamId);
                                mediaEngine.startPlayingStream(otherStreamId, "", (TextureView) mediaManager.previewView);
                                // The played id is kept in otherStreamId so it can be stopped
                                // later; the return ends the method after an ADD.
                                mediaManager.otherStreamId = otherStreamId;
                                return;
                            }
                            if (updateType == ZegoUpdateType.DELETE) {
                                mediaEngine.stopPlayingStream(streamList.get(0).streamID);
                                AppUtils.logError("用户端连麦停止拉流，otherStreamID=" + streamList.get(0).streamID);
                            }
                        }
                    }
                }
            }
        }

    }

}
