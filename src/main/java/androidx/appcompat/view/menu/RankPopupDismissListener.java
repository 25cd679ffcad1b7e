package androidx.appcompat.view.menu;

import android.widget.PopupWindow;

import app.photo.FansRankFragment;

/**
 * Dismiss listener of the rank fragment's language popup (kind 1), merged by R8 into this package
 * (not AppCompat code): the window dimmed while the popup showed is made opaque again.
 */
public final class RankPopupDismissListener implements PopupWindow.OnDismissListener {

    public final Object target;
    public final int kind;

    public RankPopupDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss() {
        if (this.kind == 1) {
            ((FansRankFragment) this.target).setWindowAlpha(Float.valueOf(1.0f));
        }
    }
}
