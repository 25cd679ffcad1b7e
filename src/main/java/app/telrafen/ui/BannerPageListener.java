/*
 * Reacts to a pager's page selection in one of two ways. In mode 0 it marks the dot for the
 * selected item and clears the others. In mode 1 it maps the page position to a ShowPosterInfo,
 * loads that item's banner HTML into the panel's web view and tags the overlay with its ref HTML.
 * It then hides, slides in or nudges the web view depending on the panel's expanded flag, whether
 * the web view is shown, and the panel's slideReady and isAnimate flags. Those flags and the two
 * cached slide animations live on the TelraFenPanel and are read and written across calls.
 */
package app.telrafen.ui;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.dialog.AnimUpdateListener;
import app.live.tasks.TelraFenPanel;
import live.PanelAnimationListener;

import com.elbetix.domain.ShowPosterInfo;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One listener with two behaviours, chosen by the constructor. Mode 0 colours indicator dots, and
 * mode 1 drives the banner overlay of an TelraFenPanel. Scroll callbacks do nothing in either
 * mode.
 */
public final class BannerPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Set to 0 by the (ArrayList, ImageView[]) constructor and to 1 by the (TelraFenPanel,
     * ArrayList) constructor; onPageSelected runs the mode 1 path for any value other than 0.
     */
    public final int mode;
    public final List items;
    /**
     * Holds an ImageView[] in mode 0 and a TelraFenPanel in mode 1; onPageSelected casts it by
     * mode, so a mismatched pair would throw ClassCastException.
     */
    public final Object target;

    public BannerPageListener(ArrayList items, ImageView[] indicators) {
        this.mode = 0;
        this.items = items;
        this.target = indicators;
    }

    private void resetIndicator(int state) {
    }

    private void resetSlot(int state) {
    }

    private void scrollChanged(float positionOffset, int position, int positionOffsetPixels) {
    }

    private void scrollOffset(float positionOffset, int position, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.mode) {
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.mode) {
        }
    }

    @Override
    public void onPageSelected(int position) {
        switch (this.mode) {
            case 0:
                {
                    ImageView[] imageViews = (ImageView[]) this.target;
                    ArrayList datalist = (ArrayList) this.items;
                    // Folds positions of a looping pager back into item range. For example, 3
                    // items at position 5 gives 2. Positions below the item count are used as
                    // they are.
                    if (position >= datalist.size() && datalist.size() != 0) {
                        position %= datalist.size();
                    }
                    // The selected dot gets drawable_0215 and every other dot gets drawable_0216.
                    // For example, 4 dots at position 1 mark dot 1 and reset dots 0, 2 and 3. The
                    // folded position must still be below imageViews.length, or the index throws.
                    for (int i = 0; i < imageViews.length; i++) {
                        imageViews[position].setBackgroundResource(R.drawable.drawable_0215);
                        if (position != i) {
                            imageViews[i].setBackgroundResource(R.drawable.drawable_0216);
                        }
                    }
                    return;
                }
            default:
                {
                    TelraFenPanel telraFenPanel = (TelraFenPanel) this.target;
                    List list = this.items;
                    // imageViews must be non-empty here, since the position is taken modulo its
                    // size.
                    int size = telraFenPanel.imageViews.size();
                    // Takes the position modulo the view count, then folds the upper half onto the
                    // lower half. For example, 6 views at position 10 gives j = 4, middle2 = 3,
                    // and j becomes 1.
                    int j = position % size;
                    int middle2 = size / 2;
                    if (j >= middle2) {
                        j -= middle2;
                    }
                    // An index past the item list skips loading, but the code still goes on to the
                    // visibility and animation steps below.
                    if (j < list.size()) {
                        // An item with empty banner HTML hides both views and returns before any
                        // animation logic runs.
                        if (TextUtils.isEmpty(((ShowPosterInfo) list.get(j)).getRef_banner_html())) {
                            telraFenPanel.webView.setVisibility(View.GONE);
                            telraFenPanel.overlayView.setVisibility(View.GONE);
                            return;
                        }
                        telraFenPanel.loadWebView(telraFenPanel.webView, ((ShowPosterInfo) list.get(j)).getRef_banner_html());
                        // The overlay carries the item's ref HTML as its tag for whoever reads the
                        // tag on click.
                        telraFenPanel.overlayView.setTag(((ShowPosterInfo) list.get(j)).getRef_html());
                        telraFenPanel.overlayView.setVisibility(View.VISIBLE);
                    }
                    // An expanded panel keeps both views hidden, even though new content was just
                    // loaded.
                    if (telraFenPanel.expanded) {
                        telraFenPanel.webView.setVisibility(View.GONE);
                        telraFenPanel.overlayView.setVisibility(View.GONE);
                    } else if (!telraFenPanel.webView.isShown()) {
                        // If either flag is false, any running animation is cleared and both flags
                        // are set to true, so the slide-in path below can run on a later
                        // selection.
                        if (!telraFenPanel.slideReady || !telraFenPanel.isAnimate) {
                            telraFenPanel.webView.clearAnimation();
                            telraFenPanel.isAnimate = true;
                            telraFenPanel.slideReady = true;
                        }
                        telraFenPanel.webView.setVisibility(View.VISIBLE);
                        telraFenPanel.overlayView.setVisibility(View.VISIBLE);
                        telraFenPanel.overlayView.setClickable(true);
                        // Slides the web view down from one full height above to its place over
                        // 300 ms. For example, a height of 120 px animates from -120 to 0.
                        ValueAnimator animatorIndex = ValueAnimator.ofFloat((float) (-telraFenPanel.webView.getHeight()), 0.0f);
                        animatorIndex.addUpdateListener(new AnimUpdateListener(this, 4));
                        animatorIndex.setTarget(telraFenPanel.webView);
                        animatorIndex.setDuration(300L).start();
                    } else {
                        // Both TranslateAnimations are built once and cached on the panel.
                        // Slide-in moves up by 40 dp, and slide-out moves from 40 dp below back to
                        // 0, each lasting 100 ms. PanelAnimationListener gets mode 0 for slide-in
                        // and mode 1 for slide-out.
                        if (telraFenPanel.slideInAnimation == null) {
                            telraFenPanel.slideInAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-AppUtils.dpToPxDefault(40.0f)));
                            telraFenPanel.slideInAnimation.setDuration(100L);
                            telraFenPanel.slideInAnimation.setAnimationListener(new PanelAnimationListener(telraFenPanel, 0));
                        }
                        if (telraFenPanel.slideOutAnimation == null) {
                            telraFenPanel.slideOutAnimation = new TranslateAnimation(0.0f, 0.0f, (float) AppUtils.dpToPxDefault(40.0f), 0.0f);
                            telraFenPanel.slideOutAnimation.setDuration(100L);
                            telraFenPanel.slideOutAnimation.setAnimationListener(new PanelAnimationListener(telraFenPanel, 1));
                        }
                        // Slide-in starts only when both flags are true. Clearing slideReady here
                        // stops another slide-in from starting until the flag is set again.
                        if (telraFenPanel.slideReady && telraFenPanel.isAnimate) {
                            telraFenPanel.webView.startAnimation(telraFenPanel.slideInAnimation);
                            telraFenPanel.slideReady = false;
                        }
                    }
                    return;
                }
        }
    }

    public BannerPageListener(TelraFenPanel panel, ArrayList items) {
        this.mode = 1;
        this.target = panel;
        this.items = items;
    }
}
