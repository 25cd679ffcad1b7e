/*
 * View-less fragment: createView returns null, so each onCreateView call tries again and returns
 * null.
 */
package app.liveshow.fragment;

import android.view.View;

public abstract class PlaceholderFragment extends BaseViewFragment {
    @Override
    public View createView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }
}
