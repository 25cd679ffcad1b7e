/*
 * Plain holder of five TextView references with no behavior of its own.
 */
package app.ui.adapter;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView textA;
    public TextView textB;
    public TextView textC;
    public TextView textD;
    public TextView textE;
}
