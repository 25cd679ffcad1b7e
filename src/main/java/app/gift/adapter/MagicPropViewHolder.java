/*
 * Holder for one magic-prop cell. ShopAdapter fills the fields after inflating, and the click and
 * download code toggle the selected mark, the download mark and the loading spinner.
 */
package app.gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class MagicPropViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public ImageView selectedMark;
    public ImageView downloadMark;
    public ImageView loadingView;
    public LinearLayout container;

    public MagicPropViewHolder(View itemView) {
        super(itemView);
    }
}
