/*
 * RecyclerView holder exposing two TextViews, left null until the creator assigns them.
 */
package ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TwoTextHolder extends RecyclerView.ViewHolder {
    public TextView textFirst;
    public TextView textSecond;

    public TwoTextHolder(View itemView) {
        super(itemView);
    }

}
