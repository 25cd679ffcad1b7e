/*
 * Shows medals in two RecyclerViews: a three-column grid of every medal passed to showMedalLists,
 * and a horizontal row of only those whose isShow is 1. onCreate keeps the host activity and login
 * info, initView sets up both lists and the click dispatcher that their adapters share, and each
 * showMedalLists call replaces both adapters. loadData is empty, so the lists stay blank until
 * showMedalLists is called.
 */
package app.show.listener;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.liveshow.fragment.BaseViewFragment;
import ui.adapters.MedalListAdapter;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.show.bean.UserMedal;
import com.elbetix.ui.activity.MedalMoreActivitys;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;

public class MedalFragment extends BaseViewFragment {

    public MedalMoreActivitys medalActivity;
    public LoginResultInfo mLoginResultInfo;
    public RecyclerView topRecyclerView;
    public RecyclerView bottomRecyclerView;
    /**
     * Backs the bottom adapter; the same list object is cleared and refilled on each
     * showMedalLists call.
     */
    public final ArrayList showMedals = new ArrayList();
    public androidx.appcompat.app.ViewClickDispatcher dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        arguments.getInt("fuid");
        // The host must be a MedalMoreActivitys, or the cast throws.
        medalActivity = (MedalMoreActivitys) getActivity();
        mLoginResultInfo = AppUtils.getLoginInfo();
    }

    @Override
    public View createView() {
        return View.inflate(getActivity(), R.layout.fragment_medal, null);
    }

    @Override
    public void initView() {
        topRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_top_medal);
        bottomRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_bottom_medal);

        GridLayoutManager layoutManager4gridlayout = new GridLayoutManager(getActivity(),3);
        topRecyclerView.setLayoutManager(layoutManager4gridlayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bottomRecyclerView.setLayoutManager(linearLayoutManager);

        // One dispatcher, built with id 27, goes to both adapters; showMedalLists needs initView
        // to have run first.
        dialog = new androidx.appcompat.app.ViewClickDispatcher(this, 27);

        mLoginResultInfo.getUserId();



    }

    /**
     * Items must be UserMedal. If medals is null, the top adapter gets null and the bottom list
     * stays empty. topCount and bottomCount go to the top and bottom adapters.
     */
    public void showMedalLists(ArrayList medals,int topCount,int bottomCount){
        MedalListAdapter topAdapter = new MedalListAdapter(medals, dialog,topCount,0);

        topRecyclerView.setAdapter(topAdapter);

        // Example: medals with isShow 1, 0 and 1 give three items in the grid and two in the
        // bottom row.
        showMedals.clear();
        if (medals != null ) {
            for (Object medal : medals) {
                if (((UserMedal) medal).getIsShow() == 1) {
                    showMedals.add(medal);
                }
            }
        }

        MedalListAdapter bottomAdapter = new MedalListAdapter(showMedals, dialog,bottomCount,1);
        bottomRecyclerView.setAdapter(bottomAdapter);
    }

    @Override
    public void loadData() {

    }

}
