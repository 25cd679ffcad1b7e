/*
 * A minimal fragment whose view is the fixed layout_live_fragment_base_create_view layout,
 * inflated with the application context taken in onCreate. It loads no data and binds no views.
 */
package app.show.listener;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;
import app.liveshow.fragment.BaseViewFragment;

public class LiveFragmentBase extends BaseViewFragment {
    public Context context;

    @Override
    public final View createView() {
        return View.inflate(this.context, R.layout.layout_live_fragment_base_create_view, null);
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host must be a BaseActivity or the cast fails. The application context, unlike the
        // activity, outlives any single screen.
        this.context = ((BaseActivity) getActivity()).getApplicationContext();
    }
}
