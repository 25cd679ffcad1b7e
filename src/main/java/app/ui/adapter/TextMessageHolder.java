/*
 * RecyclerView holder whose text field is assigned after construction, as
 * PrizeMessageAdapter.onCreateViewHolder does.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextMessageHolder extends RecyclerView.ViewHolder {
    public TextMessageHolder(View view) {
        super(view);
    }

    public TextView text;
}
