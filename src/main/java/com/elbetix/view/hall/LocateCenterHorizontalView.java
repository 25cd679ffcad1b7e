package com.elbetix.view.hall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.hall.AutoLocateAdapter;
import app.hall.LocateObserver;
import app.api.HolaApiClient;

/**
 * Horizontal list whose selected cell sits in the centre. The adapter is wrapped in an
 * AutoLocateAdapter (a spacer at each end, SPAN_COUNT cells per width); when a scroll comes to
 * rest the cell nearest the centre is snapped there, becomes currentPage and is reported to the
 * listener (a HolaApiClient) through setCurrentBannerPage.
 */
public class LocateCenterHorizontalView extends RecyclerView {

    /** Cells across the width; the centre one is the selection. */
    private static final int SPAN_COUNT = 5;

    /** Inner position of the selected cell. */
    public int currentPage;
    /** Told of each new selection; cast to HolaApiClient when called. */
    public Object listener;
    public AutoLocateAdapter adapter;
    /** Inner position to bring to the centre at the next layout. */
    public int locatePosition;
    private boolean locatePending;

    public LocateCenterHorizontalView(Context context) {
        this(context, null);
    }

    public LocateCenterHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    snapToCentre();
                }
            }
        });
    }

    public void setInitPos(int pos) {
        currentPage = pos;
        locatePosition = pos;
    }

    public void setOnSelectedPositionChangedListener(Object listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(@Nullable Adapter inner) {
        if (inner == null) {
            adapter = null;
            super.setAdapter(null);
            return;
        }
        adapter = new AutoLocateAdapter(this, inner, getContext(), SPAN_COUNT);
        inner.registerAdapterDataObserver(new LocateObserver(this));
        super.setAdapter(adapter);
        locate(locatePosition);
    }

    /** Brings inner position pos to the centre and selects it. */
    public void moveToPosition(int pos) {
        if (pos < 0) {
            return;
        }
        selectPage(pos);
        locate(pos);
    }

    /**
     * Scrolls so that inner position pos is centred: its cell then starts right after the leading
     * spacer's width. Before the first layout the move waits for it.
     */
    public void locate(int pos) {
        locatePosition = pos;
        if (adapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (getWidth() == 0 || adapter.spacerWidth == 0) {
            locatePending = true;
            return;
        }
        locatePending = false;
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(pos + 1, adapter.spacerWidth);
        currentPage = pos;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (locatePending && adapter != null && adapter.spacerWidth > 0) {
            locate(locatePosition);
        }
    }

    /** After a scroll, centres the cell nearest the middle and selects it. */
    private void snapToCentre() {
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int centre = getWidth() / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position <= 0 || position >= adapter.getItemCount() - 1) {
                continue; // spacers
            }
            int childCentre = (child.getLeft() + child.getRight()) / 2;
            int distance = Math.abs(childCentre - centre);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        if (nearest == null) {
            return;
        }
        int dx = (nearest.getLeft() + nearest.getRight()) / 2 - centre;
        if (dx != 0) {
            smoothScrollBy(dx, 0);
            return; // selection follows when this scroll comes to rest
        }
        selectPage(getChildAdapterPosition(nearest) - 1);
    }

    private void selectPage(int page) {
        boolean changed = page != currentPage;
        currentPage = page;
        locatePosition = page;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (changed && listener != null) {
            ((HolaApiClient) listener).setCurrentBannerPage(page);
        }
    }
}
