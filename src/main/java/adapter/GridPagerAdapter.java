package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pk3.BoxItemAdapter;

import quickadapter.ContributeListUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages of the room's game box: pageMap holds the items of each page (up to twelve), shown as a
 * grid of COLUMNS columns. A tap on an item goes to callback with the item's index on its page.
 */
public final class GridPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private static final int COLUMNS = 4;

    public Context context;
    public HashMap pageMap;
    public int pageCount;
    public ContributeListUpdater.OnItemClickListener callback;

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        List items = pageMap != null ? (List) pageMap.get(position) : null;
        BoxItemAdapter adapter = new BoxItemAdapter(context, items != null ? new ArrayList(items) : new ArrayList());
        adapter.onItemClickListener = callback;
        grid.setAdapter(adapter);
        container.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
