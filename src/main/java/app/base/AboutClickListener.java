/*
 * Click handler for the about screen whose action is fixed by the mode given at construction. Mode
 * 0 closes the screen. Any other mode opens the service center, unless Utils.isFastClick reports
 * the tap as too quick.
 */
package app.base;

import android.view.View;

import com.elbetix.ui.activity.AboutActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.showself.utils.Utils;

public final class AboutClickListener implements View.OnClickListener {
    public final int mode;
    public final com.elbetix.ui.activity.AboutActivity activity;

    public AboutClickListener(com.elbetix.ui.activity.AboutActivity aboutActivity, int j) {
        this.mode = j;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return;
            default:
                break;
        }
        boolean fastClick = Utils.isFastClick();
        if (!fastClick) {
            MultiTaskHandler.getInstance().openServiceCenter(this.activity);
        }
    }
}
