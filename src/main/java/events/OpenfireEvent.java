package events;

/**
 * The state of the chat (openfire) connection, posted on the event bus:
 * "bee_openfire_connect_close", "bee_openfire_login_success".
 */
public class OpenfireEvent {

    public final String action;

    public OpenfireEvent(String action) {
        this.action = action;
    }
}
