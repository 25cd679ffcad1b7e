package app.core;

/**
 * A video ready to be sent in a chat: path is the file to send, flag tells whether it was
 * compressed.
 */
public class EventData {
    public String path;
    public boolean flag;
}
