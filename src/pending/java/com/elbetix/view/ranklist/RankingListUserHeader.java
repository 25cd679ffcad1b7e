/*
 * Keeps the anchor header's behaviour but swaps its layout: the override inflates
 * ranking_list_user_header into this view and then calls initViews, so view lookups run against
 * the newly inflated children.
 */
package com.elbetix.view.ranklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.elbetix.ui.R;

public class RankingListUserHeader extends RankingListAnchorHeader {


    public RankingListUserHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingListUserHeader(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_user_header,
                this);
        initViews();
    }




}
