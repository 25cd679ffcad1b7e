package app.photosave;

import android.content.Context;

import app.callback2.ResponseDispatcher;
import app.landavia.PkTask;

import com.elbetix.R;
import com.showself.utils.Utils;

/**
 * Progress of saving a photo to the gallery (PkTask kind 2), shown on the main thread:
 * 0 - saving starts: a loading indicator over the photo screen;
 * 1 - the picture could not be prepared: loading closed, failure shown;
 * 2 - the file could not be written: failure shown;
 * 3 - saving ended: loading closed, the photo is in the gallery.
 */
public final class SaveImageNotice implements Runnable {
    public final PkTask task;
    public final int kind;

    public SaveImageNotice(PkTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Object screen = ((ResponseDispatcher) task.value2).target;
                if (screen instanceof Context) {
                    Utils.showLoading((Context) screen);
                }
                return;
            }
            case 1:
                Utils.dismissLoading();
                Utils.showToast(R.string.string_00b2);
                return;
            case 2:
                Utils.showToast(R.string.string_00b2);
                return;
            default:
                Utils.dismissLoading();
                Utils.showToast(R.string.string_012c);
                return;
        }
    }
}
