package app.telrafen.ui;

import android.graphics.Bitmap;

import com.elbetix.view.HallPkRoomThemeItem;
import loadresult.ProfileInstallResult;
import loadtarget.TaskCallback;

/**
 * Slot 0 fills the left avatar and any other slot fills the right one. The loaded object must be a
 * Bitmap.
 */
public final class HallPkThemeBitmapTarget extends TaskCallback {
    public final int slot;
    public final HallPkRoomThemeItem item;

    public HallPkThemeBitmapTarget(HallPkRoomThemeItem item, int itemSlot) {
        super();
        this.slot = itemSlot;
        this.item = item;
    }

    @Override
    public final void onLoaded(Object obj, ProfileInstallResult profileInstallResult) {
        switch (this.slot) {
            case 0:
                item.leftAvatar.setImageBitmap((Bitmap) obj);
                return;
            default:
                item.rightAvatar.setImageBitmap((Bitmap) obj);
                return;
        }
    }
}
