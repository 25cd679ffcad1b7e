package app.channel;

/**
 * A channel that text messages are passed on through; handler is what receives them.
 */
public class MessageChannel {
    public Object handler;
}
