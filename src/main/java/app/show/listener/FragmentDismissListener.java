/*
 * Restores the live-show screen when a dialog closes: modes 0 and 1 show the fragment's menu
 * layout, and any other mode resets the live fragment through its activity.
 */
package app.show.listener;

import android.content.DialogInterface;

import com.elbetix.show.fragment.YJLiveShowFragment;

/**
 * 弹窗关闭时按 mode 恢复 fragment 或 Activity 的界面。
 */
public final class FragmentDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;

    public final YJLiveShowFragment fragment;

    public FragmentDismissListener(YJLiveShowFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                this.fragment.showMenuLayout();
                break;
            case 1:
                this.fragment.showMenuLayout();
                break;
            default:
                // This path requires the fragment's liveActivity to be non-null when the dialog
                // closes.
                this.fragment.liveActivity.resetLiveFragment();
                break;
        }
    }
}
