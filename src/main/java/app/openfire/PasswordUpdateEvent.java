package app.openfire;

/**
 * Posted when the chat server asks for a new XMPP password ("bee_openfire_connect_need_update_pw").
 */
public class PasswordUpdateEvent {

    public final String action;

    public PasswordUpdateEvent(String action) {
        this.action = action;
    }
}
