/*
 * Pages through a fixed list of views and loops endlessly when there is more than one. It reports
 * a huge count and maps each position to a view by taking it modulo the list size. The mode only
 * decides which pager class the container is cast to (0 for MyViewPager, otherwise
 * ScrolllViewPager) and whether destroyItem removes the page. Because one view instance serves
 * many positions, instantiateItem detaches a view from its old parent before adding it again.
 */
package app.ui.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.elbetix.view.MyViewPager;
import com.elbetix.view.hall.ScrolllViewPager;

import java.util.List;

public final class ViewListPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final int mode;
    /**
     * Raw list of View objects; the same instance is reused for every position that maps to it.
     */
    public final List views;

    public ViewListPagerAdapter(List views, int mode) {
        super();
        this.mode = mode;
        this.views = views;
    }

    private void clearItem(ViewGroup container, Object object) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only mode 0 removes the page view. In other modes it stays in the container until
        // instantiateItem detaches it for another position.
        switch (mode) {
            case 0: {
                MyViewPager pager = (MyViewPager) container;
                pager.removeView((View) object);
            }
            break;
            default:
                break;
        }
    }

    // More than one page makes the pager loop endlessly
    @Override
    public int getCount() {
        switch (mode) {
            case 0: {
                if (views == null || views.size() == 0) {
                    return 0;
                }
                // For 3 views the count is Integer.MAX_VALUE and position 7 shows view 7 % 3 = 1;
                // a single view gives a count of 1.
                return views.size() == 1 ? 1 : Integer.MAX_VALUE;
            }
            default: {
                if (views == null || views.size() == 0) {
                    return 0;
                }
                return views.size() == 1 ? 1 : Integer.MAX_VALUE;
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (mode) {
            case 0: {
                List ls = this.views;
                // With more than one view, positions 0 and 1 produce no page and return null. A
                // single view is still shown at position 0.
                if ((position == 0 || position == 1) && ls.size() != 1) {
                    return null;
                }
                int realPos = position % ls.size();
                if (realPos < ls.size()) {
                    View v = (View) ls.get(realPos);
                    // A view can have only one parent, and addView throws if the view is still
                    // attached elsewhere, so it is detached first.
                    if (v.getParent() != null) {
                        ViewGroup p = (ViewGroup) v.getParent();
                        p.removeView(v);
                    }
                    MyViewPager pager = (MyViewPager) container;
                    pager.addView(v);
                    return v;
                }
            }
            break;
            default: {
                List ls = this.views;
                if ((position == 0 || position == 1) && ls.size() != 1) {
                    return null;
                }
                int realPos = position % ls.size();
                if (realPos < ls.size()) {
                    View v = (View) ls.get(realPos);
                    if (v.getParent() != null) {
                        ViewGroup p = (ViewGroup) v.getParent();
                        p.removeView(v);
                    }
                    ScrolllViewPager pager = (ScrolllViewPager) container;
                    pager.addView(v);
                    return v;
                }
            }
            break;
        }

        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        switch (mode) {
            case 0:
                // The page keys are the views themselves, so comparing identity matches a page to
                // its key.
                return view == object;
            default:
                return view == object;
        }
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved for this adapter.
        return null;
    }


}
