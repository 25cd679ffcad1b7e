package click;

import android.content.Intent;
import android.view.View;

import box.GameBoxPanel;

import com.elbetix.show.bean.BoxItemBean;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import quickadapter.ContributeListUpdater;

/**
 * Item taps of the game box panel. Kind 1: a box of the top row opens what it stands for: a web
 * page in the room (H5Page), a link into the app (Refer), or the room game of its code (Game,
 * Interaction).
 */
public final class BoxClickListener implements ContributeListUpdater.OnItemClickListener {
    public final GameBoxPanel panel;
    public final int kind;

    public BoxClickListener(GameBoxPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ContributeListUpdater adapter, View view, int position) {
        switch (kind) {
            case 1:
                if (Utils.isFastDoubleClick() || position < 0 || position >= adapter.data.size()) {
                    return;
                }
                openBox(panel.activity, (BoxItemBean) adapter.data.get(position));
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    /**
     * Opens a box item in the room: H5Page in the room's web popup, Refer through the app's link
     * scheme, Game and Interaction as the room game of its code.
     */
    public static void openBox(TelraFenActivity activity, BoxItemBean item) {
        if (activity == null || activity.isActivityGone() || item == null || item.type == null) {
            return;
        }
        switch (item.type) {
            case "H5Page":
                activity.openWebPopup(item.url);
                break;
            case "Refer": {
                Intent intent = AppUtils.buildIntentFromUrl(activity, item.url);
                if (intent != null) {
                    activity.startActivity(intent);
                }
                break;
            }
            case "Game":
            case "Interaction":
                activity.openGame(item.gameCode);
                break;
            default:
                break;
        }
    }
}
