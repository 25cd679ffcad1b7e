package app.state2;

import androidx.appcompat.app.LiveStateHolder;

/**
 * Mutable static state shared process-wide; no field is volatile or synchronized.
 */
public abstract class AppGlobals {
    public static LiveStateHolder helper = new LiveStateHolder();
    public static com.android.billingclient.api.StreamStateHolder billingClient = new com.android.billingclient.api.StreamStateHolder(7);
    public static boolean isPaused = false;
    public static boolean isVisible = true;
    public static final float scale = 1.0f;
    public static String text = "";
    public static boolean loading = false;
    /** Rooms are joined under the pair of ids in billingClient instead of helper's one (getFullVersion). */
    public static boolean isEnabled = false;
    /** The PK mix uses the tile rects in mixLayouts instead of the default three-tile layout. */
    public static boolean customMixLayout = false;
    public static java.util.ArrayList mixLayouts = new java.util.ArrayList();
}
