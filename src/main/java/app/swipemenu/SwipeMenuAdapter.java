/*
 * Passes every adapter query straight to the wrapped adapter except getView, which puts each row
 * inside a SwipeMenuItemView. A fresh row builds its menu once, from a MenuHolder made with the
 * row's view type, and wires each button with its index. A recycled row keeps those buttons, snaps
 * shut and has only its content rebound. The row's position is stored on every bind, so a button
 * tap reports the item the row shows at that moment.
 */
package app.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import app.menu.MenuHolder;

import com.elbetix.view.swipeview.SwipeMenuListView;

/**
 * Wraps a list's adapter so that each row sits in a SwipeMenuItemView over the menu that the
 * list's menu creator builds for it. A tap on a menu button goes to the list's menu item click
 * listener with the row position and the button index, and closes the menu.
 */
public final class SwipeMenuAdapter implements WrapperListAdapter {

    private final SwipeMenuListView listView;
    private final Context context;
    private final ListAdapter adapter;

    public SwipeMenuAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
        this.listView = listView;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuItemView row;
        // The list hands back rows of the same view type, and getItemViewType is delegated, so a
        // recycled wrapper's menu was built for this row's type.
        if (convertView instanceof SwipeMenuItemView) {
            row = (SwipeMenuItemView) convertView;
            // Closing at once, without the slide, keeps a menu left open on the previous item from
            // showing over the new one.
            row.closeMenuNow();
            // The return value is ignored, so the wrapped adapter must rebind the view it is given
            // in place; a new view it returned would not be shown.
            adapter.getView(position, row.contentView, parent);
        } else {
            View content = adapter.getView(position, null, parent);
            MenuHolder menu = new MenuHolder(context, adapter.getItemViewType(position));
            // With no menu creator the menu stays empty, so the row gets no buttons and
            // getSwipEnable makes it unswipeable.
            if (listView.menuCreator != null) {
                listView.menuCreator.createMenu(menu);
            }
            LinearLayout menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            row = new SwipeMenuItemView(context, content, menuView);
            // Each button captures its index i, which its click reports; the second button reports
            // 1.
            for (int i = 0; i < menu.items.size(); i++) {
                menuView.addView(createButton(row, menu.items.get(i), i));
            }
            // The direction is set only when the row is created, so a later change to the list's
            // swipeDirection reaches only rows built after it.
            row.setSwipeDirection(listView.swipeDirection);
        }
        // This runs on every bind because a recycled row may now show another position, and the
        // buttons read it at tap time.
        row.setPosition(position);
        return row;
    }

    private View createButton(final SwipeMenuItemView row, SwipeMenuItem item, final int index) {
        TextView button = new TextView(context);
        // item.width is in pixels, and the button fills the row's height.
        button.setLayoutParams(new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
        button.setGravity(Gravity.CENTER);
        if (item.background != null) {
            button.setBackground(item.background);
        }
        if (item.title != null) {
            button.setText(item.title);
        }
        // A titleSize of 0 or less keeps the TextView's default text size.
        if (item.titleSize > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
        }
        // titleColor is applied even when unset, and a value of 0 gives fully transparent text.
        button.setTextColor(item.titleColor);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told only if the menu was open at tap time; the menu closes
                // either way.
                if (listView.menuItemClickListener != null && row.isOpen()) {
                    listView.menuItemClickListener.onUserItemAction(row.getPosition(), index);
                }
                row.closeMenu();
            }
        });
        return button;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
