/*
 * Builds a horizontally scrollable strip of text tabs with an indicator bar under the selected
 * one. setTabData rebuilds the tabs from a title array, gives each tab and the indicator an equal
 * share of the screen width, and selects the starting tab without animation. selectTab works
 * through the shared selectedIndex, tabWidth and per-tab index tags. Only calls with isClickAction
 * true animate and reach the listener.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telrafen.ui.StateListener;
import com.elbetix.R;

public class EnCustomTabView extends FrameLayout {

    public HorizontalScrollView scrollView;
    public LinearLayout tabContainer;
    public ImageView indicator;

    public String[] tabTitles = null;
    /**
     * -1 means nothing is selected yet, so selectTab skips graying an old tab and starts the
     * indicator slide from x = 0.
     */
    public int selectedIndex = -1;
    /**
     * Pixel width of every tab and of the indicator; selectTab multiplies it by an index to get
     * the indicator's x offset.
     */
    public int tabWidth;
    public StateListener tabListener = null;

    public EnCustomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnCustomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.drawable_04c0);

        // Inflating with attachToRoot true makes the layout's views children of this frame so the
        // lookups below find them; the three fields stay null until this runs.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_en_custom_tab_view, this, true);
        scrollView = findViewById(R.id.scroll_view);
        tabContainer = findViewById(R.id.tab_container);
        indicator = findViewById(R.id.indicator);
    }

    /**
     * This one instance becomes the click listener of every tab created in setTabData.
     */
    public final androidx.appcompat.app.ViewClickDispatcher clickAction = new androidx.appcompat.app.ViewClickDispatcher(this, 11);

    // Highlights the tab at index and slides the indicator under it
    public final void selectTab(int index, boolean isClickAction) {
        if (index < 0) {
            return;
        }

        int lastSelectIndex = 0;
        if (selectedIndex >= 0) {
            // Tabs carry boxed Integer tags, and findViewWithTag compares with equals, so the
            // autoboxed index matches. The index must belong to a tab built by setTabData, because
            // the result is used directly.
            FrameLayout selectedOldView = tabContainer.findViewWithTag(selectedIndex);
            TextView selectedTextView = selectedOldView.findViewById(R.id.selected_text_view);
            selectedTextView.setTextColor(Color.GRAY);

            lastSelectIndex = selectedIndex;
        }
        selectedIndex = index;

        FrameLayout selectedView = tabContainer.findViewWithTag(selectedIndex);
        TextView selectedTextView = selectedView.findViewById(R.id.selected_text_view);
        selectedTextView.setTextColor(Color.BLACK);

        int indicatorPos = selectedIndex * tabWidth;
        // The slide runs from the old tab's x to the new one; with tabWidth 360, moving from index
        // 0 to 2 animates 0 to 720 px, and setFillAfter keeps the indicator drawn at the end
        // point.
        Animation animation = new TranslateAnimation(lastSelectIndex * tabWidth, indicatorPos, 0, 0);
        if (isClickAction) {
            animation.setDuration(150);
        } else {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            animation.setDuration(0);

            // Example: tabWidth 300 on a 1080 px screen and index 4 give 1200, so scrollX = 1200 -
            // 1080 + 300 = 420, which puts the tab's right edge at the screen edge.
            if (indicatorPos > screenWidth) {
                int scrollX = indicatorPos - screenWidth + tabWidth;
                scrollView.scrollTo(scrollX, 0);
            }
        }
        animation.setFillAfter(true);
        indicator.startAnimation(animation);
        // A tab the user tapped is reported to the listener.
        if (isClickAction && tabListener != null) {
            tabListener.onTabSelected(index);
        }
    }

    /**
     * Fills the strip with one tab per title, each an equal share of the screen width and tagged
     * with its index, and selects the tab at selected.
     */
    public void setTabData(String[] titles, int selected) {
        this.tabTitles = titles;
        tabContainer.removeAllViews();
        // Cleared before rebuilding so that selectTab does not look for the old tab that
        // removeAllViews just discarded.
        selectedIndex = -1;
        // Integer division splits the screen evenly, so 1080 px over 3 titles gives 360; Math.max
        // keeps an empty array from dividing by zero.
        tabWidth = getResources().getDisplayMetrics().widthPixels / Math.max(1, titles.length);
        for (int i = 0; i < titles.length; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            tab.setTag(i);
            TextView title = new TextView(getContext());
            // Every title shares this id, so selectTab can find the text inside whichever tab it
            // looks up.
            title.setId(R.id.selected_text_view);
            title.setText(titles[i]);
            title.setTextColor(Color.GRAY);
            title.setGravity(android.view.Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(clickAction);
            tabContainer.addView(tab, new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
        }
        // The params are changed in place, so requestLayout is needed for the new width to take
        // effect.
        indicator.getLayoutParams().width = tabWidth;
        indicator.requestLayout();
        selectTab(selected, false);
    }

    public StateListener getTabListener() {
        return tabListener;
    }

    public void setTabListener(StateListener tabListener) {
        this.tabListener = tabListener;
    }
}
