/*
 * Wraps one mutable View field and has no behaviour of its own.
 */
package ui.views;

import android.view.View;

public final class ViewRef {
    public View view;
}
