/*
 * Lists the users asking to join the link, with items filled by its owner LinkMicPanel. A header
 * pull asks the owner to reload. After each load the owner calls showItems, which closes the
 * header, redraws the rows, toggles the empty text and writes the count into the title.
 */
package linkmic;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.view.PullToRefreshView;

import app.telrafen.ui.StatusViewController;
import micadapter.ApplyItemAdapter;

import java.util.ArrayList;

/**
 * The link-mic panel's list of users asking to join the link.
 */
public final class ApplyListPage implements PullToRefreshView.OnHeaderRefreshListener {
    public LinkMicPanel owner;
    public ListView listView;
    public ArrayList items;
    public ApplyItemAdapter adapter;
    public TextView emptyText;
    public TextView titleText;
    public PullToRefreshView refreshView;
    public StatusViewController footer;
    public View footerView;

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // owner is only set by LinkMicPanel.refreshData; before that, a pull does nothing.
        if (owner != null) {
            // This reloads whichever pager page is current, not necessarily this one.
            owner.loadCurrentTab();
        }
    }

    public void showItems() {
        if (refreshView != null) {
            refreshView.resetHeader();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (emptyText != null) {
            // The empty text shows for a null or empty list, e.g. zero items gives VISIBLE and
            // three give GONE.
            emptyText.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The title shows the count, e.g. three items give "3"; with null items the title keeps
        // its old text.
        if (titleText != null && items != null) {
            titleText.setText(String.valueOf(items.size()));
        }
    }
}
