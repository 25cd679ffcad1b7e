/*
 * Shows a user's medals in a three-column grid and, in a horizontal strip, only those flagged for
 * display. onCreate reads the login info and casts the host activity. initView sets up both
 * RecyclerViews and a click dispatcher, and showMedals builds one adapter per list, both sharing
 * that dispatcher. showMedals reads medalList, wornMedalList and dialog, so it must run after
 * initView.
 */
package app.show.listener;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.show.bean.UserMedal;
import com.elbetix.ui.activity.MedalMoreActivitys;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.base.BaseActivity;
import app.liveshow.fragment.BaseViewFragment;
import ui.adapters.MedalListAdapter;

public class MedalListFragment extends BaseViewFragment {
    public LoginResultInfo userInfo;
    public MedalMoreActivitys medalActivity;
    /**
     * Built with code 20 in initView and passed to both MedalListAdapter instances.
     */
    public androidx.appcompat.app.ViewClickDispatcher dialog;
    public RecyclerView medalList;
    public RecyclerView wornMedalList;
    /**
     * Backs the worn-medal strip and is refilled on every showMedals call.
     */
    public final ArrayList medals = new ArrayList<>();



    @Override
    public final void initView() {
        medalList = rootView.findViewById(R.id.medal_list);
        wornMedalList = rootView.findViewById(R.id.worn_medal_list);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);
        medalList.setLayoutManager(gridLayoutManager);

        LinearLayoutManager horizontalManager = new LinearLayoutManager(this.getActivity());
        horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wornMedalList.setLayoutManager(horizontalManager);

        dialog = new androidx.appcompat.app.ViewClickDispatcher(this,20);

        userInfo.getUserId();

    }

    @Override
    public final View createView() {
        BaseActivity mActivity = (BaseActivity) getActivity();
        return View.inflate(mActivity, R.layout.fragment_medal_list, null);
    }

    @Override
    public final void loadData() {

    }

    /**
     * acquired goes to the grid adapter and acquiredWorn to the strip adapter; the last argument
     * is 0 for the grid and 1 for the strip.
     */
    public final void showMedals(ArrayList userMedals, int acquired, int acquiredWorn) {
        MedalListAdapter medalListAdapter = new MedalListAdapter(userMedals, dialog, acquired, 0);
        medalList.setAdapter(medalListAdapter);
        // Clearing first keeps repeated calls from stacking duplicates. When userMedals is null,
        // the grid gets null and the strip stays empty.
        this.medals.clear();

        if (userMedals != null) {
            Iterator iterator = userMedals.iterator();
            while (iterator.hasNext()) {
                UserMedal m = (UserMedal) iterator.next();
                // Only medals whose getIsShow() is 1 are kept; for example, 5 medals with 2
                // flagged put 2 in the strip.
                if (m.getIsShow() == 1) {
                    medals.add(m);
                }
            }
        }

        MedalListAdapter wornMedalListAdapter = new MedalListAdapter(medals, dialog, acquiredWorn, 1);
        wornMedalList.setAdapter(wornMedalListAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getInt("fuid");
        // The host activity must be a MedalMoreActivitys, or this cast throws ClassCastException.
        medalActivity = (MedalMoreActivitys) (BaseActivity) getActivity();
        this.userInfo = AppUtils.getLoginInfo();
    }


}
