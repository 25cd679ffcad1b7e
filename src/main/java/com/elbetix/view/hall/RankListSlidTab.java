/*
 * A horizontally scrolling tab strip: tab TextViews sit in one horizontal LinearLayout that fills
 * the viewport, and a small bitmap indicator is drawn under the tab at pagePosition, sliding
 * toward the next tab as positionOffset grows. selectTab restyles the old and new selected tabs,
 * while the colour setters restyle existing children on either side of selectedIndex. scrollToTab
 * scrolls so that the tab before the given position stays in view. onDraw reads pagePosition and
 * positionOffset, so the indicator only moves on the next draw after they change.
 */
package com.elbetix.view.hall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.listener.PageChangeListener;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;

public class RankListSlidTab extends HorizontalScrollView {

    public static final int DEFAULT_POSITION = 0;
    public int defaultTextPadding = AppUtils.dpToPx(getContext(), 15.0F);

    public ArrayList tabList;
    //The currently selected TAB tag
    public int selectedIndex = 0;
    /**
     * Sizes go to TextView.setTextSize, so they are scaled pixels; setTextSize only stores the
     * normal size and restyles no existing tab.
     */
    public int normalTextSize = 17;
    public int selectedTextSize = 15;
    public int normalTextColor = getResources().getColor(R.color.black57);
    public int selectedTextColor = getResources().getColor(R.color.black57);

    public final LinearLayout tabContainer;
    public final PageChangeListener clickHandler;
    public final Paint paint;
    public final Bitmap indicatorBitmap;
    public final Bitmap indicatorBitmapAlt;
    public final RectF indicatorRect;

    /**
     * Pixel sizes of the indicator: it is 12dp wide, indicatorBottomMargin (3dp) tall, and its
     * bottom sits indicatorInset (10dp) above the view's bottom edge.
     */
    public final int indicatorWidth = AppUtils.dpToPxDefault(12.0F);
    public final int indicatorBottomMargin = AppUtils.dpToPxDefault(3.0F);
    public final int indicatorInset = AppUtils.dpToPxDefault(10.0F);
    public boolean indicatorToggle = true;



    /** The page position */
    public int pagePosition;

    /**
     * Fraction from 0 to 1 of the move from pagePosition toward the next tab; only onDraw reads
     * it.
     */
    public float positionOffset;
    public ViewPager viewPager;


    public RankListSlidTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankListSlidTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Stretch the content to fill the viewport
        setFillViewport(true);
        //Enable onDraw so the indicator gets drawn
        setWillNotDraw(false);
        //Disable overscroll
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        addView(tabContainer);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(AppUtils.dpToPx(getContext(), 20.0F));

        indicatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tab_indicator);
        indicatorBitmapAlt = BitmapFactory.decodeResource(getResources(), R.drawable.tab_indicator_y);
        indicatorRect = new RectF();

        clickHandler = new PageChangeListener(this, 7);
    }

    public void setDefaultTextPadding(int defaultTextPadding) {
        this.defaultTextPadding = defaultTextPadding;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectedTextColor = selectTextColor;
        // Only the child at selectedIndex takes the new colour; every child is cast to TextView.
        int tabCount = tabContainer.getChildCount();
        View child;
        for (int i = 0; i < tabCount; i++) {
            if (i == selectedIndex) {
                child = tabContainer.getChildAt(i);
                TextView tv_tab = (TextView) child;
                tv_tab.setTextColor(selectTextColor);
            }
        }
    }

    public void setTextColor(int textColor) {
        this.normalTextColor = textColor;
        // Every child except the one at selectedIndex takes the new normal colour.
        int tabCount = tabContainer.getChildCount();
        View child;
        for (int i = 0; i < tabCount; i++) {
            if (i != selectedIndex) {
                child = tabContainer.getChildAt(i);
                TextView tv_tab = (TextView) child;
                tv_tab.setTextColor(textColor);
            }
        }
    }

    public void setTextSize(int size) {
        this.normalTextSize = size;
    }


    public final void selectTab(int index) {
        TextView clickTab;
        // The old tab is reset first, so when index equals selectedIndex the second block
        // reapplies the selected style. Both indices must name existing children, or getChildAt
        // returns null and the next call throws.
        clickTab = (TextView) tabContainer.getChildAt(selectedIndex);
        clickTab.setTextColor(normalTextColor);
        clickTab.setTextSize(normalTextSize);
        clickTab.getPaint().setFakeBoldText(false);

        clickTab = (TextView) tabContainer.getChildAt(index);
        clickTab.setTextColor(selectedTextColor);
        clickTab.setTextSize(selectedTextSize);
        clickTab.getPaint().setFakeBoldText(true);

        selectedIndex = index;
    }

    /**
     * Locate a TAB
     */
    public static void scrollToTab(RankListSlidTab tabs, int position, int positionOffset) {
        int tabCount = tabs.tabContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }

        // Keep the previous tab in view; the first tab scrolls to the start
        int newScrollX;
        if (position < 1) {
            newScrollX = 0;
        } else {
            // Targets the left edge of the previous tab, so the chosen tab has its neighbour still
            // visible; for position 3 and offset 0 this is tab 2's left edge.
            newScrollX = tabs.tabContainer.getChildAt(position - 1).getLeft() + positionOffset;
        }

        // For any tab past the first, the padding is subtracted; HorizontalScrollView.scrollTo
        // clamps a negative result to 0.
        if (position > 0 || positionOffset > 0) { // leave some padding on the left
            newScrollX -= tabs.defaultTextPadding;
        }

        tabs.scrollTo(newScrollX, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabContainer.getChildCount() == 0) {
            return;
        }

        View currentTabView = (TextView) tabContainer.getChildAt(pagePosition);
        float lineX;

        // Blends the left edges and half-widths of the current and next tab. With offset 0.5, a
        // current tab at left 0 and width 100, a next tab at left 100 and width 60, and a 12-pixel
        // indicator: tabLeft = 50 and lineX = 50 + 15 + 25 - 6 = 84. That is the midpoint of the
        // two centres (50 and 130), minus half the indicator.
        if (positionOffset > 0f && pagePosition < tabContainer.getChildCount() - 1) {
            View nextTabView = tabContainer.getChildAt(pagePosition + 1);
            float nextTabLeft = nextTabView.getLeft();

            float tabLeft = positionOffset * nextTabLeft + (1f - positionOffset) * currentTabView.getLeft();
            lineX = tabLeft + positionOffset * nextTabView.getMeasuredWidth() / 2
                    + (1f - positionOffset) * currentTabView.getMeasuredWidth() / 2 - indicatorWidth / 2f;
        } else {
            // At offset 0, or on the last tab, the indicator is centred under the current tab.
            lineX = currentTabView.getLeft() + currentTabView.getMeasuredWidth() / 2 - indicatorWidth / 2f;
        }

        indicatorRect.left = lineX;
        indicatorRect.right = indicatorRect.left + indicatorWidth;
        // Passing a null source rect scales the whole bitmap into this rect.
        indicatorRect.top = getMeasuredHeight() - indicatorBottomMargin - indicatorInset;
        indicatorRect.bottom = getMeasuredHeight()  - indicatorInset;

        // With the default true, the tab_indicator_y bitmap is drawn.
        if(indicatorToggle) {
            canvas.drawBitmap(indicatorBitmapAlt, null, indicatorRect, paint);
        }else{
            canvas.drawBitmap(indicatorBitmap, null, indicatorRect, paint);
        }
    }


}
