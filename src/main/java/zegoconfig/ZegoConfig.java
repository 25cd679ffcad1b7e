package zegoconfig;

/**
 * The voice-room login state of the live engine: loggedIn is set once the user has asked to join
 * the room's stream, and token is the id the user logs into Zego rooms with.
 */
public final class ZegoConfig {
    public static final ZegoConfig INSTANCE = new ZegoConfig();

    public boolean loggedIn;

    /** The Zego user id of the logged-in user (the same id the other room logins use). */
    public Object getToken() {
        return app.log2.AppUtils.getFullVersion();
    }
}
