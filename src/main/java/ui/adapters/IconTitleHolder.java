/*
 * RecyclerView holder with an icon and a title view; both fields stay null until whoever creates
 * the holder assigns them.
 */
package ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconTitleHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;

    public IconTitleHolder(View itemView) {
        super(itemView);
    }
}
