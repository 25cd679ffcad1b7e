/*
 * Shows a sliding tab strip over a ViewPager, with one tab per FansDataBean passed in the
 * arguments. `onCreate` reads the user id and the fans list, so it must run before `initView`,
 * which divides the screen width by the list size and builds the titles and URLs. `initView` then
 * attaches the pager adapter, links the tab strip to the pager, sets the indicator and text
 * colors, and builds a layered background.
 */
package app.callback4;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.show.bean.FansDataBean;
import com.elbetix.utils.CachePaths;
import com.elbetix.view.PagerSlidTab;

import app.base.BaseActivity;

import app.liveshow.fragment.BaseViewFragment;

import app.live.tasks.MessageDispatcher;

import app.gift.adapter.TabPagerAdapter;

import java.util.ArrayList;

public class FansTabFragment extends BaseViewFragment {
    public PagerSlidTab tabs;
    public ViewPager tabpager;
    public ArrayList fansData;
    public ArrayList urls;
    public int userId;
    /**
     * `onCreate` forces this into the range 1 to 4.
     */
    public int tabIndex = 1;
    public int textColor;
    public LayerDrawable background = null;
    /**
     * Replaced by a fixed color in `initView` before it is used.
     */
    public int indicatorColor = -65536;

    public Context context;
    /**
     * Set to null in `onDestroy`, so it must not be used after the fragment is destroyed.
     */
    public MessageDispatcher lifecycleCallback = new MessageDispatcher(this, 21);

    public FansTabFragment() {
        // The proxy is created for its side effects and no reference to it is kept.
        new androidx.vectordrawable.graphics.drawable.DrawableCallbackProxy(this, 3);
    }

    @Override
    public final void initView() {
        String basePath = CachePaths.cacheRoot;
        textColor = -15067627;

        tabs = (PagerSlidTab) this.rootView.findViewById(R.id.tabs);
        // Each tab gets an equal share of the screen width, e.g. 1080 px across 3 tabs gives 360;
        // an empty list would divide by zero.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / fansData.size();
        tabs.setTabWidth(width);
        tabpager = (ViewPager) this.rootView.findViewById(R.id.tabpager);
        indicatorColor = 0xfffae500;
        ArrayList titles = new ArrayList();
        urls = new ArrayList();

        // `titles` and `urls` are filled in the same order, so index i in each refers to the same
        // tab.
        for (int i = 0; i < fansData.size(); i++) {
            titles.add(((FansDataBean) fansData.get(i)).getName());
            urls.add(((FansDataBean) fansData.get(i)).getUrl());
        }

        FragmentManager fm = getChildFragmentManager();
        TabPagerAdapter pageradapter = new TabPagerAdapter(this, fm, titles);
        tabpager.setAdapter(pageradapter);
        // A 4 dp gap between pages converted to pixels, e.g. 11 px at density 2.75.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                this.getResources().getDisplayMetrics());
        tabpager.setPageMargin(pageMargin);
        tabs.setViewPager(tabpager, titles);
        tabs.setIndicatorColor(indicatorColor, textColor);
        Drawable[] toBeStacked = new Drawable[]{
                new ColorDrawable(indicatorColor), getResources().getDrawable(R.drawable.drawable_005d)};
        LayerDrawable endingBg = new LayerDrawable(toBeStacked);
        // The first `initView` has no earlier background, so no transition runs; a later call
        // fades from the previous background to the new one over 200 ms.
        if (background != null) {
            Drawable[] drawables = new Drawable[]{background, endingBg};
            TransitionDrawable transitionBg = new TransitionDrawable(drawables);
            transitionBg.startTransition(200);
        }
        background = endingBg;
        indicatorColor = indicatorColor;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The context is read from the activity before `super.onCreate`, and `createView` uses it
        // to inflate the layout.
        context = ((BaseActivity) getActivity()).getApplicationContext();
        Bundle b = getArguments();
        userId = b.getInt("id");
        fansData = (ArrayList) b.getSerializable("fansData");
        super.onCreate(savedInstanceState);
        // Any value outside 1 to 4, e.g. 0 or 5, is reset to 1.
        if (this.tabIndex > 4 || tabIndex < 1) {
            this.tabIndex = 1;
        }

    }

    @Override
    public final View createView() {
        return LayoutInflater.from(context).inflate(R.layout.fragment_fans_tab, null);
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onDestroy() {
        this.lifecycleCallback = null;
        super.onDestroy();
    }

}
