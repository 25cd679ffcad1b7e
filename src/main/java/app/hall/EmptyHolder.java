/*
 * Holds the blank spacer views that AutoLocateAdapter places before and after the real cells.
 */
package app.hall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View itemView) {
        super(itemView);
    }
}
