/*
 * Holder implementing ImageCallback that bundles a MagicPropController with an image URL, an index
 * and a Bitmap, all in final fields, with no logic.
 */
package app.live.tasks;

import android.graphics.Bitmap;

import app.telrafen.ui.ImageCallback;

public final class AvatarResult implements ImageCallback {

    public final MagicPropController target;
    public final String url;
    public final int index;
    public final Bitmap bitmap;

    public AvatarResult(MagicPropController target, String url, int index, Bitmap bitmap) {
        this.target = target;
        this.url = url;
        this.index = index;
        this.bitmap = bitmap;
    }

}
