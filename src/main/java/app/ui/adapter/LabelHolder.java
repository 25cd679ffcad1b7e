/*
 * Plain row holder that keeps one TextView reference.
 */
package app.ui.adapter;

import android.widget.TextView;

public final class LabelHolder {

    public TextView label;

    public LabelHolder() {
        super();
    }

}
