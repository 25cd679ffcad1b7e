package click;

import android.view.View;

import box.GameBoxPanel;

import com.elbetix.show.bean.BoxItemBean;
import com.showself.utils.Utils;

import quickadapter.ContributeListUpdater;

/**
 * Item taps of the game box panel. Kind 1: a box of the bottom row opens like one of the top row
 * (BoxClickListener.openBox).
 */
public final class BoxSelectListener implements ContributeListUpdater.OnItemClickListener {
    public final GameBoxPanel panel;
    public final int kind;

    public BoxSelectListener(GameBoxPanel panel, int kind) {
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
                BoxClickListener.openBox(panel.activity, (BoxItemBean) adapter.data.get(position));
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
