/*
 * Groups a raw list, a current FrameBuffer and an int count.
 */
package media.buffers;

import java.util.ArrayList;

public final class PacketQueue {
    public ArrayList frames;
    public FrameBuffer current;
    public int count;
}
