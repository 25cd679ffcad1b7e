/*
 * Four ByteBuffer slots, parallel size entries, and separate read and write indices.
 */
package media.buffers;

import java.nio.ByteBuffer;

public final class FrameBuffer {
    public ByteBuffer[] chunks = new ByteBuffer[4];
    public int[] sizes = new int[4];
    public int writeIndex;
    public int readIndex;
}
