/*
 * Holds one RecyclerView row's image, icon and text views. The constructor only passes the row
 * view to RecyclerView.ViewHolder, so callers assign the fields.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerItemHolder extends RecyclerView.ViewHolder {
	public ImageView imageView;
	public ImageView iconView;
	public TextView textView;

	public RecyclerItemHolder(View itemView) {
		super(itemView);
	}
}
