package transfer;

import java.util.ArrayList;

/**
 * Downloads in progress: their HTTP calls and the temporary files they write. Cancelling or
 * clearing the caches cancels the calls and deletes the files.
 */
public final class DownloadRegistry {
    public static final ArrayList activeCalls = new ArrayList();
    public static final ArrayList tempFiles = new ArrayList();

    private DownloadRegistry() {
    }
}
