/*
 * Hosts one fans-rank fragment in the window's content area and forwards activity results to it.
 * The same fragment instance is restored after recreation through the "mContent" key written in
 * onSaveInstanceState. A new fragment is created only when nothing was restored.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.BaseActivity;
import app.photo.FansRankFragment;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;

public class RankListActivity extends BaseActivity {
    public Fragment contentFragment;
    public FragmentManager fragmentManager;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so requests started from the fragment reach it.
        if (this.contentFragment != null) {
            this.contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rootLayout = new RelativeLayout(this);
        this.setContentView(rootLayout);
        AppUtils.applyTransparentStatusBar(this);
        this.fragmentManager = this.getSupportFragmentManager();
        if (savedInstanceState != null) {
            // Reuses the fragment saved under "mContent"; without saved state, or if none was
            // stored, a new FansRankFragment is made below.
            this.contentFragment = this.fragmentManager.getFragment(savedInstanceState, "mContent");
        }
        if (this.contentFragment == null) {
            this.contentFragment = new FansRankFragment();
        }

        FragmentTransaction transaction = android.support.v4.media.session.AppOutlineHelper.beginTransaction(this.fragmentManager, this.fragmentManager);
        // The fragment goes into android.R.id.content, not the empty RelativeLayout set above.
        transaction.add(android.R.id.content, this.contentFragment, null);
        transaction.commit();
        View statusBar = this.findViewById(R.id.status_bar_06b9);
        AppUtils.setStatusBarBackground(this, statusBar, R.color.color_014d);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment stores a reference that onCreate reads back under the same key.
        this.fragmentManager.putFragment(outState, "mContent", this.contentFragment);
    }

    @Override
    public final void refresh(Object... args) {
    }
}
