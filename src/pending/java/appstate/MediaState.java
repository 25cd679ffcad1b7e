package appstate;

import java.util.ArrayList;

import engine.ConstantCallback;

/**
 * Process-wide state in static fields; all callers share one copy.
 */
public abstract class MediaState {
    public static boolean enabled = false;
    public static boolean started = false;
    public static boolean paused = false;
    public static boolean loading = false;
    public static boolean finished = false;

    public static final ArrayList itemList = new ArrayList<>();

    public static String title = "";
    public static String url = null;
    public static int mode = 1;
    /**
     * Long.MAX_VALUE means no timeout until one is set.
     */
    public static long timeoutMillis = Long.MAX_VALUE;

    public static ArrayList tagList = new ArrayList<>();
    public static ConstantCallback player = null;

    public static boolean hasOnlyVideo() {
        // True only when the single tag is "video"; an empty list or extra tags give false.
        return tagList.size() == 1 && ((String) tagList.get(0)).equals("video");
    }
}
