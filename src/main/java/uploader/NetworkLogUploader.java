package uploader;

/**
 * Uploads network diagnosis logs: the log goes to handler as a message (what 1, obj the log
 * text), and context is the screen the upload was started from.
 */
public final class NetworkLogUploader {

    public Object context;
    public Object handler;
}
