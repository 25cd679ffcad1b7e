/*
 * RecyclerView holder with a title and subtitle; the creator must assign both views after
 * construction.
 */
package ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextPairHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView subtitle;

    public TextPairHolder(View itemView) {
        super(itemView);
    }
}
