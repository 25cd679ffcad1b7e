package layout;

/**
 * The render layout the live view was last asked for: 1 PK (split), 2 full screen, 3 multi-anchor
 * PK.
 */
public final class FlagUtils {
    public static volatile int layoutMode = 2;

    private FlagUtils() {
    }

    public static void setLayoutMode(int mode) {
        layoutMode = mode;
    }
}
