package app.mycard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsalix.ui.widget.PressedImageView;

/**
 * Row of the media grid: the thumbnail, its label (such as a video's duration) and the mark shown
 * on a selected item. The adapter fills the views after inflating the row.
 */
public final class AnchorFooter extends RecyclerView.ViewHolder {
    public PressedImageView image;
    public TextView label;
    public View selectedMark;

    public AnchorFooter(View itemView) {
        super(itemView);
    }
}
