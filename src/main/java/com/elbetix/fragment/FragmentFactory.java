package com.elbetix.fragment;

import android.os.Bundle;

import com.elbetix.show.bean.FansDataBean;

import java.util.ArrayList;

import app.callback4.FansTabFragment;

/**
 * Builds the pages of the old screens. The rank page is the fans tab page: one tab per rank list
 * of the user whose id it is given, with the "id" and "fansData" arguments it reads.
 */
public final class FragmentFactory {

    public static FansTabFragment createRankFragment(int id, ArrayList<FansDataBean> fansData) {
        FansTabFragment fragment = new FansTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putSerializable("fansData", fansData);
        fragment.setArguments(bundle);
        return fragment;
    }

    private FragmentFactory() {
    }
}
