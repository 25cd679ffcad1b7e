package state;

/**
 * State shared across the room screens.
 */
public final class AppState {
    /**
     * Whether the last hat-rule request of the PK game succeeded.
     */
    public static boolean hatRuleSuccess;

    private AppState() {
    }
}
