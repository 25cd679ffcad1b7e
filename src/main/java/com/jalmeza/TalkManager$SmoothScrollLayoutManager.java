/*
 * A LinearLayoutManager whose smooth scrolling always uses a FastSmoothScroller. Each call builds
 * a new scroller from the RecyclerView's context, sets the requested position as its target and
 * starts it. The state argument is ignored.
 */
package com.jalmeza;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.show.fragment.FastSmoothScroller;

/**
 * 使用自定义滚动器平滑滚动到指定位置的LinearLayoutManager
 */
public class TalkManager$SmoothScrollLayoutManager extends LinearLayoutManager {
    public TalkManager$SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView,
                                             RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller
                = new FastSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
