package render;

import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import media.buffers.FrameBuffer;
import media.buffers.PacketQueue;

/**
 * Receives the raw RGBA frames of the pulled streams from the Zego engine (custom video render)
 * and keeps the newest frame per stream id, for the GL compositor to upload. Only streams that
 * have a queue in queues (made by PullStreamManager when it starts pulling) are kept, and only
 * while enabled. A FrameBuffer's readIndex and writeIndex carry the frame's width and height.
 */
public final class CustomVideoRenderHandler extends IZegoCustomVideoRenderHandler {
    /** Stream id to its PacketQueue. */
    public final HashMap queues = new HashMap();
    /** The newest frame of any stream. */
    public FrameBuffer frameBuffer;
    public boolean enabled;

    @Override
    public void onRemoteVideoFrameRawData(ByteBuffer[] data, int[] dataLength, ZegoVideoFrameParam param, String streamID) {
        if (!enabled || data == null || data.length == 0 || data[0] == null) {
            return;
        }
        synchronized (queues) {
            PacketQueue queue = (PacketQueue) queues.get(streamID);
            if (queue == null) {
                return;
            }
            int size = dataLength != null && dataLength.length > 0 ? dataLength[0] : data[0].remaining();
            FrameBuffer frame = queue.current;
            // The previous frame's storage is reused while the size stays the same.
            if (frame == null || frame.chunks[0] == null || frame.chunks[0].capacity() != size) {
                frame = new FrameBuffer();
                frame.chunks[0] = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            }
            ByteBuffer source = data[0].duplicate();
            source.limit(Math.min(source.capacity(), source.position() + size));
            ByteBuffer target = frame.chunks[0];
            target.clear();
            target.put(source);
            target.flip();
            frame.sizes[0] = size;
            frame.readIndex = param.width;
            frame.writeIndex = param.height;
            queue.current = frame;
            queue.count++;
            frameBuffer = frame;
        }
    }

    /** The newest frame of streamId, or null when none has arrived. */
    public FrameBuffer getFrame(String streamId) {
        synchronized (queues) {
            PacketQueue queue = (PacketQueue) queues.get(streamId);
            return queue != null ? queue.current : null;
        }
    }
}
