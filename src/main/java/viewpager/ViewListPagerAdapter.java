package viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Serves a list of ready-made views as pages, in order (the link-mic panel's pages, and through
 * TitlePagerAdapter the user level screen's). kind tells which panel the pages belong to.
 */
public class ViewListPagerAdapter extends PagerAdapter {

    public final int kind;
    public final ArrayList views;

    public ViewListPagerAdapter(int kind, ArrayList views) {
        this.kind = kind;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) views.get(position);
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
