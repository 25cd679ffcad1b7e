/*
 * A horizontally scrolling tab strip for a ViewPager. tabContainer holds one TextView per tab, and
 * selectTab restyles the old and new selected tabs. onDraw paints a small bitmap indicator under
 * the tab at currentPosition, moving it toward the next tab as positionOffset grows. scrollToTab
 * scrolls the strip so the tab before a position lines up near the left edge. setIndicatorAlpha
 * picks one of two indicator bitmaps and sets its alpha through the shared paint.
 */
package com.elbetix.view.hall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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

public class HallPagerSlidTab extends HorizontalScrollView {
    public static final int INITIAL_TAB = 0;

    public ArrayList tabTitles;
    public ViewPager viewPager;
    public final LinearLayout tabContainer;
    public final Paint indicatorPaint;
    public final Bitmap indicatorBitmapInactive;
    public final Bitmap indicatorBitmapActive;
    public final RectF indicatorRect;
    public final PageChangeListener pageChangeListener;
    /**
     * Index of the tab the indicator starts from in onDraw.
     */
    public int currentPosition;
    /**
     * Fraction from 0 to 1 of the way toward the next tab; 0 puts the indicator under
     * currentPosition.
     */
    public float positionOffset;
    /**
     * Subtracted in scrollToTab so the scrolled-to tab does not sit flush against the edge.
     */
    public int textPadding = AppUtils.dpToPx(getContext(), 15.0f);

    public int selectedIndex = 0;

    /**
     * Both sizes go to TextView.setTextSize(float), which reads them as scaled pixels.
     */
    public int textSize = 17;
    public int selectedTextSize = 15;

    public int textColor = getResources().getColor(R.color.color_0009);
    public int selectTextColor = getResources().getColor(R.color.color_0009);


    public final int indicatorWidth = AppUtils.dpToPxDefault(12.0f);
    public final int indicatorMargin = AppUtils.dpToPxDefault(3.0f);
    public final int indicatorHeight = AppUtils.dpToPxDefault(10.0f);

    /**
     * True draws indicatorBitmapActive and false draws indicatorBitmapInactive.
     */
    public boolean indicatorFilled = true;

    public HallPagerSlidTab(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HallPagerSlidTab(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator is painted there.
        setWillNotDraw(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(this.tabContainer);
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.indicatorPaint.setTextSize(AppUtils.dpToPx(getContext(),20.0f));

        this.indicatorBitmapInactive = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_0381);

        this.indicatorBitmapActive = BitmapFactory.decodeResource(getResources(), R.drawable.drawable_0236);
        this.indicatorRect = new RectF();
        this.pageChangeListener = new PageChangeListener(this, 6);
    }
    
    /**
     * Scrolls so the left edge of the tab before position, plus offset and minus textPadding,
     * reaches the strip's left edge. Position 0 with offset 0 scrolls to 0. For position 2, with
     * tab 1 at x=120, offset 0 and padding 45 px, the strip scrolls to 75.
     */
    public static void scrollToTab(HallPagerSlidTab hallPagerSlidTab, int position, int offset) {
        if (hallPagerSlidTab.tabContainer.getChildCount() == 0) {
            return;
        }
        int left = position < 1 ? 0 : hallPagerSlidTab.tabContainer.getChildAt(position - 1).getLeft() + offset;
        if (position > 0 || offset > 0) {
            left -= hallPagerSlidTab.textPadding;
        }
        hallPagerSlidTab.scrollTo(left, 0);
    }

    /**
     * Restores the normal colour, size and weight on the tab at selectedIndex, then gives the tab
     * at index the selected style. A missing child at either index is skipped, and index is stored
     * either way.
     */
    public final void selectTab( int index) {
        TextView previousTab = (TextView) this.tabContainer.getChildAt(this.selectedIndex);
        if (previousTab != null) {
            previousTab.setTextColor(this.textColor);
            previousTab.setTextSize(this.textSize);
            previousTab.getPaint().setFakeBoldText(false);
        }
        TextView selectedTab = (TextView) this.tabContainer.getChildAt(index);
        if (selectedTab != null) {
            selectedTab.setTextColor(this.selectTextColor);
            selectedTab.setTextSize(this.selectedTextSize);
            selectedTab.getPaint().setFakeBoldText(true);
        }
        this.selectedIndex = index;
    }

    /**
     * Recolours only the selected tab.
     */
    public void setSelectTextColor( int color) {
        this.selectTextColor = color;
        int childCount = this.tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == this.selectedIndex) {
                ((TextView) this.tabContainer.getChildAt(i)).setTextColor(this.selectTextColor);
            }
        }
    }

    /**
     * Recolours every tab except the selected one.
     */
    public void setTextColor( int color) {
        this.textColor = color;
        int childCount = this.tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i != this.selectedIndex) {
                ((TextView) this.tabContainer.getChildAt(i)).setTextColor(this.textColor);
            }
        }
    }


    /**
     * alpha runs from 0 to 1 and is scaled to an alpha of 0 to 255; 0.5 gives 127.
     */
    public final void setIndicatorAlpha(boolean filled, float alpha) {
        this.indicatorFilled = filled;
        this.indicatorPaint.setAlpha((int) (255.0f * alpha));
        postInvalidate();
    }


    @Override
    public final void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode() && this.tabContainer.getChildCount() != 0) {
            TextView textView = (TextView) this.tabContainer.getChildAt(this.currentPosition);
            float left;
            // Tabs at left 0, width 100, and left 100, width 80, with offset 0.5, give blendedLeft
            // 50 and a centre of 25 + 20 + 50 = 95. That is halfway between the two tab centres,
            // 50 and 140.
            if (this.positionOffset > 0.0f && this.currentPosition < this.tabContainer.getChildCount() - 1) {
                // Indicator center moves between the current tab and the next one
                View nextTab = this.tabContainer.getChildAt(this.currentPosition + 1);
                float blendedLeft = (1.0f - this.positionOffset) * textView.getLeft() + nextTab.getLeft() * this.positionOffset;
                float nextHalfWidth = this.positionOffset * nextTab.getMeasuredWidth() / 2.0f;
                left = (1.0f - this.positionOffset) * textView.getMeasuredWidth() / 2.0f + nextHalfWidth + blendedLeft;
            } else {
                left = textView.getLeft() + (textView.getMeasuredWidth() / 2);
            }
            // The indicator is indicatorWidth wide, centred on that x, with its bottom
            // indicatorMargin above the strip's bottom edge.
            float tabLeftX = left - (this.indicatorWidth / 2.0f);
            this.indicatorRect.left = tabLeftX;
            this.indicatorRect.right = tabLeftX + this.indicatorWidth;
            this.indicatorRect.top = (getMeasuredHeight() - this.indicatorMargin) - this.indicatorHeight;
            this.indicatorRect.bottom = getMeasuredHeight() - this.indicatorMargin;
            
            // The paint carries the alpha from setIndicatorAlpha into the bitmap draw.
            if (this.indicatorFilled) {
                canvas.drawBitmap(this.indicatorBitmapActive, (Rect) null, this.indicatorRect, this.indicatorPaint);
            } else {
                canvas.drawBitmap(this.indicatorBitmapInactive, (Rect) null, this.indicatorRect, this.indicatorPaint);
            }
        }
    }


    /**
     * Only stored here; existing tabs take the new size the next time selectTab restores their
     * normal style.
     */
    public void setTextSize( int size) {
        this.textSize = size;
    }

    /**
     * Used on the next scrollToTab.
     */
    public void setDefaultTextPadding( int padding) {
        this.textPadding = padding;
    }
}
