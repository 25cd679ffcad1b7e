/*
 * Holder for a single name view; the constructor leaves nameText null until a caller assigns it.
 */
package app.gift.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;


    public TextViewHolder(View view) {
        super(view);
    }
}
