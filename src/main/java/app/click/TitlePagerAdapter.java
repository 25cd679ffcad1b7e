package app.click;

import com.elbetix.mycard.activity.UserLevelActivity;

import java.util.ArrayList;

import viewpager.ViewListPagerAdapter;

/**
 * The level pages of the user level screen (its page views), each with its tab title.
 */
public final class TitlePagerAdapter extends ViewListPagerAdapter {

    private final ArrayList titles;

    public TitlePagerAdapter(UserLevelActivity activity, ArrayList titles) {
        super(0, activity.pageViews);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return Math.min(titles.size(), super.getCount());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(titles.get(position));
    }
}
