/*
 * Runs the category hall: a tab strip over a view pager, a search button, a ranking button and a
 * timed refresh of the selected tab. initView wires the views and starts scheduleRefresh, and
 * onResume fetches tags while the list is empty. EventBus messages, received from onCreate to
 * onDestroy, restyle the tabs, status bar and top image or select a tab. TabPageChangeListener and
 * RefreshRunnable read currentIndex, homeIndex, isLightMode and refreshTasks. Refreshes are posted
 * on the one Handler, which scheduleRefresh clears before each post.
 */
package app.liveshow.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.domain.GetBoardTagParser;
import com.elbetix.ui.activity.RankListActivity;
import com.elbetix.ui.activity.SearchRoomActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.hall.HallPagerSlidTab;
import com.showself.utils.Utils;

import app.gift.adapter.TabPagerAdapter;
import app.hall.MessageEvent;
import app.hall.ShowEvent;
import app.dialog.TaggedHolder;
import app.dispatch2.CallbackHandler;
import app.callback4.CallbackDispatcher;
import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryHallFragment extends BaseViewFragment implements View.OnClickListener {
    public ViewPager viewPager;
    public HallPagerSlidTab tabBar;
    public boolean loadingTags = false;
    public TabPagerAdapter pagerAdapter;

    /**
     * Holds BoardTagPerson entries; getMessage matches a tab by each entry's tag id and uses its
     * list index as the pager position.
     */
    public ArrayList tags = new ArrayList();

    public ImageView topImage;

    public int currentIndex;

    public View topBarView;

    public View statusBarView;

    public TabPageChangeListener pageListener;

    /**
     * Refresh period in milliseconds; it stays zero until scheduleRefresh first sets it, and is
     * reused after that.
     */
    public long refreshInterval;

    public final Handler handler = new Handler();

    public boolean isLightMode = true;
    /**
     * Refresh tasks keyed by tab index; lookups box currentIndex, so keys must be Integer.
     */
    public final HashMap refreshTasks = new HashMap();
    public int savedIndex;
    /**
     * Index of the home tab, which gets light or dark styling; every other tab gets resetTabStyle.
     */
    public int homeIndex;

    @Override
    public final View createView() {
        return View.inflate(getActivity(), R.layout.fragment_category_hall, null);
    }

    @Override
    public final void initView() {
        topImage = (ImageView) rootView.findViewById(R.id.category_top_image);
        topImage.setOnClickListener(this);
        rootView.findViewById(R.id.category_ranking_image).setOnClickListener(this); // 数值 榜。
        tabBar = (HallPagerSlidTab) rootView.findViewById(R.id.category_tab_pager_sliding_tab);
        // Forcing left-to-right keeps tab order and scroll direction the same under right-to-left
        // locales.
        tabBar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        viewPager = (ViewPager) rootView.findViewById(R.id.category_tabs_view_pager);
        topBarView = rootView.findViewById(R.id.category_top_bar);
        RelativeLayout topBarLayout = (RelativeLayout) rootView.findViewById(R.id.top_bar);
        // The top bar is as tall as the status bar plus dpToPxDefault(48), and statusBarView gets
        // exactly the status bar height, so that strip lies inside the bar.
        topBarLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight() + AppUtils.dpToPxDefault(48.0f)));
        statusBarView = rootView.findViewById(R.id.top_status_bar);
        statusBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight()));
        pageListener = new TabPageChangeListener(this);
        scheduleRefresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tags are fetched only while the list is empty, so coming back to the fragment does not
        // repeat the request once tags exist.
        if (tags != null && tags.size() == 0) {
            loadTags();
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events can arrive while the view is
        // gone; the handlers rely on views set in initView.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);// 取消handler中的所有callable方法。
    }

    public final void loadTags() {
        // loadingTags stops overlapping requests; the POST to homepage/alltags is parsed by
        // GetBoardTagParser, and its result goes to a CallbackHandler tagged 17.
        if (!loadingTags) {
            loadingTags = true;
            TaggedHolder reqData = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            String url = BaseHttpRequest.getApiUrl(1, "homepage/alltags");
            GetBoardTagParser parser = new GetBoardTagParser();
            BaseHttpRequest request = new BaseHttpRequest(url, reqData, parser, (BaseActivity) getActivity());
            request.requestPost(new CallbackHandler(this, 17));
        }
    }

    public final void scheduleRefresh() {
        // The period is read in seconds from the waiting key of the search_switch preferences,
        // only while no positive value is cached; for example, 30 gives 30000 ms.
        if (refreshInterval <= 0) {
            SharedPreferences sharedPreferences = ShowSelfApp.getInstance().getSharedPreferences("search_switch", Context.MODE_PRIVATE);
            refreshInterval = sharedPreferences.getLong("waiting", 0L) * 1000L;
        }
        // A missing or non-positive setting falls back to 15 minutes, which is 900000 ms.
        if (refreshInterval <= 0) {
            refreshInterval = 15 * 60 * 1000L;// 15分钟
        }
        if (refreshInterval > 0 && handler != null) {
            handler.removeCallbacksAndMessages(null);// 暂停当前 刷新动作，（由当前选择的Fragment的lastTime 管控，只刷新需要刷新的Fragment，其他的不再刷新。）
            // Only the selected tab's task counts; with no task for currentIndex nothing is
            // posted, and no refresh runs until the next call.
            TimedTask task = (TimedTask) refreshTasks.get(currentIndex);

            if (task != null) {
                long rate = System.currentTimeMillis() - task.getLastTime();

                // Example: with a period of 900000 and a last run 600000 ms ago, the refresh is
                // posted after 300000 ms; once the elapsed time reaches the period, the task runs
                // at once.
                if (rate < refreshInterval || task.getLastTime() <= 0) {
                    handler.postDelayed(new RefreshRunnable(this, 0), refreshInterval - rate);
                } else {
                    task.execute();
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Only the ranking and search images use this listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.category_ranking_image:// 数值 榜。
                intent = new Intent(getActivity(), RankListActivity.class);
                getActivity().startActivity(intent);
                return;
            case R.id.category_top_image:// 搜索列表
                intent = new Intent(getActivity(), SearchRoomActivity.class);
                getActivity().startActivity(intent);
                return;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MessageEvent messageEvent) {
        String fetchEventType = messageEvent.key;
        Object value = messageEvent.drawableRes;
        Object[] objList = messageEvent.color;
        switch (fetchEventType) {
            case "LIVE_SHOW_FRAGMENT_CHANGE_STATUS_BAR_MODE":
                // Away from the home tab the default style is forced; on the home tab the status
                // bar follows isLightMode, and a ShowEvent asks listeners to update their colors.
                if (currentIndex != homeIndex) {
                    resetTabStyle();
                    AppUtils.applyActivityStatusBarColor(getActivity(), statusBarView, R.color.live_show_top_color);
                } else {
                    if (isLightMode) {
                        AppUtils.applyFragmentStatusBarColor(getActivity(), statusBarView, R.color.live_show_top_color);
                    } else {
                        AppUtils.applyActivityStatusBarColor(getActivity(), statusBarView, R.color.live_show_top_color);
                    }
                    //通知更新StatusBar颜色
                    EventBus.getDefault().post(new ShowEvent("CATEGORY_UPDATE_STATUSBAR_COLOR"));
                }
                break;
            case "LIVE_SHOW_FRAGMENT_CHANGE_TEXT_COLOR":
                if (currentIndex != homeIndex) {
                    break;
                }
                // Payload layout: color[0] is the selected text color, [1] the unselected text
                // color, [2] the light-mode flag and [3] the indicator alpha; the local flag
                // shadows the field, which is stored below.
                boolean isLightMode = (boolean) objList[2];
                tabBar.setTextColor((Integer) objList[1]);
                tabBar.setSelectTextColor((Integer) objList[0]);
                tabBar.setIndicatorAlpha(isLightMode, (float) objList[3]);
                if (isLightMode) {
                    AppUtils.applyFragmentStatusBarColor(getActivity(), statusBarView, R.color.live_show_top_color);
                    this.isLightMode = true;
                } else {
                    AppUtils.applyActivityStatusBarColor(getActivity(), statusBarView, R.color.live_show_top_color);
                    this.isLightMode = false;
                }
                break;
            case "LIVE_SHOW_RESET_COUNT_TIME":
                // Restarts the full period from now with a mode 1 runnable, which skips the
                // refresh when the tab has no task.
                if (refreshInterval > 0 && handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new RefreshRunnable(this, 1), refreshInterval);
                }
                break;
            case "LIVE_SHOW_FRAGMENT_CHANGE_TOP_IMG_BG":
                if (currentIndex != homeIndex) {
                    break;
                }
                // drawableRes must be an Integer drawable id here; only the home tab applies it.
                int resId = (Integer) value;
                topImage.setImageResource(resId);
                break;
            case "LIVE_SHOW_FRAGMENT_SELECT_TAB":
                if (tags != null && tags.size() != 0) {
                    // drawableRes holds the tag id as a string; the loop does not stop at a match,
                    // so with duplicate ids the last match ends up selected.
                    String selectTag = (String) value;
                    for (int i = 0; i < tags.size(); i++) {
                        String tagName = String.valueOf(((BoardTagPerson) tags.get(i)).getTag_id());
                        if (selectTag.equals(tagName)) {
                            tabBar.viewPager.setCurrentItem(i);
                            tabBar.selectTab(i);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Default style used away from home: category tab colors, an indicator at alpha 1 with the
     * flag false, and the list back icon.
     */
    public final void resetTabStyle() {
        tabBar.setTextColor(getResources().getColor(R.color.category_of_unselected_tab));
        tabBar.setSelectTextColor(getResources().getColor(R.color.category_of_selected_tab));
        tabBar.setIndicatorAlpha(false, 1f);
        topImage.setImageResource(R.drawable.topbar_live_show_back_list);
    }

    /**
     * Colors the whole strip, then only the tab at currentPosition gets the selected color and
     * size 20; other tabs are not touched here.
     */
    public final void applyTabStyle(int textColor, int selectTextColor, int imageId, boolean isLightMode) {
        tabBar.setTextColor(getResources().getColor(textColor));
        HallPagerSlidTab tabBar = this.tabBar;
        int selectedColor = tabBar.selectTextColor = getResources().getColor(selectTextColor);
        tabBar.selectedTextSize = 20;
        int childCount = tabBar.tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == tabBar.currentPosition) {
                TextView tab = (TextView) tabBar.tabContainer.getChildAt(i);
                tab.setTextColor(selectedColor);
                tab.setTextSize(20);
            }
        }
        this.tabBar.setIndicatorAlpha(isLightMode, 1f);
        topImage.setImageResource(imageId);
    }

    public final void showConfirmDialog() {
        // isAdded guards getString and getResources, which need an attached fragment; the dialog's
        // buttons report to a CallbackDispatcher tagged 16.
        if (isAdded()) {
            Utils.showTwoButtonDialog(getActivity(), null, getString(R.string.complete_member), getString(R.string.talk_to_anchor), getResources().getColor(R.color.common_green), getString(R.string.update), getResources().getColor(R.color.common_grey), new CallbackDispatcher(this, 16), true);
        }
    }
}
