package com.evsalix.videocompressor;

/**
 * The video conversion of the chat screens. Closing a chat sets cancelled, asking a conversion
 * still running to stop.
 */
public final class VideoController {
    private static final VideoController INSTANCE = new VideoController();

    public volatile boolean cancelled;

    private VideoController() {
    }

    public static VideoController getInstance() {
        return INSTANCE;
    }
}
