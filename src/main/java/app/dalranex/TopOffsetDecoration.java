package app.dalranex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only the top inset is set; the other sides keep whatever the caller passed in.
 */
public final class TopOffsetDecoration extends RecyclerView.ItemDecoration {
    public int headerOffset;
    public int itemOffset;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Items from adapter position 4 onwards use a different top offset than the first four
        if (parent.getChildAdapterPosition(view) >= 4) {
            // A view with no adapter position gets -1 and so takes itemOffset.
            outRect.top = this.headerOffset;
        } else {
            outRect.top = this.itemOffset;
        }
    }
}
