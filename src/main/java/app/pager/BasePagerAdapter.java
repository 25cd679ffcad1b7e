package app.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter whose subclasses create pages in instantiatePage; the pages made are kept by
 * object until the pager destroys them, which also takes page views out of the container.
 * updateItem is told of each page that becomes the primary (shown) one.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    private final java.util.ArrayList<Object> livePages = new java.util.ArrayList<>();
    /** The page shown last, as passed to updateItem. */
    public Object primaryItem;

    /** Creates the page for position; subclasses that page through instantiateItem need not. */
    public Object instantiatePage(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiatePage was not overridden");
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = instantiatePage(container, position);
        if (page != null) {
            livePages.add(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        livePages.remove(object);
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    /** Pages still alive keep their place; any other page is dropped on a data change. */
    @Override
    public int getItemPosition(Object object) {
        return livePages.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != primaryItem) {
            updateItem(container, object);
        }
    }

    /** The page object now shown in container. */
    public void updateItem(ViewGroup container, Object object) {
        primaryItem = object;
    }
}
