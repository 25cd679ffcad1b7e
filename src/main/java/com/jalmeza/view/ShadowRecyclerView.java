/*
 * A RecyclerView that reports zero strength for its bottom and left fading edges, so no fade is
 * drawn there, while the top and right edges keep the strength RecyclerView computes.
 */
package com.jalmeza.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ShadowRecyclerView extends RecyclerView {

    public ShadowRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defAttrs is passed on as the default style attribute; the two-argument constructor passes 0.
     */
    public ShadowRecyclerView(Context context, AttributeSet attrs, int defAttrs) {
        super(context, attrs, defAttrs);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return 0.0f;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return super.getRightFadingEdgeStrength();
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return super.getTopFadingEdgeStrength();
    }
}
