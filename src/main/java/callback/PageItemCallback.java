package callback;

import android.view.View;

import box.InteractionBoxPanel;

import click.BoxClickListener;

import com.elbetix.show.bean.BoxItemBean;
import com.showself.utils.Utils;

import quickadapter.ContributeListUpdater;

/**
 * Item taps of a page of the interaction games panel. Kind 2: the tapped game (its index on the
 * page's adapter) opens like a game box item (BoxClickListener.openBox).
 */
public final class PageItemCallback implements ContributeListUpdater.OnItemClickListener {
    public final InteractionBoxPanel panel;
    public final int kind;

    public PageItemCallback(InteractionBoxPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onItemClick(ContributeListUpdater adapter, View view, int position) {
        switch (kind) {
            case 2:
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
