/*
 * Builds a row of equal-width text tabs from a ViewPager's page titles and couples them to the
 * pager. bindViewPager sets a background by list type, creates one TextView per page with its
 * index as tag, records each title's measured pixel width, registers the page-change listener made
 * in the constructor and posts a follow-up task to the tab container. It expects one call per
 * instance, because tabs and widths are appended rather than replaced.
 */
package com.elbetix.view.ranklist;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import app.listener.PageChangeListener;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.UiUpdateRunnable;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;

public class RankingListSubTab extends RelativeLayout {
   public final PageChangeListener pageChangeListener;
   public final RankingListCategoryTabIndicator indicator;
   public ArrayList tabTitles;
   public final LinearLayout tabContainer;
   /**
    * Measured title widths in pixels, one per tab, in the same order as tabTitles.
    */
   public final ArrayList tabWidths = new ArrayList();
   public int selectedTab = 0;
   public ViewPager viewPager;

   public RankingListSubTab(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public final void bindViewPager(ViewPager pager, int type) {
      this.viewPager = pager;
      LinearLayout container = this.tabContainer;
      // Types 1, 2, 16 and 17 each get their own background; any other type keeps whatever
      // background the layout gave.
      if (type != 1) {
         if (type != 2) {
            if (type != 16) {
               if (type == 17) {
                  container.setBackgroundResource(R.drawable.drawable_04d3);
               }
            } else {
               container.setBackgroundResource(R.drawable.drawable_04d0);
            }
         } else {
            container.setBackgroundResource(R.drawable.drawable_04d1);
         }
      } else {
         container.setBackgroundResource(R.drawable.drawable_04d2);
      }

      // The background above is already applied by the time this throws for a pager without an
      // adapter.
      if (pager.getAdapter() == null) {
         throw new IllegalStateException("ViewPager does not have adapter instance.");
      } else {
         this.tabTitles = new ArrayList();
         Paint paint = new Paint();
         // Same 14 dp size as the tab text, so the measured widths match what is drawn.
         paint.setTextSize((float)AppUtils.dpToPxDefault(14.0F));
         int count = pager.getAdapter().getCount();

         for(int i = 0; i < count; ++i) {
            // Each page must supply a non-null title, since toString is called on it.
            this.tabTitles.add(pager.getAdapter().getPageTitle(i).toString());
            Integer width = (int)paint.measureText((String)this.tabTitles.get(i));
            this.tabWidths.add(width);
            TextView tab = new TextView(this.getContext());
            tab.setText(pager.getAdapter().getPageTitle(i).toString());
            // Weight 1 on every tab shares the row width equally among them.
            tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
            tab.setPadding(AppUtils.dpToPxDefault(1.0F), 0, AppUtils.dpToPxDefault(1.0F), 0);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            tab.setTextColor(this.getResources().getColor(R.color.color_014f));
            // The tag carries the page index for the click handler.
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new ViewClickDispatcher(this, 19));
            container.addView(tab);
         }

         pager.addOnPageChangeListener(this.pageChangeListener);
         // Posted, so it runs later on the UI thread, after the tabs just added to the container.
         container.post(new UiUpdateRunnable(count, 7, this));
      }
   }

   public RankingListSubTab(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      LayoutInflater.from(context).inflate(R.layout.layout_ranking_list_sub_tab, this);
      // Created here, before bindViewPager, because bindViewPager registers this same instance
      // with the pager.
      this.pageChangeListener = new PageChangeListener(this, 9);
      this.indicator = (RankingListCategoryTabIndicator)this.findViewById(R.id.indicator_0974);
      this.tabContainer = (LinearLayout)this.findViewById(R.id.layout_0455);
   }
}
