/*
 * Serves three controls of AttentionRoomFragment, with the constructor id choosing the action. Id
 * 0 stores a false header flag in ShowSelfApp, sets the header height to 0 and hides the indicator
 * and tab group; id 1 starts a header refresh; any other id turns the clicked view's tag into an
 * intent and starts it, ignoring fast repeat clicks.
 */
package app.show.listener;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.elbetix.R;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

public final class TabClickListener implements View.OnClickListener {
    public final int id;
    public final AttentionRoomFragment target;

    public TabClickListener(AttentionRoomFragment attentionRoomFragment, int id) {
        this.id = id;
        target = attentionRoomFragment;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                ShowSelfApp.setShowRoomListHeader(false);
                target.headerView.getLayoutParams().height = 0;
                target.indicatorImage.setVisibility(View.GONE);
                target.tabGroup.setVisibility(View.GONE);
                return;
            case 1:
                target.refreshView.onHeaderRefreshing();
                return;
            default:
                if (!Utils.isFastClick()) {
                    // The tag must be a String. If building the intent throws, intent stays null,
                    // the failure is logged and the user is told that the link cannot be opened.
                    String action = (String) view.getTag();
                    Intent intent = null;
                    try {
                        intent = AppUtils.buildIntentFromUrl(target.getActivity().getApplicationContext(), action);
                    } catch (Exception e) {
                        e.getMessage();
                        Toast toast = Utils.toast;
                        Log.w("TabClickListener", "Cannot open link: " + action, e);
                        Utils.showToast(R.string.erroc_data);
                    }
                    // A null intent, whether after a failure or as returned by buildIntentFromUrl,
                    // starts nothing.
                    if (intent != null) {
                        target.startActivity(intent);
                    }
                }
        }
    }
}
