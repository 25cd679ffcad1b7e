/*
 * Contract for reading image headers: it detects the image type from a stream or a buffer, and
 * reads orientation from a stream using pooled byte arrays.
 */
package app.resource2;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;

    /**
     * Parses the orientation tags from the given source.
     */
    int getOrientation(InputStream is, ArrayPool byteArrayPool) throws IOException;
}
