/*
 * Long-click handler for one blacklist row. It records the row position in the activity's
 * removePosition, then shows a confirmation dialog whose answer goes to a CallbackDispatcher
 * created with code 15. Returning false reports the long click as not consumed.
 */
package app.base;

import android.view.View;

import app.callback3.CallbackDispatcher;
import com.elbetix.R;
import com.elbetix.ui.activity.BlacklistActivity;
import com.showself.utils.Utils;

public final class BlacklistLongClickListener implements View.OnLongClickListener {
    public final com.elbetix.ui.activity.BlacklistActivity activity;
    public final int position;

    public BlacklistLongClickListener(com.elbetix.ui.activity.BlacklistActivity blacklistActivity, int i) {
        this.activity = blacklistActivity;
        this.position = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.removePosition = this.position;
        Utils.showConfirmDialog(this.activity, null, this.activity.getString(R.string.string_0110), this.activity.getString(R.string.string_0260), this.activity.getResources().getColor(R.color.color_0089), this.activity.getString(R.string.string_02bf), this.activity.getResources().getColor(R.color.color_008a), new app.callback3.CallbackDispatcher(this, 15), true);
        return false;
    }
}
