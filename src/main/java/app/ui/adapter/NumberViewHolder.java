/*
 * A RecyclerView holder whose constructor does not set label, so label stays null until assigned.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class NumberViewHolder extends RecyclerView.ViewHolder {

    public TextView label;

    public NumberViewHolder(View itemView) {
        super(itemView);
    }

}
