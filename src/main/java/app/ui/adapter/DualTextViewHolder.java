/*
 * Holds a title and a subtitle text view and has no behaviour of its own.
 */
package app.ui.adapter;

import android.widget.TextView;

public final class DualTextViewHolder
{
	public TextView titleView;
	public TextView subtitleView;
}
