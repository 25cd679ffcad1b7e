/*
 * Hosts the fans ranking screen, with a tab popup for switching between rankings and one child
 * page per ranking. On the first resume with no rank pages built, it posts one request for the
 * rankings metadata, and the reply goes to a CallbackHandler bound to this fragment.
 * createRankFragment turns each FansRankDataBean into a list page or a pager page by its style
 * type, and applyHeaderBackground picks the header banner and height for a rank id. The menu
 * button fills the popup list from tabItems, dims the window and drops the popup below the
 * language icon. The static rankType selects which language icon is loaded.
 */
package app.photo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.domain.GetBoradFansRanklParser;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.FansRankDataBean;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.elbetix.view.hall.RankListSlidTab;
import com.showself.utils.Utils;

import app.ui.adapter.RankTabAdapter;

import java.util.ArrayList;

import app.live.tasks.MessageDispatcher;
import app.liveshow.fragment.BaseViewFragment;
import app.liveshow.fragment.FansRankPagerFragment;
import app.elbedor.holder.ManagerHolder;
import app.dialog.TaggedHolder;
import app.base.BaseActivity;
import app.dispatch2.CallbackHandler;

public class FansRankFragment extends BaseViewFragment implements View.OnClickListener {
    public PopupWindow popupWindow;
    public RankListSlidTab tabBar;
    public ListView listView;
    public RankTabAdapter tabAdapter;
    public ArrayList tabItems;
    /**
     * Static, so every instance of this fragment shares it. loadLanguageIcon appends it to the
     * resource key.
     */
    public static int rankType;
    public int previousRank = 0;
    /**
     * Set before the metadata request is posted so that a second onResume while the list is still
     * empty does not post it again. Nothing in this class clears it.
     */
    public boolean loadingStarted = false;
    public ArrayList rankFragments = new ArrayList();
    public androidx.fragment.app.FragmentManager fragmentManager = null;
    /**
     * Records which adapter the popup list currently holds. The value 2 means the tab adapter, so
     * later menu taps skip setAdapter and the data refresh.
     */
    public int popupType = 0;
    public final ArrayList pendingFragments = new ArrayList();
    public final MessageDispatcher mainHandler = new MessageDispatcher(this, 23);
    public int currentRank;
    public RelativeLayout headerLayout;
    public ViewPager pager;
    public ImmersiveStatusBar statusBar;
    public ImageView iconView;

    @Override
    public final void initView() {
    }

    @Override
    public final View createView() {
        return View.inflate(getActivity(), R.layout.fragment_rank, null);
    }

    @Override
    public final void loadData() {
    }

    /**
     * Sets the whole window's alpha; 0.7 is used while the tab popup is open. alpha is unboxed, so
     * null fails.
     */
    public final void setWindowAlpha(Float alpha) {
        // The attributes are edited in place and then written back with setAttributes.
        // FLAG_DIM_BEHIND is added on every call and never cleared here.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(attributes);
    }

    public final void loadLanguageIcon() {
        // For example, rankType 3 gives the key "new.rank.language.icon.3". The string found under
        // that key is handed to the image loader for iconView.
        String constantsString = ResourceManager.getConstantsString("new.rank.language.icon." + rankType);
        ManagerHolder.manager.getOrCreateInstance().loadImage(constantsString, this.iconView);
    }

    /**
     * Style type 1 gives a list page, 2 a pager page, and any other value null. Both pages receive
     * the bean and the parent position.
     */
    public final BaseViewFragment createRankFragment(FansRankDataBean fansRankDataBean, int position) {
        BaseViewFragment fansRankFragment;
        if (fansRankDataBean.getStyleType() == 1) {
            fansRankFragment = new app.liveshow.fragment.FansRankFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("FansRankDataBean", fansRankDataBean);
            bundle.putInt("parent_position", position);
            fansRankFragment.setArguments(bundle);
        } else if (fansRankDataBean.getStyleType() == 2) {
            fansRankFragment = new FansRankPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("FansRankDataBean", fansRankDataBean);
            bundle.putInt("parent_position", position);
            fansRankFragment.setArguments(bundle);
        } else {
            fansRankFragment = null;
        }
        // A fragment that is already added is not handed out again
        if (this.fragmentManager == null || fansRankFragment == null || !fansRankFragment.isAdded()) {
            return fansRankFragment;
        }
        return null;
    }

    /**
     * Rank ids 1 and 2 use a 436dp banner, while 16 and 17 use a 428dp banner. Each height adds
     * the status bar height, so the banner reaches under the immersive status bar. Any other id
     * leaves the header's background and height unchanged.
     */
    public final void applyHeaderBackground(int rankId) {
        int headerHeight;
        if (rankId != 1) {
            if (rankId == 2) {
                this.headerLayout.setBackgroundResource(R.drawable.fans_rank_banner_universal);
                ViewGroup.LayoutParams layoutParams = this.headerLayout.getLayoutParams();
                headerHeight = AppUtils.dpToPxDefault(436.0f);
                layoutParams.height = AppUtils.getStatusBarHeight() + headerHeight;
                return;
            }
            if (rankId == 16) {
                this.headerLayout.setBackgroundResource(R.drawable.rank_banner_night);
                ViewGroup.LayoutParams layoutParams = this.headerLayout.getLayoutParams();
                headerHeight = AppUtils.dpToPxDefault(428.0f);
                layoutParams.height = AppUtils.getStatusBarHeight() + headerHeight;
                return;
            }
            if (rankId != 17) {
                return;
            }
            this.headerLayout.setBackgroundResource(R.drawable.rank_banner_night_list);
            ViewGroup.LayoutParams layoutParams = this.headerLayout.getLayoutParams();
            headerHeight = AppUtils.dpToPxDefault(428.0f);
            layoutParams.height = AppUtils.getStatusBarHeight() + headerHeight;
            return;
        } else {
            this.headerLayout.setBackgroundResource(R.drawable.fans_rank_banner_male);
        }
        // Only rank 1 reaches this point. The other handled ids return from inside their own
        // branches.
        ViewGroup.LayoutParams layoutParams = this.headerLayout.getLayoutParams();
        headerHeight = AppUtils.dpToPxDefault(436.0f);
        // The height is written into the header's existing LayoutParams object rather than a new
        // one.
        layoutParams.height = headerHeight + AppUtils.getStatusBarHeight();
    }

    @Override
    public final void onClick(View view) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot open
        // the popup twice.
        if (Utils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.back_btn_live) {
            getActivity().finish();
            return;
        }
        if (id == R.id.iv_show_menu_bt) {
            // The adapter is built on the first menu tap and keeps a reference to the tabItems
            // list as it is at that moment. Later in-place changes to that list still show up, but
            // assigning a new list to tabItems does not.
            if (this.tabAdapter == null) {
                Context activity = getActivity();
                ArrayList items = this.tabItems;
                RankTabAdapter multiTypeAdapter = new RankTabAdapter(1);
                multiTypeAdapter.items = items;
                multiTypeAdapter.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                this.tabAdapter = multiTypeAdapter;
            }
            if (this.popupType != 2) {
                this.popupType = 2;
                this.listView.setAdapter(this.tabAdapter);
                this.tabAdapter.notifyDataSetChanged();
            }
            setWindowAlpha(Float.valueOf(0.7f));
            // Right-to-left layouts anchor the popup at the end side
            if (Utils.isRtl()) {
                // The x offset moves the popup back by 24/140 of its own width. For example, a
                // width of 280 gives -48, to which 6.5dp is added, and the popup sits 10dp below
                // the icon.
                this.popupWindow.showAsDropDown(this.iconView, ((-this.popupWindow.getWidth()) * 24) / 140 + AppUtils.dpToPxDefault(6.5f), AppUtils.dpToPxDefault(10.0f), 8388613);
            } else {
                // Here the popup moves back by 116/140 of its width instead. For example, a width
                // of 280 gives -232 plus 6.5dp, which lines the popup up from the icon's left
                // edge.
                this.popupWindow.showAsDropDown(this.iconView, ((-this.popupWindow.getWidth()) * 116) / 140 + AppUtils.dpToPxDefault(6.5f), AppUtils.dpToPxDefault(10.0f));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ArrayList arrayList = this.rankFragments;
        // rankFragments is never null after construction. The request runs only while no rank
        // pages exist and no earlier request has been started.
        if (arrayList != null && arrayList.size() == 0 && !this.loadingStarted) {
            this.loadingStarted = true;
            TaggedHolder taggedHolder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
            String apiUrl = BaseHttpRequest.getApiUrl(1, "rankings/metadata");
            GetBoradFansRanklParser getBoradFansRanklParser = new GetBoradFansRanklParser();
            // The call is a POST to the rankings metadata endpoint, parsed by
            // GetBoradFansRanklParser. The host activity must be a BaseActivity, or the cast
            // throws.
            new BaseHttpRequest(apiUrl, taggedHolder, getBoradFansRanklParser, (BaseActivity) getActivity()).requestPost(new CallbackHandler(this, 2));
        }
    }
}
