/*
 * Shows a horizontally scrolling row of text tabs, one per page of a ViewPager, with a triangle
 * bitmap drawn under the tab that currentPosition points at. setViewPager stores the pager and
 * titles, registers a PageChangeListener built with this view, and calls populateTabs, which
 * rebuilds every TextView from the adapter count, the titles list and the optional icons list. The
 * selection style lives in selectedPosition and the normal and selected colors and sizes, which
 * updateTabStyles and the two color setters apply to the existing children. onDraw reads
 * currentPosition and positionOffset to slide the indicator between neighbouring tabs.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.listener.PageChangeListener;

import com.elbetix.R;
import com.elbetix.mycard.view.MultiActionClickListener;
import com.elbetix.utils.AlignedImageSpan;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;

/**
 * 顶部导航 tab
 */
public class PagerSlidTab extends HorizontalScrollView {

    /**
     * Horizontal padding on both sides of every tab label, 15 dp converted to pixels once per
     * instance.
     */
    public final int tabPadding = AppUtils.dpToPxDefault(15.0f);

    public int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next tab; onDraw only
     * interpolates when it is above 0 and a next tab exists.
     */
    public float positionOffset;
    /**
     * Optional drawable resource ids matched to tabs by index; a tab gets an icon only when this
     * list has an entry at its index.
     */
    public ArrayList icons;
    public ArrayList titles;
    /**
     * Fixed width in pixels for each tab, where 0 leaves tabs at their content width; it is read
     * only while populateTabs builds the tabs.
     */
    public int tabWidth;
    public int selectedPosition = 0;
    /**
     * These sizes are passed to TextView.setTextSize(float), so they are in scaled pixels.
     */
    public int textSizeNormal = 14;
    public int textSizeSelected = 15;

    public final int indicatorWidth = AppUtils.dpToPxDefault(25.0f);
    public final int indicatorHeight = AppUtils.dpToPxDefault(2.0f);

    /**
     * Space kept under the indicator; populateTabs adds another 6 dp, so each tab has a 12 dp
     * bottom margin that leaves room for the indicator drawn above the bottom edge.
     */
    public final int bottomOffset = AppUtils.dpToPxDefault(6.0f);

    public final LinearLayout tabsContainer;
    public ViewPager viewPager;

    public int textColorNormal = getResources().getColor(R.color.text_color);
    public int textColorSelected = getResources().getColor(R.color.text_color);

    public final Paint indicatorPaint;

    public final PageChangeListener pageChangeListener;

    public PagerSlidTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fill-viewport stretches the tab row to the full width when the tabs are narrower than
        // the view; drawing is re-enabled because a ViewGroup otherwise skips onDraw and the
        // indicator would never appear.
        this.setFillViewport(true);
        this.setWillNotDraw(false);

        // 滑到边缘按默认有弹性动画,这里禁用
        this.setOverScrollMode(OVER_SCROLL_NEVER);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addView(tabsContainer);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        indicatorPaint.setTextSize(AppUtils.dpToPxDefault(20.0f));

        pageChangeListener = new PageChangeListener(this, 4);

    }

    /**
     * 更新选中状态 tab样式
     */
    public static void updateTabStyles(PagerSlidTab myTab, int position) {

        // Clears the old selection first: getChildAt returns null for an index with no child,
        // which fails the instanceof check, so with no old tab only the new position is recorded
        // and no styling is applied.
        View aTab = myTab.tabsContainer.getChildAt(myTab.selectedPosition);
        if (!(aTab instanceof TextView)) {
            myTab.selectedPosition = position;
            return;
        }

        TextView tabView = (TextView) aTab;
        tabView.setTextColor(myTab.textColorNormal);
        tabView.setTextSize(myTab.textSizeNormal);
        tabView.getPaint().setFakeBoldText(false);

        // The new position must index an existing TextView child, since the cast and style calls
        // assume it.
        tabView = (TextView) myTab.tabsContainer.getChildAt(position);
        tabView.setTextColor(myTab.textColorSelected);
        tabView.setTextSize(myTab.textSizeSelected);
        tabView.getPaint().setFakeBoldText(true);

        myTab.selectedPosition = position;
    }

	public static ImageSpan emotionImageSpan;
	/**
	 * Lazily creates one 4 dp by 1 px alpha-only bitmap span, kept in a static field shared by
	 * every instance and every icon tab, used as a fixed-width gap between icon and title.
	 */
	private static ImageSpan getPadImage() {
		if(null==emotionImageSpan){
			Bitmap bitmap = Bitmap.createBitmap(AppUtils.dpToPxDefault(4.0f), 1, Bitmap.Config.ALPHA_8);
			emotionImageSpan = new ImageSpan(bitmap);
		}
		return emotionImageSpan;
	}
    /**
     * 填充标签
     */
    public final void populateTabs() {
        tabsContainer.removeAllViews();
        // The pager must already have an adapter; its page count decides how many tabs are
        // attempted.
        int tabsCount = viewPager.getAdapter().getCount();
        String title;
        for (int i = 0; i < tabsCount; i++) {
            viewPager.getAdapter();
            // With a null or empty titles list every page is skipped and the container stays
            // empty; otherwise titles must hold at least as many entries as the adapter has pages.
            if (titles == null || titles.size() <= 0) {
                continue;
            }
            title = (String) titles.get(i);
            TextView tabView = new TextView(getContext());
            tabView.setGravity(0x51);
            tabView.setSingleLine();
            tabView.setFocusable(true);

            // Style is chosen against selectedPosition as it stands, so a selection recorded
            // before populating is kept.
            tabView.getPaint().setFakeBoldText(i == selectedPosition);

            tabView.setTextColor(i == selectedPosition ? this.textColorSelected : this.textColorNormal);
            tabView.setTextSize(i == selectedPosition ? this.textSizeSelected : this.textSizeNormal);

            if (tabWidth != 0) {
                tabView.setWidth(tabWidth);
            }

            tabView.setPadding(tabPadding, 0, tabPadding, 0);

            tabView.setOnClickListener(new MultiActionClickListener(i,4, this));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.bottomMargin = bottomOffset + AppUtils.dpToPxDefault(6.0f);
			if(null!=icons&&icons.size()>i){
				// The text becomes a two-character placeholder followed by the title: for "1 " the
				// icon span covers index 0 to 1 and the spacer span index 1 to 2, so both
				// characters draw as images and the title starts at index 2.
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
				//表情图片
				stringBuilder.append("1 ");


				Bitmap src = BitmapFactory.decodeResource(getResources(), (int)icons.get(i));
				// The decoded drawable is scaled to 20 by 20 dp before it is wrapped in the
				// aligned span.
				Bitmap bmp = AppUtils.scaleBitmap(src, AppUtils.dpToPxDefault(20.0f),AppUtils.dpToPxDefault(20.0f));
				AlignedImageSpan alignedImageSpan = new AlignedImageSpan(getContext(), bmp, 0);
				stringBuilder.setSpan(alignedImageSpan, stringBuilder.length() - 2, stringBuilder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringBuilder.setSpan(getPadImage(), stringBuilder.length() - 1,stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringBuilder.append(title);
				tabView.setText(stringBuilder);
				tabsContainer.addView(tabView,lp);
			}else{


				tabView.setText(title);
				tabsContainer.addView(tabView,lp);

			}
        }
        // Requests a redraw so onDraw places the indicator against the rebuilt children.
        this.postInvalidate();
    }

	public void setSelectIconColor(int selectIconColor) {
		indicatorPaint.setColor(selectIconColor);

	}

    /**
     * Only the currently selected child is recoloured; other tabs keep textColorNormal, and later
     * selections pick up the new color through textColorSelected.
     */
    public final void setIndicatorColor(int indicatorColor, int textColor) {
        this.textColorSelected=textColor;
        indicatorPaint.setColor(indicatorColor);
        int tabCount = tabsContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            if (i == selectedPosition) {
                ((TextView) tabsContainer.getChildAt(i)).setTextColor(textColor);
            }
        }
    }


    /**
     * 设置主要的颜色
     */
    public final void setIndicatorAndTextStyle(int indicatorColor, int textColorSelected, int textColorNormal, int textSizeNormal, int textSizeSelected) {
        // Stores the new style and restyles every existing child at once, since updateTabStyles
        // only touches the old and new selection; bold state is left as it was, and every child
        // must be a TextView.
        this.textColorSelected = textColorSelected;
        this.textColorNormal = textColorNormal;
        indicatorPaint.setColor(indicatorColor);
        this.textSizeNormal = textSizeNormal;
        this.textSizeSelected = textSizeSelected;

        int tabCount = tabsContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tv = (TextView) tabsContainer.getChildAt(i);
            if (i == selectedPosition) {
                tv.setTextColor(textColorSelected);
                tv.setTextSize(textSizeSelected);
            } else {
                tv.setTextColor(textColorNormal);
                tv.setTextSize(textSizeNormal);
            }
        }
    }

    /**
     * Titles are stored before populateTabs runs, and setTabWidth must be called before this for
     * the width to take effect.
     */
    public final void setViewPager(ViewPager viewPager, ArrayList titles) {
        this.viewPager = viewPager;
        this.titles = titles;
        viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.populateTabs();
    }

	/**
	 * 设置每个标签页等宽
	 *
	 * @param width 宽度
	 */
	public void setTabWidth(int width) {
		// Existing tabs are not rebuilt or resized; only the next populateTabs call uses this
		// width.
		this.tabWidth = width;
	}

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tab exists; beyond that,
        // currentPosition must index an existing tab.
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }

        View currentTab = tabsContainer.getChildAt(currentPosition);

        if (positionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = nextTab.getLeft();
            // Worked example: offset 0.25, current tab at left 0 with width 100, next tab at left
            // 100 with width 80 gives lineLeft 25 and half-width 0.25*40 + 0.75*50 = 47.5, so the
            // bitmap is centred at x 72.5 by subtracting half of indicatorWidth.
            float lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * currentTab.getLeft());

            float dot=(positionOffset * nextTab.getMeasuredWidth() /2  + (1f - positionOffset) * currentTab.getMeasuredWidth() /2);
            canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_tab_triangle), lineLeft+dot-indicatorWidth/2.0f, getMeasuredHeight()- indicatorHeight - bottomOffset, null);

        }else{

            // At rest or on the last tab the bitmap is centred under the current tab alone, with
            // its top indicatorHeight plus bottomOffset above the bottom edge.
            canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_tab_triangle), currentTab.getLeft()+currentTab.getMeasuredWidth()/2-indicatorWidth/2.0f, getMeasuredHeight()- indicatorHeight - bottomOffset, null);
        }

    }

}
