/*
 * Builds a pager of gift rank pages from the FansRankDataBean passed in the fragment arguments.
 * onCreate reads the bean, its anchor flag, its fans list and the parent position. initView finds
 * the ViewPager and tab strip and then calls setupPages, which turns each FansDataBean into a
 * WeekGiftRankFragment with its own URL and style type. setupPages installs those pages on the
 * pager through a TabPagerAdapter and binds the tab strip to the pager with the rank id.
 * setupPages reads fansList and rankData, so it can only run after onCreate has set them; onFinish
 * runs it again.
 */
package app.liveshow.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.show.bean.FansDataBean;
import com.elbetix.show.bean.FansRankDataBean;
import com.elbetix.utils.CachePaths;
import com.elbetix.view.ranklist.RankingListSubTab;

import app.telrafen.ui.FinishListener;

import app.gift.adapter.TabPagerAdapter;

import app.base.BaseActivity;

import app.ui.dispatch.DispatchHandler;

import java.util.ArrayList;

public class FansRankPagerFragment extends BaseViewFragment implements FinishListener {
    public ViewPager vPager;
    public RankingListSubTab subTab;

    /**
     * After onCreate the value is always 1 or 2: onCreate keeps a value already in that range and
     * sets anything else, including the initial -1, to 1.
     */
    public int loadState = -1;// 加载状态，-1 为初始状态
    public int parentPosition;

    /**
     * names, urls and styleTypes grow in step with fragments inside setupPages, so index i in each
     * of these lists refers to the same fans entry.
     */
    public final ArrayList<String> names = new ArrayList<String>();
    public final ArrayList<String> urls = new ArrayList<String>();
    public final ArrayList<Integer> styleTypes = new ArrayList<Integer>();

    public FansRankDataBean rankData;
    public ArrayList<FansDataBean> fansList;

    /**
     * Holds the last layered background built by setupPages; it is null until the first call.
     */
    public LayerDrawable background = null;
    public int backgroundColor = Color.RED;

    public boolean isAnchor = false;

    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public Context context;

    public DispatchHandler listener = new DispatchHandler(this, 5);

    public FansRankPagerFragment() {
        // The created object is not kept
        new androidx.vectordrawable.graphics.drawable.DrawableCallbackProxy(this, 5);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        context = ((BaseActivity) getActivity()).getApplicationContext();

        Bundle args = getArguments();
        // The arguments must hold a FansRankDataBean under this key, or the isAnchors call on the
        // next line throws.
        rankData = (FansRankDataBean) args.getSerializable("FansRankDataBean");
        isAnchor = rankData.isAnchors();
        fansList = rankData.getmFansDataBeen();
        // Bundle.getInt returns 0 when the key is absent.
        parentPosition = args.getInt("parent_position");

        super.onCreate(savedInstanceState);
        if (loadState <= 2 && loadState >= 1) {
        } else {
            loadState = 1;
        }
    }

    @Override
    public final View createView() {
        return LayoutInflater.from(context).inflate(R.layout.fragment_fans_rank_pager, null);
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void initView() {
        String cachePath = CachePaths.cacheRoot;
        // This value replaces the initial Color.RED before setupPages reads it for the color
        // layer.
        backgroundColor = 0xFF5400BB;
        vPager = (ViewPager) rootView.findViewById(R.id.vp_rank);
        subTab = (RankingListSubTab) rootView.findViewById(R.id.activity_show_tab);
        setupPages();
    }

    public final void setupPages() {
        for (int i = 0; i < fansList.size(); i++) {
            String name = fansList.get(i).getName();
            names.add(name);
            String url = fansList.get(i).getUrl();
            urls.add(url);
            Integer styleType = fansList.get(i).getStyleType();
            styleTypes.add(styleType);

            // Each page gets its own entry's URL and style type, the shared anchor flag, parent
            // position and rank id, and its index i as currentPosition.
            WeekGiftRankFragment weekGiftRankFragment = new WeekGiftRankFragment();
            Bundle args = new Bundle();
            args.putString("requestUrl", urls.get(i));
            args.putInt("styleType", styleTypes.get(i));
            args.putBoolean("isAnchor", isAnchor);
            args.putInt("parent_position", parentPosition);
            args.putInt("currentPosition", i);
            args.putInt("rank_id", rankData.getId());
            weekGiftRankFragment.setArguments(args);
            fragments.add(weekGiftRankFragment);
        }


        FragmentManager fm = getChildFragmentManager();
        // The child fragment manager ties the pages to this fragment's lifecycle, not to the
        // activity's.
        TabPagerAdapter mAdapter = new TabPagerAdapter(this, fm, (ArrayList) fragments);
        vPager.setAdapter(mAdapter);

        // 4 dp are converted to pixels and truncated, for example 4 × 2.0 density = 8 pixels.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        vPager.setPageMargin(margin);

        int color = backgroundColor;
        Drawable gradientDrawable = new ColorDrawable(color);
        Drawable tabDrawable = getResources().getDrawable(R.drawable.drawable_005d);
        // The color layer is drawn first and drawable_005d on top of it.
        Drawable[] layerList = {gradientDrawable, tabDrawable};
        LayerDrawable drawable = new LayerDrawable(layerList);

        // From the second call on, a previous background exists, and a 200 ms transition from it
        // to the new layers is started.
        if (background != null) {
            Drawable[] developLayerList = {background, drawable};
            TransitionDrawable transitionDrawable = new TransitionDrawable(developLayerList);
            transitionDrawable.startTransition(200);
        }
        // Remembering the new layers lets the next call start its transition from them.
        background = drawable;
        this.backgroundColor = color;

        // The tab strip is bound only after the pager has its adapter and pages.
        subTab.bindViewPager(vPager, rankData.getId());

    }

    @Override
    public final void onDestroy() {
        // The handler reference is dropped before the base class tears down.
        listener = null;
        super.onDestroy();
    }

    @Override
    public final void onFinish() {
        // Builds the pages again from the same fansList by running setupPages.
        setupPages();
    }
}
