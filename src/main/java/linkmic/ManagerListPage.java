/*
 * Lists the room managers for the link-mic panel, filled by its owner LinkMicPanel when the pager
 * is on page 2. A header pull asks the owner to reload the current tab. showItems then clears the
 * selection, closes the header, redraws the rows and shows the empty text when there are no
 * managers.
 */
package linkmic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.view.PullToRefreshView;

import micadapter.ApplyItemAdapter;

import java.util.ArrayList;

/**
 * The link-mic panel's list of room managers (anchor only).
 */
public final class ManagerListPage implements PullToRefreshView.OnHeaderRefreshListener {
    public LinkMicPanel owner;
    public ListView listView;
    public ArrayList items;
    public ApplyItemAdapter adapter;
    public TextView emptyText;
    public PullToRefreshView refreshView;
    public View.OnClickListener listener;
    public int selectedIndex = -1;

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // owner is set by LinkMicPanel.refreshData; until then a pull does nothing.
        if (owner != null) {
            owner.loadCurrentTab();
        }
    }

    public void showItems() {
        // The selection resets to -1 (none) on each load, so an old index never points into the
        // refilled list.
        selectedIndex = -1;
        if (refreshView != null) {
            refreshView.resetHeader();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (emptyText != null) {
            emptyText.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
