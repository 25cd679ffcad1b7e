/*
 * Horizontal segmented control whose children are TextViews tagged with Integer indexes. Each
 * added child gets the shared click handler. Tapping a different segment clears the selected state
 * and color of the old tag, marks the new one white, stores its index and reports it to the
 * listener. setCurrentSelectIndex and setTitleSelected do the same restyling without notifying
 * anyone.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetix.utils.AppColors;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class EnCustomSegmentView extends LinearLayout {
    /**
     * Starts at 0, so the child tagged 0 counts as selected before any restyle. Every index used
     * must match an existing Integer tag; otherwise the lookup yields null and setSelected throws
     * a NullPointerException.
     */
    private int selectedIndex;
    private OnSegmentSelectedListener listener;
    private View.OnClickListener clickListener;

    public EnCustomSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in the constructor, before inflation adds the XML children, so the addView
        // override always has a listener to attach.
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instrumentation enter and exit calls bracket the whole handler, including
                // the path that does nothing.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                int tag = ((Integer) view.getTag()).intValue();
                // Tapping the segment that is already selected changes nothing and fires no
                // callback.
                if (tag != EnCustomSegmentView.this.selectedIndex) {
                    TextView oldView = (TextView) EnCustomSegmentView.this.findViewWithTag(Integer.valueOf(EnCustomSegmentView.this.selectedIndex));
                    oldView.setSelected(false);
                    oldView.setTextColor(AppColors.unselectedText);
                    TextView newView = (TextView) EnCustomSegmentView.this.findViewWithTag(Integer.valueOf(tag));
                    newView.setSelected(true);
                    newView.setTextColor(Color.WHITE);
                    EnCustomSegmentView.this.selectedIndex = tag;
                    if (EnCustomSegmentView.this.listener != null) {
                        EnCustomSegmentView.this.listener.onSegmentSelected(EnCustomSegmentView.this.selectedIndex);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        };
        setOrientation(HORIZONTAL);
    }

    /** Every segment child, from the layout or added later, takes the tap handler. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // This replaces any click listener the child had before it was added.
        child.setOnClickListener(this.clickListener);
    }

    public void setOnSegmentSelectedListener(OnSegmentSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * No listener callback here, unlike a tap, so programmatic changes stay silent.
     */
    public void setCurrentSelectIndex(int index) {
        if (index == this.selectedIndex) {
            return;
        }
        TextView oldView = (TextView) findViewWithTag(Integer.valueOf(this.selectedIndex));
        oldView.setSelected(false);
        oldView.setTextColor(AppColors.unselectedText);
        TextView newView = (TextView) findViewWithTag(Integer.valueOf(index));
        newView.setSelected(true);
        newView.setTextColor(Color.WHITE);
        this.selectedIndex = index;
    }

    public void setTitleSelected(int index) {
        if (index == this.selectedIndex) {
            return;
        }
        TextView oldView = (TextView) findViewWithTag(Integer.valueOf(this.selectedIndex));
        oldView.setSelected(false);
        oldView.setTextColor(AppColors.unselectedText);
        TextView newView = (TextView) findViewWithTag(Integer.valueOf(index));
        newView.setSelected(true);
        newView.setTextColor(Color.WHITE);
        this.selectedIndex = index;
    }

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int index);
    }
}
