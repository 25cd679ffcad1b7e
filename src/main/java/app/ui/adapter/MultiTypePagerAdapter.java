/*
 * Pager adapter whose behavior is fixed by a type code given at construction. Type 0 is an endless
 * carousel: it reports Integer.MAX_VALUE pages, maps each position onto the page list modulo its
 * size, and skips update and saved-state work. Types 1 to 3 show a fixed list of page views that
 * are added to and removed from the container directly. Any other code, and any method a type does
 * not handle, falls through to BasePagerAdapter.
 */
package app.ui.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.pager.BasePagerAdapter;

import java.util.ArrayList;

public final class MultiTypePagerAdapter extends BasePagerAdapter {
    public final int type;
    /**
     * Page views. The one-argument constructor leaves this null, which types 1 and 2 report as
     * zero pages, while the other types need it set first.
     */
    public ArrayList pages;

    public MultiTypePagerAdapter(int type) {
        super();
        this.type = type;
    }

    private void removePage(ViewGroup container, Object object) {
    }

    private void restoreExtra(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Types 1 to 3 own their views directly, so destroying a page just detaches it; type 0 and
        // other codes defer to the base class.
        switch (type) {
            case 1:
                container.removeView((View) object);
                return;
            case 2:
                container.removeView((View) object);
                return;
            case 3:
                container.removeView((View) object);
                return;
            default:
                super.destroyItem(container, position, object);
        }
    }

    @Override
    public void updateItem(ViewGroup container, Object objObj) {
        // Type 0 skips the base update step entirely.
        switch (type) {
            case 0: {
                return;
            }
            default: {
                super.updateItem(container, objObj);
            }
        }
    }

    @Override
    public final int getCount() {
        switch (type) {
            case 1:
                return this.pages != null ? this.pages.size() : 0;
            case 2:
                return this.pages != null ? this.pages.size() : 0;
            default:
                // Type 0 reports Integer.MAX_VALUE so the pager can keep scrolling. Type 3 and
                // codes other than 0 to 2 read pages.size() without a null check.
                return type == 0 ? Integer.MAX_VALUE : pages.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        switch (type) {
            case 0:
                // Type 0 answers -1 for every object rather than asking the base class.
                return -1;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (type) {
            case 1: {
                View page = (View)this.pages.get(position);
                container.addView(page);
                return page;
            }
            case 2: {
                View page = (View)this.pages.get(position);
                container.addView(page);
                return page;
            }
            case 3: {
                ArrayList pages = this.pages;
                container.addView((View)pages.get(position));
                return pages.get(position);
            }
            default:
                return super.instantiateItem(container, position);
        }
    }

    @Override
    public Object instantiatePage(ViewGroup container, int position) {
        switch (type) {
            case 0: {
                Object object;
                ArrayList viewPages = this.pages;
                // An empty list yields a null page object instead of dividing by zero in the
                // modulo.
                if (viewPages.size() == 0) {
                    object = null;
                }
                else {
                    // positions wrap around the page list
                    try {
                        ViewPager viewPager = (ViewPager)container;
                        // For example, with 3 pages, position 7 maps to 7 % 3 = 1. Any exception
                        // from addView, such as when that view is still attached, is ignored, and
                        // the same view is still returned as the page object.
                        viewPager.addView((View)viewPages.get(position % viewPages.size()), 0);
                    }
                    catch(Exception e2) {
                    }
                    object = viewPages.get(position % viewPages.size());
                }
                return object;
            }
        }
        return super.instantiatePage(container, position);
    }

    @Override
    public final boolean isViewFromObject(View v, Object object) {
        switch (type) {
            case 0:
                // Every type compares by identity, because the page object returned when
                // instantiating is the view itself.
                return v == object;
            case 1:
                return v == object;
            case 2:
                return v == object;
        }
        return v == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // no state is restored for any type
    }

    @Override
    public Parcelable saveState() {
        // Type 0 saves no state; other types use the base class's saved state.
        switch (this.type) {
            case 0: {
                return null;
            }
        }
        return super.saveState();
    }

    /**
     * Sets the page list at construction.
     */
    public MultiTypePagerAdapter(int type, ArrayList pages) {
        super();
        this.type = type;
        this.pages = pages;
    }
}
