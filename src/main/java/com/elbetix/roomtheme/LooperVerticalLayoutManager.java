/*
 * Lays out adapter items in one column, top to bottom, and handles vertical scrolling itself.
 * onLayoutChildren scraps all attached views and places items from position 0 until they pass the
 * view's height. scrollVerticallyBy adds at most one view per call at the edge being revealed,
 * shifts every child by the distance actually travelled, and recycles children that have left the
 * visible area. No view is added past the last or before the first adapter position, so positions
 * never wrap around.
 */
package com.elbetix.roomtheme;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 循环纵向layoutManager
 */
public class LooperVerticalLayoutManager extends GridLayoutManager {

    /**
     * Always reporting true sends every vertical drag to scrollVerticallyBy, which then decides
     * how far the content may really move.
     */
    @Override

    public final boolean canScrollVertically() {

        return true;

    }

    /**

     * 计算这一排view的放置起始位置

     * @param recycler

     * @param state

     */

    @Override

    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // With no items there is nothing to place, and pre-layout passes used for item animations
        // are skipped, so children keep their earlier positions.
        if (getItemCount() <= 0 || state.isPreLayout()) return;



        //移除所有已添加的view并回收

        detachAndScrapAttachedViews(recycler);



        //从顶部开始依次layout view，直到填满屏幕高度

        int tmpTop = 0;

        // Layout always restarts at position 0 with top 0, dropping any earlier scroll offset.
        // Example: height 1000 and items 300 tall are placed at 0, 300, 600 and 900; after the
        // fourth, tmpTop is 1200 > 1000, so the loop stops with four views attached.
        for (int i = 0; i < getItemCount(); i++) {

            View child = recycler.getViewForPosition(i);

            addView(child);



            //测量view，计算layout位置，调用layout

            measureChildWithMargins(child, 0, 0);

            int width = getDecoratedMeasuredWidth(child);

            int height = getDecoratedMeasuredHeight(child);

            // Each child is placed at left 0 with its own decorated width, so the span count has
            // no effect on placement.
            layoutDecorated(child, 0, tmpTop, width, tmpTop + height);

            tmpTop += height;



            //超出屏幕高度后结束

            if (tmpTop > getHeight()) {

                break;

            }

        }

    }

    @Override

    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {

        // Children default to wrap_content, so each child's measured size alone sets its bounds.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override

    public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // travel starts as the requested dy and is clamped or zeroed below. The return value tells
        // RecyclerView how much was consumed, and 0 stops the scroll.
        int travel = dy;

        View child;

        //移动item位置

        if (dy > 0) {

            // For dy > 0 the content moves up, so the last attached child marks the bottom edge
            // where a new view may be needed.
            child = getChildAt(getChildCount() - 1);

            if (child != null) {

                // When this is the final adapter item and its bottom is below the view's bottom,
                // travel is clamped to the overhang. Example: bottom 1150, height 1000 and dy 400
                // give a travel of 150.
                int lastItemPosition = getPosition(child);

                //填充屏幕

                if (child.getBottom() < getHeight()) {

                    // A gap shows below the last child, so only the next position is fetched and
                    // appended in this call.
                    View lastView = null;

                    //已是最后一个item，则不再滚动

                    if (lastItemPosition == getItemCount() - 1) {

                        // The final item is already fully shown above the bottom edge, so the
                        // scroll is refused.
                        travel = 0;

                    } else {

                        lastItemPosition++;

                        lastView = recycler.getViewForPosition(lastItemPosition);

                    }



                    if (lastView != null) {

                        //添加view

                        addView(lastView);

                        //测量确定view的大小

                        measureChildWithMargins(lastView, 0, 0);



                        int childWidth = getDecoratedMeasuredWidth(lastView);

                        int childHeight = getDecoratedMeasuredHeight(lastView);

                        //放在最后一个view的下方

                        layoutDecorated(lastView, 0, child.getBottom(), childWidth, child.getBottom() + childHeight);

                    }

                } else if (lastItemPosition == getItemCount() - 1) {

                    //已是最后一个item，只滚动到其底部与屏幕底部对齐

                    travel = Math.min(dy, child.getBottom() - getHeight());

                }

            } else {

                travel = 0;

            }



        } else {

            // dy <= 0, including 0, takes this branch, and the first attached child marks the top
            // edge.
            child = getChildAt(0);

            if (child != null) {

                // When the first child is partly hidden above (top < 0), no view is added and the
                // full dy is applied unclamped.
                int firstItemPosition = getPosition(child);

                //填充屏幕

                if (child.getTop() >= 0) {

                    View firstView = null;

                    //已是第一个item，则不再滚动

                    if (firstItemPosition == 0) {

                        travel = 0;

                    } else {

                        firstItemPosition--;

                        firstView = recycler.getViewForPosition(firstItemPosition);

                    }



                    // The view is inserted at child index 0 so child order matches adapter order.
                    // getChildAt(0) and the last child are used as the top and bottom edges.
                    if (firstView != null) {

                        //添加view

                        addView(firstView, 0);

                        //测量确定view的大小

                        measureChildWithMargins(firstView, 0, 0);



                        int childWidth = getDecoratedMeasuredWidth(firstView);

                        int childHeight = getDecoratedMeasuredHeight(firstView);

                        //放在第一个view的上方

                        layoutDecorated(firstView, 0, child.getTop() - childHeight, childWidth, child.getTop());

                    } else {

                        travel = 0;

                    }

                }



            } else {

                travel = 0;

            }

        }

        // A refused scroll returns before anything moves. Otherwise all children shift by -travel,
        // so a positive travel moves them up.
        if (travel == 0) return 0;



        //移动所有子view

        offsetChildrenVertical(-travel);



        //回收超出屏幕的view

        int childCount = getChildCount();

        // Walks from the highest index down so removals do not shift indices still to be visited.
        // Only children wholly past the edge the content moved toward are recycled: fully above
        // the top when scrolling up, fully below the bottom when scrolling down.
        for (int i = childCount - 1; i >= 0; i--) {

            View tChild = getChildAt(i);

            if (tChild == null) continue;

            if (dy > 0) {//child的底部小于0，移除

                if (tChild.getBottom() < 0) { //<0，说明当前view已从屏幕上被滑走

                    removeAndRecycleView(tChild, recycler);

                    --childCount;

                }



            } else {

                if (tChild.getTop() > getHeight()) { //已经滑动到屏幕下方

                    removeAndRecycleView(tChild, recycler);

                    --childCount;

                }



            }



        }

        return travel;

    }

    /**
     * Being protected, only subclasses or code in this package can create instances.
     */
    protected LooperVerticalLayoutManager() {
        // GridLayoutManager has no one-argument constructor; the layout above places the views
        // itself, so one span and no context suffice.
        super(null, 1);
    }

}
