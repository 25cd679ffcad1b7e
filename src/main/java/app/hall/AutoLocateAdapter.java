/*
 * Wraps a WeekGiftAdapter and adds a blank spacer item before and after its cells, so the first
 * and last cells can be scrolled to the horizontal center. Positions are shifted by one before
 * they reach the inner adapter, and each real cell is resized to a square whose side is the parent
 * width divided by spanCount. While binding, the cell whose inner index equals
 * locateViews.currentPage gets the selected size and every other cell gets the normal one.
 */
package app.hall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gift.adapter.WeekGiftAdapter;

import com.elbetix.view.hall.LocateCenterHorizontalView;

public final class AutoLocateAdapter extends RecyclerView.Adapter {

    public final RecyclerView.Adapter innerAdapter;
    public final LocateCenterHorizontalView locateViews;
    public View cellView;
    public final Context context;
    public final int spanCount;
    //cell 的宽度
    public int itemWidth;
    //居中起始地址
    public int spacerWidth;

    public AutoLocateAdapter(LocateCenterHorizontalView locateView, RecyclerView.Adapter adapter, Context context, int spanCount) {
        locateViews = locateView;
        innerAdapter = adapter;
        this.context = context;
        this.spanCount = spanCount;
        // Any other inner adapter fails here with a RuntimeException, because creation and binding
        // both cast it to WeekGiftAdapter.
        if (!(innerAdapter instanceof WeekGiftAdapter)) {
            throw new RuntimeException(innerAdapter.getClass().getSimpleName()+" should implements com.jianglei.view.AutoLocateHorizontalView.IAutoLocateHorizontalView !");
        }
        cellView = ((WeekGiftAdapter)innerAdapter).rootView;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // Spacers report view type -1, so the inner adapter must not use -1 itself, or its items
        // would be created as spacers.
        return  position == 0 || position == getItemCount() -1 ? -1: innerAdapter.getItemViewType(position-1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0 || position == getItemCount() -1){
            //头尾不做处理
            return;
        }else {
            int innerCount = position -1;
             RecyclerView.Adapter innerAdapter = this.innerAdapter;
            innerAdapter.onBindViewHolder(holder, innerCount);
            if( locateViews.currentPage == innerCount){
                ((WeekGiftAdapter) innerAdapter).setItemSize(holder, true);
                return;
            }
            ((WeekGiftAdapter) innerAdapter).setItemSize(holder, false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int spanCount = this.spanCount;
        if (viewType == -1) {
            View emptyView = new View(context);
            // Spacer width is half the parent minus half a cell. For a 1080 px parent and
            // spanCount 3 that is 540 - 180 = 360, which puts the first cell's center at 540.
            // Widths come from the parent's measured width when the holder is created, so an
            // unmeasured parent yields 0, and spanCount must be nonzero.
            spacerWidth = parent.getMeasuredWidth()/2 - parent.getMeasuredWidth()/spanCount/2;
            final androidx.recyclerview.widget.RecyclerView.LayoutParams params = new androidx.recyclerview.widget.RecyclerView.LayoutParams(spacerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(params);
            return new EmptyHolder(emptyView);
        }
        RecyclerView.Adapter innerAdapter = this.innerAdapter;
        RecyclerView.ViewHolder holder = innerAdapter.onCreateViewHolder(parent, viewType);
        // cellView is re-read from rootView after each inner create call, and that view is the one
        // that gets resized.
        cellView = ((WeekGiftAdapter)innerAdapter).rootView;
        int width = parent.getMeasuredWidth()/spanCount;
        final ViewGroup.LayoutParams layoutParams = cellView.getLayoutParams();
        // When the cell has no layout params, nothing is resized and itemWidth keeps its previous
        // value.
        if (layoutParams != null) {
            layoutParams.width = width;
            itemWidth = width;
            layoutParams.height = width;
            cellView.setLayoutParams(layoutParams);
        }
        return holder;
    }
}
