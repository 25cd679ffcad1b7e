package app.resource2;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes a source into a Resource at the requested width and height.
 */
public interface ResourceDecoder {

    /**
     * Returns true if this decoder can decode the given source.
     */
    boolean handles(Object source, Options options) throws IOException;

    /**
     * Returns the decoded resource.
     */
    Resource decode(
            Object source,
            int width,
            int height,
            Options options)
            throws IOException;
}
