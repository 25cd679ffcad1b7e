package app.events;

/**
 * Posted when the chat server pushes a notice (message type 1011, subType 1).
 */
public class NoticeEvent {
}
