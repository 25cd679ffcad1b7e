/*
 * Keeps one process-wide list of selected photos in a static field and appends each photo passed
 * in after marking it selected.
 */
package app.select;

import com.evsalix.models.album.entity.Photo;

import java.util.ArrayList;

import appstate.MediaState;

public abstract class SelectionManager {
    public static final ArrayList selectedPhotos = new ArrayList();

    /**
     * Both branches act alike, and a repeated photo is appended again.
     */
    public static void select_anonymousClass(Photo photoBean) {
        ArrayList arrayList = selectedPhotos;
        if (arrayList.isEmpty()) {
            photoBean.selected=true;
            arrayList.add(photoBean);
            return;
        }
        boolean enabled = MediaState.enabled;
        photoBean.selected=true;
        arrayList.add(photoBean);
    }
}
