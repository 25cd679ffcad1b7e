/*
 * Relative layout that inflates layout_medal_list_sub_tab into itself and looks up its indicator
 * and inner layout into locals. It keeps no fields, so those views can be reached later only
 * through findViewById.
 */
package com.elbetix.mycard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elbetix.R;
import com.elbetix.view.ranklist.RankingListCategoryTabIndicator;

import java.util.ArrayList;

public class MedalListSubTab extends RelativeLayout {
    public MedalListSubTab(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MedalListSubTab(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList();
        // Inflation must come before the lookups, otherwise findViewById returns null.
        LayoutInflater.from(context).inflate(R.layout.layout_medal_list_sub_tab, this);
        RankingListCategoryTabIndicator indicator = (RankingListCategoryTabIndicator)this.findViewById(R.id.indicator_0974);
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.layout_0455);
    }
}
