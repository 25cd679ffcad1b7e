/*
 * Glide target that puts a loaded bitmap into one of a hall PK theme item's two avatars, and
 * clears that avatar when Glide releases the load.
 */
package app.telrafen.ui;

import android.graphics.Bitmap;

import com.elbetix.view.HallPkRoomThemeItem;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class HallPkThemeBitmapTarget extends CustomTarget {
    /**
     * 0 selects the left avatar; every other value selects the right one.
     */
    public final int slot;
    public final HallPkRoomThemeItem item;

    public HallPkThemeBitmapTarget(HallPkRoomThemeItem item, int itemSlot) {
        super();
        this.slot = itemSlot;
        this.item = item;
    }

    @Override
    public final void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
        // the avatar must stop showing the bitmap before it is released
        switch (this.slot) {
            case 0:
                item.leftAvatar.setImageBitmap(null);
                return;
            default:
                item.rightAvatar.setImageBitmap(null);
                return;
        }
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        // resource is cast to Bitmap, so the request must load bitmaps.
        switch (this.slot) {
            case 0:
                item.leftAvatar.setImageBitmap((Bitmap) resource);
                return;
            default:
                item.rightAvatar.setImageBitmap((Bitmap) resource);
                return;
        }
    }
}
