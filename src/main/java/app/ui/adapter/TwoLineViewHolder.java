package app.ui.adapter;

import android.widget.TextView;

/**
 * A plain pair of text views for a recycled row, filled in by the code that inflates it.
 */
public class TwoLineViewHolder {
    public TextView titleText;
    public TextView subtitleText;
}
