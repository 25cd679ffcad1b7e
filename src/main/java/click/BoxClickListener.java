package click;

import android.view.View;

import app.pk3.BoxActionHandler;

import com.elbetix.show.bean.BoxItemBean;

import quickadapter.ContributeListUpdater;

/**
 * Item taps of the room's game box panel (LiveShowClickListener's play panel). Kind 1: a box of
 * the top row goes to the panel's handler (BoxActionHandler.onItemClick), which acts on it by its
 * type and code.
 */
public final class BoxClickListener implements ContributeListUpdater.OnItemClickListener {
    public final BoxActionHandler panel;
    public final int kind;

    public BoxClickListener(BoxActionHandler panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ContributeListUpdater adapter, View view, int position) {
        switch (kind) {
            case 1:
                if (position >= 0 && position < adapter.data.size()) {
                    panel.onItemClick((BoxItemBean) adapter.data.get(position));
                }
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
