/*
 * Returning false leaves long clicks unconsumed, so the view's default long-click handling still
 * runs.
 */
package app.base;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
