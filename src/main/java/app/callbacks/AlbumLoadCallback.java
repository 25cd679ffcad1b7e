package app.callbacks;

import android.app.Activity;

/**
 * Callback of the album scan: holds the album screen, on whose main thread the result is shown.
 */
public final class AlbumLoadCallback {
    public final Activity activity;

    public AlbumLoadCallback(Activity activity) {
        this.activity = activity;
    }
}
