package app.live.tasks;

import app.callbacks.AlbumLoadCallback;

import com.evsalix.ui.EvsaLixActivity;

/**
 * Runs on the photo picker's UI thread once the device albums are scanned: kind 18 lets the
 * picker (EvsaLixActivity) show what was found.
 */
public final class CallbackTask implements Runnable {
    public final AlbumLoadCallback callback;
    public final int kind;

    public CallbackTask(AlbumLoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        EvsaLixActivity activity = (EvsaLixActivity) callback.activity;
        if (activity.isFinishing()) {
            return;
        }
        // The picker's album-loaded step.
        activity.showAlbums();
    }
}
