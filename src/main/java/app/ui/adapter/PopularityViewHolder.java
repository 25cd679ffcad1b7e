package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a RecyclerView row. The constructor only passes the root view to super, so the four
 * fields stay null until assigned.
 */
public class PopularityViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageA;
    public ImageView imageB;
    public TextView textA;
    public TextView textB;

    public PopularityViewHolder(View view) {
        super(view);
    }
}
