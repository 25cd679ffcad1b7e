/*
 * Grid cell holder for MedalListAdapter: icon shows the medal image, badge takes the click and
 * medal tag.
 */
package ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class MedalIconHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView badge;

    public MedalIconHolder(View itemView) {
        super(itemView);
    }
}
