/*
 * Keeps the tab indicator views and titles together and restyles them when a tab is chosen.
 */
package app.misc.helpers;

import android.view.View;
import android.widget.TextView;

import app.show.listener.FragmentHolder;

import java.util.ArrayList;

public final class TabSelector {

    public int position;
    public FragmentHolder    listener;
    public ArrayList<View>      indicatorViews;
    public ArrayList<TextView>  textViews;

    /** Selects the tab at {@code index} and dims the text of all other tabs. */
    public final void selectTab(int index) {
        // The loop runs over textViews, so indicatorViews must be at least as long. An index
        // outside the range leaves every tab unselected at 0.6 alpha.
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            View indicatorView = indicatorViews.get(i);
            if (i == index) {
                indicatorView.setSelected(true);
                textView.setAlpha(1f);
            } else {
                indicatorView.setSelected(false);
                textView.setAlpha(0.6f);
            }
        }
    }
}
