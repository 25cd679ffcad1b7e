/*
 * Horizontally scrolling strip of text tabs with an underline bitmap drawn under the selected tab.
 * setTabs fills an inner horizontal LinearLayout with one TextView per title, styled by the
 * current selectedPosition. setPosition restyles the old and new tab, scrolls the strip and
 * reports the index to the listener, and onDraw paints the underline centered under the tab at
 * linePosition. setTabWidth and setLineBottomMargin only change the layout of tabs added by a
 * later setTabs call, though onDraw reads lineBottomMargin directly.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.ui.R;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;

import app.telrafen.ui.OnIndexChangeListener;

public class TextSlidTab extends HorizontalScrollView {

    /**
     * These sizes go to TextView.setTextSize(float), so they are in sp.
     */
    public final int unselectedTextSize = 14;
    public int selectedTextSize = 15;
    public int unselectedColor;
    public int selectedColor;
    // Line
    public final int lineWidth = AppUtils.dpToPxDefault(18);
    public final int lineHeight = AppUtils.dpToPxDefault(3);
    public int lineBottomMargin = AppUtils.dpToPxDefault(6);
    public int linePosition = 0;

    public final int tabPadding = AppUtils.dpToPxDefault(15);
    public int tabWidth;

    public final LinearLayout container;
    public final Paint selectPaint;
    /**
     * Raw list whose items are cast to String when the tabs are built.
     */
    public ArrayList tabs;
    public OnIndexChangeListener selectListener;
    public boolean showBottomLine = true;
    public Bitmap bottomLineBitmap;
    public int selectedPosition = 0;
    public final RectF lineRect;

    public TextSlidTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSlidTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both colors start from the same resource color until setTabs supplies the real pair.
        unselectedColor = getResources().getColor(R.color.config_primary_material_dark);
        selectedColor = getResources().getColor(R.color.config_primary_material_dark);

        // Fill viewport stretches the container to the full width when the tabs are narrower, and
        // willNotDraw must be false because a ViewGroup otherwise skips onDraw, where the
        // underline is painted.
        setFillViewport(true);
        setWillNotDraw(false);

        setOverScrollMode(OVER_SCROLL_NEVER);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(container);

        // Tab select paint
        selectPaint = new Paint();
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setTextSize(AppUtils.dpToPxDefault(20));
        bottomLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red_bottom_line);

        lineRect = new RectF();
    }

    public final void setTabs(final ArrayList tabs,
                              int selectedTextSize,
                              int unselectedColor,
                              int selectedColor,
                              OnIndexChangeListener listener) {
        this.tabs = tabs;
        this.selectedTextSize = selectedTextSize;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
        this.selectListener = listener;
        // Old tab views are dropped first, so repeated calls rebuild the strip rather than append
        // to it.
        container.removeAllViews();

        int tabSize = this.tabs.size();
        for (int i = 0; i < tabSize; i++) {
            if (this.tabs == null || this.tabs.size() <= 0)
                continue;
            String tabText = (String) this.tabs.get(i);
            addTextTab(i, tabText);
        }

        postInvalidate();
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        tab.setSingleLine();
        tab.setFocusable(true);
        // Initial styling follows selectedPosition as it stands now, so an earlier selection
        // survives a rebuild.
        tab.getPaint().setFakeBoldText(position == selectedPosition);
        tab.setTextColor(position == selectedPosition ? selectedColor : unselectedColor);
        tab.setTextSize(position == selectedPosition ? selectedTextSize : unselectedTextSize);
        if (tabWidth != 0)
            tab.setWidth(tabWidth);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Click handling is delegated with the tab index and this view.
        tab.setOnClickListener(new MultiActionClickListener(position, 5, this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The extra 6 dp on top of lineBottomMargin keeps the bottom-aligned text above the
        // underline.
        layoutParams.bottomMargin = (lineBottomMargin + AppUtils.dpToPxDefault(6));
        container.addView(tab, layoutParams);
    }

    public void setGravity(int gravity) {
        if (container != null)
        container.setGravity(gravity);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing in the layout editor and before any tab exists, since
        // getChildAt(linePosition) would then be null.
        if (isInEditMode() || container.getChildCount() == 0)
            return;

        if (showBottomLine) {
            View currentTab = container.getChildAt(linePosition);
            // Centers the line under the tab: with left 100, measured width 80 and a 36 px
            // lineWidth, the line spans 122 to 158. The width halving is integer division.
            float lineLeft = currentTab.getLeft() + currentTab.getMeasuredWidth()/2 - lineWidth/2.0f;
            float lineRight = lineLeft + lineWidth;

            lineRect.left = lineLeft;
            lineRect.right = lineRight;
            // Vertically the line sits lineBottomMargin above the bottom and is lineHeight tall.
            lineRect.top = getMeasuredHeight() - lineHeight - lineBottomMargin;
            lineRect.bottom = getMeasuredHeight() - lineBottomMargin;
            canvas.drawBitmap(bottomLineBitmap, null, lineRect, selectPaint);
        }
    }

    public void setBottomLine(Bitmap bottomLine) {
        this.bottomLineBitmap = bottomLine;
    }
    public void setLineBottomMargin(int lineBottomMargin) {
        this.lineBottomMargin = lineBottomMargin;
    }
    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }
    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    public void setPosition(int position) {
        // Restyling only happens when the old slot holds a TextView, and the new position is then
        // cast to TextView as well.
        if (container.getChildAt(selectedPosition) instanceof TextView) {
            TextView currentTab = (TextView) container.getChildAt(selectedPosition);
            currentTab.setTextColor(unselectedColor);
            currentTab.setTextSize(unselectedTextSize);
            currentTab.getPaint().setFakeBoldText(false);
            currentTab = (TextView) container.getChildAt(position);
            currentTab.setTextColor(selectedColor);
            currentTab.setTextSize(selectedTextSize);
            currentTab.getPaint().setFakeBoldText(true);
        }
        selectedPosition = position;
        if (container.getChildCount() != 0) {
            int newScrollX = 0;
            // Scrolls so the tab before the selection shows at the left edge with tabPadding to
            // spare: selecting 3 with tab 2 at left 300 and padding 45 gives scrollTo(255), while
            // position 0 scrolls to 0.
            if (selectedPosition >= 1) {
                newScrollX = container.getChildAt(selectedPosition - 1).getLeft();
            }
            newScrollX = (selectedPosition > 0) ? newScrollX - tabPadding : newScrollX;
            scrollTo(newScrollX, 0);
        }
        // onDraw reads linePosition, so the underline moves with the selection.
        linePosition = selectedPosition;

        // The listener fires even when the position did not change.
        if (selectListener != null) {
            selectListener.onIndexChanged(linePosition);
        }
    }

    /**
     * Sets the color of the paint the underline bitmap is drawn with.
     */
    public void setSelectIconColor(int color) {
        selectPaint.setColor(color);
    }

}
