/*
 * A TimerTask that does one of two jobs, chosen by the constructor that built it. Kind 0 is queued
 * by AudioDataHandler: it copies a mixed audio frame into a pooled ByteBuffer and appends it to
 * the session's remoteStream queue, where DelayedTask kind 0 later sends it and puts the buffer
 * back in the localStream pool. Kind 1 stops an NsdManager discovery, may cache the current
 * StatsReporter message, and sends one pending report. The Object fields hold different types for
 * each kind, so the constructor decides which casts in run() succeed.
 */
package app.priletec;

import android.net.nsd.NsdManager;

import app.audio.AudioFrame;
import app.net.StatsReporter;

import im.zego.zegoexpress.entity.ZegoAudioFrameParam;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.TimerTask;

import org.json.JSONObject;

public final class AudioFrameTask extends TimerTask {
    public final int kind;
    public final Object owner;
    public final Object data;
    /**
     * Kind 0 stores AudioDataHandler's dataLength here, and DelayedTask later passes it to the
     * engine as the PCM data length. For kind 1, only the value 2 turns on message caching.
     */
    public final int channelCount;
    public final Object context;

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                synchronized (this) {
                    try {
                        try {
                            NsdManager manager = (NsdManager) this.context;
                            NsdManager.DiscoveryListener sdl = (NsdManager.DiscoveryListener) this.data;
                            // A failure to stop discovery is swallowed, so the stats steps below
                            // still run.
                            manager.stopServiceDiscovery(sdl);
                        } catch (Throwable ex) {
                        }
                        if (this.channelCount == 2) {
                            int msgLen = StatsReporter.currentMessage.length();
                            if (StatsReporter.currentMessage != null && msgLen > 0) {
                                JSONObject cache = StatsReporter.durationQueue;
                                // JSONObject.length() counts keys. With 10 keys and a
                                // 100-character message the sum is 110, which is under 4096, so
                                // the message is stored under the owner string.
                                if (cache.length() + msgLen < 4096) {
                                    cache.put((String) this.owner, StatsReporter.currentMessage);
                                }
                            }
                        }
                        LinkedList pending = StatsReporter.pendingQueue;
                        if (pending != null && pending.size() > 0) {
                            // At most one report is sent per run, because poll removes only the
                            // head, which is the oldest entry.
                            String report = (String) pending.poll();
                            if (report != null) {
                                StatsReporter.report(2, report);
                            }
                        }
                    } catch (Throwable ex) {
                    }
                    return;
                }
            case 0:
                AudioDataHandler audioDataHandler = (AudioDataHandler) this.owner;
                // Reuse a free buffer, or take one from the oldest queued frame
                ByteBuffer buffer = (ByteBuffer) ((LinkedList) audioDataHandler.session.localStream.target).poll();
                // When the free pool is empty, the oldest queued frame is dropped and its buffer
                // is reused. If that queue is empty too, poll returns null and reading its buffer
                // throws a NullPointerException.
                if (buffer == null) {
                    AudioFrame audioFrame = (AudioFrame) ((LinkedList) audioDataHandler.session.remoteStream.target).poll();
                    buffer = audioFrame.buffer;
                }
                // Writing starts at position 0. put copies the source's remaining bytes and throws
                // a BufferOverflowException if they exceed the room left in the buffer.
                buffer.position(0);
                buffer.put((ByteBuffer) this.data);
                AudioFrame audioFrame = new AudioFrame();
                audioFrame.buffer = buffer;
                audioFrame.channelCount = channelCount;
                audioFrame.params = (ZegoAudioFrameParam) this.context;
                audioDataHandler.session.remoteStream.add(audioFrame);
        }

    }

    public AudioFrameTask(AudioDataHandler owner, ByteBuffer data, int channelCount, ZegoAudioFrameParam context) {
        super();
        this.kind = 0;
        this.owner = owner;
        this.data = data;
        this.channelCount = channelCount;
        this.context = context;
    }

    public AudioFrameTask(NsdManager context, NsdManager.DiscoveryListener data, int channelCount, String owner) {
        super();
        this.kind = 1;
        this.data = data;
        this.context = context;
        this.channelCount = channelCount;
        this.owner = owner;
    }
}
