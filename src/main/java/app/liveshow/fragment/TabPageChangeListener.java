/*
 * Page-change listener for CategoryHallFragment. On selection it stores the new index, colors the
 * status bar for the home tab or resets the style elsewhere, and reschedules the refresh. While
 * scrolling beside the home tab, it widens a top-bar overlay anchored at the right edge in step
 * with the swipe. It also blends tab text, icon and indicator from the percent reported by the
 * home room list and the swipe offset.
 */
package app.liveshow.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.hall.CategoryRoomListView;
import com.elbetix.view.hall.HallPagerSlidTab;

import app.ui.ViewUtils;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CategoryHallFragment owner;
    /**
     * Read once at construction; the overlay counts as full width when it matches this value.
     */
    public final int screenWidth;

    public TabPageChangeListener(CategoryHallFragment categoryHallFragment) {
        this.owner = categoryHallFragment;
        this.screenWidth = AppUtils.getScreenWidth();
    }

    @Override
    public final void onPageSelected(int position) {
        final CategoryHallFragment categoryHallFragment = this.owner;
        categoryHallFragment.currentIndex = position;
        // The home tab follows the stored light or dark mode; other tabs get the default style.
        if (position == categoryHallFragment.homeIndex) {
            if (categoryHallFragment.isLightMode) {
                AppUtils.applyFragmentStatusBarColor(categoryHallFragment.getActivity(), categoryHallFragment.statusBarView, R.color.live_show_top_color);
            } else {
                AppUtils.applyActivityStatusBarColor(categoryHallFragment.getActivity(), categoryHallFragment.statusBarView, R.color.live_show_top_color);
            }
        } else {
            categoryHallFragment.resetTabStyle();
            AppUtils.applyActivityStatusBarColor(categoryHallFragment.getActivity(), categoryHallFragment.statusBarView, R.color.live_show_top_color);
        }
        // Rescheduling for the new tab also cancels the pending refresh of the old one.
        categoryHallFragment.scheduleRefresh();
    }


    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixel) {
        boolean z = false;
        // Treats an almost finished scroll as landed, e.g. position=2, offset 0.995 becomes position=3, offset
        // 0.
        if (((double) offset) > 0.99d) {
            position++;
            offset = 0.0f;
            offsetPixel = 0;
        }
        CategoryHallFragment categoryHallFragment = this.owner;
        // position is the page on the left of the swipe, so this is true while moving between home
        // and the page after it.
        boolean homeOnLeft = position == categoryHallFragment.homeIndex;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) categoryHallFragment.topBarView.getLayoutParams();
        if (layoutParams == null) {
            // The fallback fills the height and starts with zero width.
            layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Nothing is done once the overlay is full width and home is not on the left.
        if (layoutParams.width != this.screenWidth || homeOnLeft) {
            // While swiping between the page before home and home, the overlay stays empty.
            if (position + 1 == this.owner.homeIndex) {
                layoutParams.width = 0;
                categoryHallFragment = this.owner;
                categoryHallFragment.resetTabStyle();
            } else {
                // Beside home the overlay is as wide as the swiped pixels and grows from the
                // right; for example, 300 px into a swipe on a 1080 px screen gives a 300 px bar.
                // Elsewhere it covers the full screen.
                layoutParams.width = homeOnLeft ? offsetPixel : screenWidth;
            }
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.owner.topBarView.setLayoutParams(layoutParams);
            categoryHallFragment = this.owner;
            categoryHallFragment.topBarView.setBackgroundColor(categoryHallFragment.getResources().getColor(R.color.pull_to_refresh_progress_text_color));
            if (homeOnLeft) {
                CategoryRoomListView categoryRoomListView = (CategoryRoomListView) this.owner.rootView.findViewById(R.id.category_room_list_view);
                if (categoryRoomListView != null) {
                    // A NaN percent skips the blending; values above 1 are capped at 1.
                    float percent = categoryRoomListView.getPercent();
                    if (!Float.valueOf(percent).isNaN()) {
                        if (percent > 1.0f) {
                            percent = 1.0f;
                        }
                        // Each blend mixes the bar color with a tab color by percent; the text
                        // colors are then blended again, by the swipe offset, with the plain tab
                        // colors.
                        int selectedBlend = ViewUtils.blendColors(percent, categoryHallFragment.getResources().getColor(R.color.pull_to_refresh_progress_text_color), categoryHallFragment.getResources().getColor(R.color.category_of_selected_tab));
                        int unselectedBlend = ViewUtils.blendColors(percent, categoryHallFragment.getResources().getColor(R.color.pull_to_refresh_progress_text_color), categoryHallFragment.getResources().getColor(R.color.category_of_unselected_tab));
                        int selectedColor = categoryHallFragment.getResources().getColor(R.color.category_of_selected_tab);
                        int unselectedColor = categoryHallFragment.getResources().getColor(R.color.category_of_unselected_tab);
                        categoryHallFragment.tabBar.setTextColor(ViewUtils.blendColors(offset, unselectedBlend, unselectedColor));
                        categoryHallFragment.tabBar.setSelectTextColor(ViewUtils.blendColors(offset, selectedBlend, selectedColor));
                        // Past half the percent, the dark icon stays, and indicator alpha
                        // 2*offset-1 is set once offset exceeds 2*percent-1; for example, percent
                        // 0.8 with offset 0.9 gives alpha 0.8.
                        if (((double) percent) > 0.5d) {
                            categoryHallFragment.topImage.setImageResource(R.drawable.topbar_live_show_back_list);
                            if (((percent * 2.0f) - 1.0f) < offset) {
                                categoryHallFragment.tabBar.setIndicatorAlpha(false, (offset * 2.0f) - 1.0f);
                            }
                        } else {
                            ImageView imageView = this.owner.topImage;
                            // The white icon shows for the first half of the swipe and the dark
                            // one after.
                            boolean firstHalf = ((double) offset) <= 0.5d;
                            imageView.setImageResource(firstHalf ? R.drawable.topbar_live_show_back_list_white : R.drawable.topbar_live_show_back_list);
                            categoryHallFragment = this.owner;
                            // Example: percent 0.2 makes the threshold 0.6; offset 0.25 gives
                            // alpha 0.5 with the flag true, and offset 0.55 gives alpha 0.1 with
                            // the flag false.
                            if (((1.0f - (2.0f * percent)) > offset)) {
                                HallPagerSlidTab hallPagerSlidTab = categoryHallFragment.tabBar;
                                int beforeHalf = ((double) offset) <= 0.5d ? 1 : 0;
                                if (beforeHalf != 0) {
                                    z = true;
                                }
                                hallPagerSlidTab.setIndicatorAlpha(z, beforeHalf != 0 ? 1.0f - (offset * 2.0f) : (offset * 2.0f) - 1.0f);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Reached only when home is not on the left: default style and status bar color.
            categoryHallFragment.resetTabStyle();
            AppUtils.applyActivityStatusBarColor(categoryHallFragment.getActivity(), categoryHallFragment.statusBarView, R.color.live_show_top_color);
        }
    }
}
