/*
 * Plays one remote stream through LiveEngineManager and relays the engine's player events to a
 * PlayStateListener. onPlayReady sets the stream id, listener and buffer range, then starts
 * playback. stopPlay marks the player stopped, clears its handler and stops the stream. The
 * stopped flag lets onPlayProgress silence failure reports that arrive after a stop.
 */
package live.zego;

import android.os.Handler;
import android.text.TextUtils;
import android.view.TextureView;

import im.zego.zegoexpress.ZegoExpressEngine;

import app.player2.PlayStateListener;
import app.player2.PlayerCallback;

import app.misc.helpers.SpeakingEventForwarder;

/**
 * 音视频流播放逻辑
 */
public final class ZegoStreamPlayer implements PlayerCallback {

    public PlayStateListener listener;
    public String streamId;  //流id
    public boolean stopped;  //停止
    public LiveEngineManager engine;  //直播引擎管理器（封装Zego）
    public Handler handler;

    @Override
    public void onPlayError(int width, int height, String playStreamId) {
        if (listener != null)
            listener.onStateChanged(width, height, playStreamId);
    }

    //state 为0时记录当前流id
    @Override
    public void onPlayProgress(int state, String playStreamId) {
        // A zero state records the id as playing and is reported whenever a listener exists. Any
        // other state clears the id and is reported only if stopPlay has not been called since the
        // last onPlayReady.
        if (state == 0) {
            streamId = playStreamId;
            if (listener != null) {
                listener.onStateError(state, playStreamId);
                return;
            }
        } else {
            streamId = null;
            if (!stopped) {
                if (listener != null) listener.onStateError(state, playStreamId);
            }
        }
    }

    @Override
    public void onPlayFinish(String playStreamId) {
        if (listener != null) listener.onStateStop(playStreamId);
    }

    //流id
    @Override
    public void onPlayStart(String playStreamId) {
        if (listener != null) listener.onStateStart(playStreamId);
    }

    /**
     * 播放
     *
     * @param playStreamId      流id
     * @param extraInfo         传给startPlayingStream的附加参数
     * @param textureView       播放视图
     * @param playStateListener 播放状态监听
     */
    @Override
    public void onPlayReady(String playStreamId, String extraInfo, TextureView textureView, SpeakingEventForwarder playStateListener) {
        LiveEngineManager liveEngine = engine;
        stopped = false;
        streamId = playStreamId;
        // An existing playback of the same id is stopped first so the restart begins fresh; an
        // empty id skips the stop but still goes to startPlayingStream.
        if (!TextUtils.isEmpty(playStreamId)) {
            liveEngine.stopPlayingStream(streamId);
        }
        //播放状态监听
        listener = playStateListener;
        //设置拉流缓冲区间
        ZegoExpressEngine zegoEngine = liveEngine.engine;
        if (zegoEngine != null) {
            // The buffer range is applied only when the Zego engine exists.
            zegoEngine.setPlayStreamBufferIntervalRange(streamId, 1000, 4000);
        }
        liveEngine.startPlayingStream(streamId, extraInfo, textureView);
    }

    //停止
    @Override
    public void stopPlay() {
        stopped = true;
        LiveEngineManager liveEngine = engine;
        Handler playHandler = handler;
        if (playHandler != null) {
            // A null token removes every pending callback and message on this handler.
            playHandler.removeCallbacksAndMessages(null);
        }

        // Nothing is stopped when the engine is missing or no id is held.
        if (liveEngine != null && !TextUtils.isEmpty(streamId)) {
            liveEngine.stopPlayingStream(streamId);
        }

        streamId = null;
    }

}
