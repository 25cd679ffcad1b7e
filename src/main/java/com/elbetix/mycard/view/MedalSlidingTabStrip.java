/*
 * Horizontal scrolling strip of tab TextViews, all held in one LinearLayout child. The constructor
 * sets default sizes, converts the dp and sp defaults to pixels, then lets XML attributes override
 * them. Public static helpers move the scroll to follow a tab (scrollToTab) and restyle tabs for
 * the selected position (updateTabColors). updateTabStyles sets widths, text size and colour;
 * setSizeAndColor then overrides colour, size and background by selection, so it must run after
 * updateTabStyles. currentPosition is the only value saved across instance-state restore.
 */
package com.elbetix.mycard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.listener.PageChangeListener;
import app.pager.OnPageChangeListener;

import com.elbetix.ui.R;
import com.elbetix.ui.activity.MedalMoreActivitys;
import com.elbetix.utils.CachePaths;

import java.util.Locale;

public class MedalSlidingTabStrip extends HorizontalScrollView {
    /**
     * Attribute ids passed to obtainStyledAttributes. Index 0 is read as the text size and index 1
     * as the text colour, so the array order must match those reads.
     */
    public static final int[] TEXT_ATTRS;
    public int indicatorColor;
    public int underlineColor;
    public int dividerColor;
    public boolean shouldExpand;
    public boolean allCaps;
    /**
     * Gap kept to the left of a followed tab in scrollToTab. updateTabStyles overwrites it
     * whenever tabCount isn't 2.
     */
    public int scrollOffset;
    public int indicatorHeight;
    public int underlineHeight;
    public int dividerPadding;
    public int tabPaddingLeftRight;
    /**
     * Bounds every loop over tabsContainer children. It must not exceed the real child count, or
     * getChildAt returns null and the cast or call on it fails.
     */
    public int tabCount;
    public final LinearLayout.LayoutParams defaultTabLayoutParams;
    public final LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Both selection text sizes are 15 and go through TextView.setTextSize(float), which treats
     * them as sp. A selection change therefore alters colour and background but not size.
     */
    public final int selectedTextSize;
    public final int unselectedTextSize;
    public ViewPager viewPager;
    public OnPageChangeListener pageChangeListener;
    public final LinearLayout tabsContainer;
    public final PageChangeListener tabClickListener;
    /**
     * Index of the selected tab. setIndicatorColor restyles around it, and it is the value stored
     * in SavedState.
     */
    public int currentPosition;
    public int containerWidth;
    public int unusedWidth;
    /**
     * Last X passed to scrollTo, used to skip scrolls that would not move the strip.
     */
    public int lastScrollX;
    public int tabBackground;
    public int textSize;
    public int textColor;
    public Locale currentLocale;
    public MedalMoreActivitys moreActivity;

    public MedalSlidingTabStrip(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    static {
        TEXT_ATTRS = new int[]{16842901, 16842904};
    }

    @SuppressLint("NewApi")
    public MedalSlidingTabStrip(final Context context, final AttributeSet attribute_set, final int defStyle) {
        super(context, attribute_set, defStyle);
        this.currentPosition = 0;
        this.indicatorColor = -10066330;
        this.underlineColor = 436207616;
        this.dividerColor = 436207616;
        this.shouldExpand = false;
        this.allCaps = true;
        this.scrollOffset = 68;
        this.indicatorHeight = 3;
        this.underlineHeight = 2;
        this.dividerPadding = 12;
        this.tabPaddingLeftRight = 12;
        this.textSize = 16;
        this.textColor = -9408400;
        this.selectedTextSize = 15;
        this.unselectedTextSize = 15;
        this.lastScrollX = 0;
        this.tabBackground = R.color.color_0009;
        this.tabClickListener = new PageChangeListener(this, 1);

        this.setFillViewport(true);
        this.setWillNotDraw(false);
        // No edge glow is shown.
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container matches the scroll view, and setFillViewport(true) above stretches it to
        // at least the viewport width when the tabs are narrower.
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(((View)this.tabsContainer));
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Unit 1 converts dp to px with the display density. At density 3, the 68 dp offset
        // becomes 204 px and the 3 dp indicator becomes 9 px.
        this.scrollOffset = ((int)TypedValue.applyDimension(1, ((float)this.scrollOffset), displayMetrics));
        this.indicatorHeight = ((int)TypedValue.applyDimension(1, ((float)this.indicatorHeight), displayMetrics));
        this.underlineHeight = ((int)TypedValue.applyDimension(1, ((float)this.underlineHeight), displayMetrics));
        this.dividerPadding = ((int)TypedValue.applyDimension(1, ((float)this.dividerPadding), displayMetrics));
        this.tabPaddingLeftRight = ((int)TypedValue.applyDimension(1, ((float)this.tabPaddingLeftRight), displayMetrics));
        int dividerWidth = ((int)TypedValue.applyDimension(1, 1f, displayMetrics));
        // Unit 2 is sp, so the default text size also follows the user's font scale. The XML
        // values read below replace these converted defaults.
        this.textSize = ((int)TypedValue.applyDimension(2, ((float)this.textSize), displayMetrics));
        TypedValue.applyDimension(1, 84.0f, displayMetrics);
        // The text attributes are read first, then the slidingTabStrip styleable. Each read falls
        // back to the field's current value, and each TypedArray is recycled once read.
        TypedArray array = context.obtainStyledAttributes(attribute_set, TEXT_ATTRS);
        this.textSize = array.getDimensionPixelSize(0, this.textSize);
        this.textColor = array.getColor(1, this.textColor);
        array.recycle();
        array = context.obtainStyledAttributes(attribute_set, R.styleable.slidingTabStrip);
        this.indicatorColor = array.getColor(2, this.indicatorColor);
        this.underlineColor = array.getColor(9, this.underlineColor);
        this.dividerColor = array.getColor(0, this.dividerColor);
        this.indicatorHeight = array.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = array.getDimensionPixelSize(10, this.underlineHeight);
        this.dividerPadding = array.getDimensionPixelSize(1, this.dividerPadding);
        this.tabBackground = array.getResourceId(6, this.tabBackground);
        this.shouldExpand = array.getBoolean(5, this.shouldExpand);
        this.scrollOffset = array.getDimensionPixelSize(4, this.scrollOffset);
        this.allCaps = array.getBoolean(8, this.allCaps);
        array.recycle();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(((float)dividerWidth));
        this.defaultTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.expandedTabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        // In a freshly built instance currentLocale is still null here, so it is always taken from
        // the resources configuration.
        if (this.currentLocale == null) {
            this.currentLocale = this.getResources().getConfiguration().locale;
        }
    }

    /**
     * Scrolls so that tab tabPosition, shifted by positionOffsetPixels, sits scrollOffset px from
     * the left edge. The first tab at zero offset scrolls to its own left edge with no gap.
     * Example: tab 2 with left 300, offset 0 and scrollOffset 204 gives scrollX 96. With no tabs
     * it returns at once, and tabPosition must index an existing child.
     */
    public static void scrollToTab(final MedalSlidingTabStrip tabsStrip, final int tabPosition, final int positionOffsetPixels) {
        if(tabsStrip.tabCount == 0) {
            return;
        }
        int newScrollX = tabsStrip.tabsContainer.getChildAt(tabPosition).getLeft() + positionOffsetPixels;
        if(tabPosition > 0 || positionOffsetPixels > 0) {
            newScrollX -= tabsStrip.scrollOffset;
        }

        // HorizontalScrollView clamps scrollTo, but lastScrollX keeps the unclamped target, so
        // asking again for the same target is skipped.
        if(newScrollX != tabsStrip.lastScrollX) {
            tabsStrip.lastScrollX = newScrollX;
            tabsStrip.scrollTo(newScrollX, 0);
        }
    }

    /**
     * Public static entry for selection restyling that only forwards to the private
     * setSizeAndColor.
     */
    public static void updateTabColors(final MedalSlidingTabStrip tabsStrip, final int position) {
        tabsStrip.setSizeAndColor(position);
    }

    /**
     * Each of the first tabCount children is cast to TextView without a check, unlike in
     * updateTabStyles, so tabs must be TextViews. The selected tab gets drawable_0185 as
     * background and white text. The others get a fixed translucent text colour and a transparent
     * background.
     */
    private void setSizeAndColor(final int position) {
        for(int i = 0; i < this.tabCount; ++i) {
            View child = this.tabsContainer.getChildAt(i);
            TextView tab = (TextView)child;
            if(i != position) {
                tab.setTextColor(Color.parseColor("#99333333"));
                tab.setTextSize(((float)this.unselectedTextSize));
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
            else {
                tab.setBackgroundResource(R.drawable.drawable_0185);
                tab.setTextColor(Color.WHITE);
                tab.setTextSize(((float)this.selectedTextSize));
            }
        }
    }

    /**
     * Applies the pixel textSize and textColor to each TextView tab and sets its width. With
     * exactly two tabs, each is half of containerWidth. Otherwise each is the container's current
     * width divided by 4.7 (940 px gives 200), and scrollOffset becomes containerWidth / 5 + 3.
     * Before layout getWidth() is 0, which gives zero-width tabs.
     */
    public final void updateTabStyles() {
        for(int i = 0; i < this.tabCount; ++i) {
            View child = this.tabsContainer.getChildAt(i);
            if(!(child instanceof TextView)) {
                continue;
            }

            TextView tab=(TextView)child;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float)this.textSize));
            tab.setTextColor(this.textColor);
            int widths = this.tabsContainer.getWidth();
            if(tabCount==2){
                tab.setWidth(containerWidth / 2);
            }else{
                this.scrollOffset = containerWidth / 5 +3;
                int w=(int)(widths / 4.7);
                tab.setWidth(w);
            }

            // allCaps only switches caps on; a false value leaves each tab's current setting as it
            // is.
            if(this.allCaps) {
                tab.setAllCaps(true);
            }
        }
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public int getTabBackground() {
        return this.tabBackground;
    }

    public int getTabPaddingLeftRight() {
        return this.tabPaddingLeftRight;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getTextSize() {
        return this.textSize;
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    /**
     * The state is cast without a check, so it must be the SavedState built by
     * onSaveInstanceState. requestLayout then schedules a fresh layout pass.
     */
    @Override
    public final void onRestoreInstanceState(final Parcelable state) {
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.scrollPosition;
        this.requestLayout();
    }

    /**
     * Wraps the superclass state and adds currentPosition as scrollPosition.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.scrollPosition = this.currentPosition;
        return ((Parcelable)savedState);
    }

    public void setAllCaps(final boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setDividerColor(final int dividerColor) {
        this.dividerColor = dividerColor;
        this.invalidate();
    }

    public void setDividerColorResource(final int resId) {
        this.dividerColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setDividerPadding(final int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        this.invalidate();
    }

    public void setDividerStyle(final int style) {
    }

    public void setHotIndex(final int position) {
    }

    /**
     * Besides storing the colour, it re-runs setSizeAndColor for currentPosition, so the selected
     * tab's styling is applied again.
     */
    public void setIndicatorColor(final int indicatorColor) {
        this.indicatorColor = indicatorColor;
        String cacheRoot = CachePaths.cacheRoot;
        this.setSizeAndColor(this.currentPosition);
        this.invalidate();
    }

    public void setIndicatorColorResource(final int resId) {
        this.indicatorColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setIndicatorHeight(final int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        this.invalidate();
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setScrollOffset(final int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        this.invalidate();
    }

    public void setShouldExpand(final boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        this.requestLayout();
    }

    public void setTabBackground(final int resId) {
        this.tabBackground = resId;
    }

    public void setTabPaddingLeftRight(final int paddingPx) {
        this.tabPaddingLeftRight = paddingPx;
        this.updateTabStyles();
    }

    /**
     * These style setters store the value and call updateTabStyles, which resets colour and size
     * on every tab. Selection styling from setSizeAndColor therefore has to be applied again after
     * them.
     */
    public void setTextColor(final int textColor) {
        this.textColor = textColor;
        this.updateTabStyles();
    }

    public void setTextColorResource(final int resId) {
        this.textColor = this.getResources().getColor(resId);
        this.updateTabStyles();
    }

    public void setTextSize(final int textSizePx) {
        this.textSize = textSizePx;
        this.updateTabStyles();
    }

    public void setUnderlineColor(final int underlineColor) {
        this.underlineColor = underlineColor;
        this.invalidate();
    }

    public void setUnderlineColorResource(final int resId) {
        this.underlineColor = this.getResources().getColor(resId);
        this.invalidate();
    }

    public void setUnderlineHeight(final int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        this.invalidate();
    }

    /**
     * Parcelable state that carries the selected tab index along with the view's base state.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR;
        public int scrollPosition;

        public SavedState(final Parcel in) {
            super(in);
        }

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * scrollPosition is written after the base state, so a reader must read it back in that
         * same order.
         */
        @Override
        public final void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.scrollPosition);
        }

        static {
            CREATOR = new SavedStateCreator();
        }
    }
}
