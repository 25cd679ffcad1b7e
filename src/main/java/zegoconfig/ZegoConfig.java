package zegoconfig;

/**
 * The voice-room login state of the live engine: loggedIn is set once the user has asked to join
 * the room's stream, and token is the id the user logs into Zego rooms with.
 */
public final class ZegoConfig {
    public static final ZegoConfig INSTANCE = new ZegoConfig();

    /** The voice-room flag the engine's stream handler reads (AppGlobals.helper.flag). */
    public boolean getLoggedIn() {
        return app.state2.AppGlobals.helper.flag;
    }

    public void setLoggedIn(boolean loggedIn) {
        app.state2.AppGlobals.helper.flag = loggedIn;
    }

    /**
     * The Zego user id of the logged-in user: the id the other room logins use once set, else the
     * user's uid (nothing in the app sets that id yet).
     */
    public Object getToken() {
        Object id = app.log2.AppUtils.getFullVersion();
        return id != null ? id : String.valueOf(com.elbetix.utils.AppUtils.getLoginInfo().getUserId());
    }
}
