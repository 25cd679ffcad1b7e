/*
 * Hands out its volatile FrameBuffer only once ready is true; otherwise, or when an exception is
 * caught, getBuffer returns null.
 */
package media.buffers;

public final class StreamSession {
    public volatile FrameBuffer buffer = new FrameBuffer();
    public boolean ready = false;

    public final FrameBuffer getBuffer() {
        try {
            if (this.ready) {
                return this.buffer;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
