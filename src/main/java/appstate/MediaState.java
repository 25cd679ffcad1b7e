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

    /** The picker offers the camera as a grid cell. */
    public static boolean showCamera = false;
    /** The picker opens straight into the camera and returns the shot without the grid. */
    public static boolean cameraOnly = false;
    /** GIF images are listed (and labelled). */
    public static boolean showGif = false;
    /** Videos are listed next to images. */
    public static boolean showVideo = false;
    /** A file provider authority (url) is set for camera output. */
    public static boolean authorityEnabled = false;
    /** Image sizes are read (from the store or the file header) and unknown sizes skipped. */
    public static boolean readSize = false;
    /** Photos to show as already picked when the picker opens (matched by path). */
    public static final ArrayList selectedPhotos = new ArrayList();

    public static boolean hasOnlyVideo() {
        // True only when the single tag is "video"; an empty list or extra tags give false.
        return tagList.size() == 1 && ((String) tagList.get(0)).equals("video");
    }
}
