package notifications;

/**
 * Expanded text of a notification: a title and a body text.
 */
public final class NotificationStyle {
    public CharSequence title;
    public CharSequence text;
}
