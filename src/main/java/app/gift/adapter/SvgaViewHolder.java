/*
 * RecyclerView holder for a cell with an SVGA animation view, icon, selected mark and download
 * mark; callers assign all four fields after construction.
 */
package app.gift.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;

public final class SvgaViewHolder extends RecyclerView.ViewHolder {
    public ImageView downloadMark;
    public ImageView icon;
    public ImageView selectedMark;
    public SVGAImageView svgaView;

    public SvgaViewHolder(View itemView) {
        super(itemView);
    }
}
