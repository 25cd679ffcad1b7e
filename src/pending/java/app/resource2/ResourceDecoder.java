package app.resource2;

import java.io.IOException;

import app.resource.MessageSender;

/**
 * Decodes a source into a MessageSender at the requested width and height.
 */
public interface ResourceDecoder {

    /**
     * Returns true if this decoder can decode the given source.
     */
    boolean handles(Object source, Options options) throws IOException;

    /**
     * Returns the decoded resource.
     */
    MessageSender decode(
            Object source,
            int width,
            int height,
            Options options)
            throws IOException;
}
