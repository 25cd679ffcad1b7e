package app.click;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.elbetix.mycard.activity.UserLevelActivity;

import java.util.ArrayList;

/**
 * The level pages of the user level screen (its page views), each with its tab title.
 */
public final class TitlePagerAdapter extends PagerAdapter {

    private final UserLevelActivity activity;
    private final ArrayList titles;

    public TitlePagerAdapter(UserLevelActivity activity, ArrayList titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return Math.min(titles.size(), activity.pageViews.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(titles.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pageViews.get(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
