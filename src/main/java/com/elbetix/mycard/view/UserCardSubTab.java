/*
 * Relative layout that inflates layout_user_card_sub_tab into itself and keeps its
 * LevelTabIndicator and inner LinearLayout as final fields. A PageChangeListener is built with
 * this view, the fragments list starts empty, and both tab indexes start at 0. The pager, items
 * and tab adapter fields are not set by the constructor.
 */
package com.elbetix.mycard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.core.CallbackHub;
import app.listener.PageChangeListener;

import com.elbetix.R;
import java.util.ArrayList;

public class UserCardSubTab extends RelativeLayout {
    public final LevelTabIndicator indicator;
    public final LinearLayout container;
    public ViewPager viewPager;
    public ArrayList items;
    public CallbackHub tabAdapter;
    public final PageChangeListener tabClickListener;
    public final ArrayList fragments;
    public int currentTab;
    public int selectedTab;

    public UserCardSubTab(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UserCardSubTab(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fragments = new ArrayList();
        this.currentTab = 0;
        this.selectedTab = 0;
        // Inflation must come before the findViewById calls below, or indicator and container
        // would be null. The cast requires that id in the layout to hold a LevelTabIndicator.
        LayoutInflater.from(context).inflate(R.layout.layout_user_card_sub_tab, this);
        this.tabClickListener = new PageChangeListener(this, 2);

        this.indicator = (LevelTabIndicator)this.findViewById(R.id.indicator_0974);
        this.container = (LinearLayout)this.findViewById(R.id.layout_0455);
    }
}
