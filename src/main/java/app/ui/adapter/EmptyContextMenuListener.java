/*
 * Context menu listener whose callback adds no items, so a view given this listener contributes
 * nothing to its context menu.
 */
package app.ui.adapter;

import android.view.ContextMenu;
import android.view.View;

public final class EmptyContextMenuListener implements View.OnCreateContextMenuListener {

    public EmptyContextMenuListener() {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    }

}
