/*
 * Screen that shows a ranked list for one user. onCreate reads the user id from the launching
 * intent, builds a FansRankLoader bound to the rv_contribution view and asks it to fetch.
 * onDestroy clears the loader's list and drops its responseHandler reference.
 */
package com.elbetix.contribution;

import android.os.Bundle;

import app.base.BaseActivity;
import app.callback4.CallbackRouter;
import render.FansRankLoader;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;

import java.util.ArrayList;

public class ContributionActivity extends BaseActivity {

    public String title;

    public FansRankLoader loader;

    /**
     * Left empty, so refresh calls have no effect on this screen.
     */
    @Override
    public final void refresh(Object... params) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before findViewById can find the status bar view below.
        setContentView(R.layout.contribution_acivity);
        /**
         * 沉浸式状态栏
         */
        AppUtils.applyTransparentStatusBar(this);
        ImmersiveStatusBar tintColor = findViewById(R.id.top);
        if (tintColor != null) {
            AppUtils.applyActivityStatusBarColor(this, tintColor, R.color.common_bg_ff);
        }
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the id extra is absent.
        int userId = extras.getInt("id");
        loader = new FansRankLoader(this,R.id.rv_contribution,userId);
        loader.requestFansRank(new CallbackRouter(this,0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (loader!=null){
            // Relies on quadRenderer holding an ArrayList; clear empties that list in place.
            ArrayList dataList = (ArrayList) loader.quadRenderer;
            if (dataList != null) {
                dataList.clear();
            }
            if (loader.responseHandler != null) {
                loader.responseHandler = null;
            }
        }
    }
}
