/*
 * Detail row holder for MedalListAdapter mode 0; onCreateViewHolder assigns its views after
 * construction and onBindViewHolder rewrites them for each medal.
 */
package ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MedalViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView badge;
    public TextView name;
    public TextView date;
    public TextView status;
    public RelativeLayout container;

    public MedalViewHolder(View itemView) {
        super(itemView);
    }
}
