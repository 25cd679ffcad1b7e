package live.zego;

/**
 * Process-wide state of the RTC room the live engine is in. roomFlag is set while a room joined
 * for RTC (push / PK) is in use and cleared by LiveEngineManager.resetRoomFlag.
 */
public final class RtcRoomState {
    private static RtcRoomState instance;

    public boolean roomFlag;

    public static synchronized RtcRoomState getInstance() {
        if (instance == null) {
            instance = new RtcRoomState();
        }
        return instance;
    }
}
