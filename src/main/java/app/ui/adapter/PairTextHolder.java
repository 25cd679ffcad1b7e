/*
 * Holds two text views and has no behaviour of its own.
 */
package app.ui.adapter;

import android.widget.TextView;

public final class PairTextHolder {
    public TextView firstText;
    public TextView secondText;
}
