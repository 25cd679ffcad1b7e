/*
 * Receives the engine's audio data callbacks for a PullStreamManager session. Captured audio goes
 * only to the base class. Each mixed frame is queued on the session's pullTimer as an
 * AudioFrameTask, which copies it into the session's buffer pool on the timer thread instead of
 * the callback thread.
 */
package app.priletec;

import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;

import java.nio.ByteBuffer;
import java.util.Timer;

/**
 * 语音数据回调
 */
public final class AudioDataHandler extends IZegoAudioDataHandler {

    public final PullStreamManager session;
    @Override
    public final void onCapturedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
        super.onCapturedAudioData( data, dataLength, param);
        session.getClass();
    }

    @Override
    public final void onMixedAudioData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
        super.onMixedAudioData(data, dataLength, param);
        Timer pullTimer = this.session.pullTimer;
        // A delay of 0 runs the task as soon as the timer thread is free, and tasks on one Timer
        // run one at a time in the order they were scheduled.
        pullTimer.schedule(new AudioFrameTask(this, data, dataLength, param), 0);
    }

    public AudioDataHandler(PullStreamManager session) {
        super();
        this.session = session;
    }
}
