package box;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * An MP4 box: a size and a four-letter type, its own data and the boxes it contains. The size
 * field is 32-bit, or the 64-bit large size (after a size of 1) once the box reaches 2^32 bytes.
 */
public abstract class Box {
    public final String type;
    public final List<Box> boxes = new ArrayList<>();

    public Box(String type) {
        this.type = type;
    }

    /** The whole size of the box in bytes: header, data and contained boxes. */
    public abstract long getSize();

    /** Writes the whole box. */
    public abstract void write(WritableByteChannel channel) throws IOException;

    /** The size of the contained boxes. */
    public long getContainerSize() {
        long size = 0;
        for (Box box : boxes) {
            size += box.getSize();
        }
        return size;
    }

    /** Writes the contained boxes in order. */
    public void writeContainer(WritableByteChannel channel) throws IOException {
        for (Box box : boxes) {
            box.write(channel);
        }
    }

    /** The box header for the current size, ready to be written. */
    public ByteBuffer getHeader() {
        long size = getSize();
        boolean large = size >= 0x100000000L;
        ByteBuffer header = ByteBuffer.allocate(large ? 16 : 8);
        header.putInt(large ? 1 : (int) size);
        for (int i = 0; i < 4; i++) {
            header.put((byte) (i < type.length() ? type.charAt(i) : ' '));
        }
        if (large) {
            header.putLong(size);
        }
        header.rewind();
        return header;
    }
}
