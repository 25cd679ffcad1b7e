/*
 * Hosts a RoomListFragment2, created with the arguments id 2 and hideTitle true, inside
 * R.id.id_0113, under a white top bar with a title and a back button. The fragment is saved with
 * putFragment under "followerFragment" and restored from the saved bundle, so a recreated activity
 * reuses it instead of adding a second copy. Activity results are forwarded to that fragment.
 */
package com.elbetix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.show.listener.RoomListFragment2;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

public class FollowerActivity extends BaseActivity implements View.OnClickListener {
    public RoomListFragment2 followerFragment;
    public FragmentManager fragmentManager;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_follower);
        AppUtils.applyTransparentStatusBar(this);
        this.fragmentManager = getSupportFragmentManager();
        // On recreation, the fragment instance saved in onSaveInstanceState is looked up again.
        if (bundle != null) {
            this.followerFragment = (RoomListFragment2) this.fragmentManager.getFragment(bundle, "followerFragment");
        }
        // A new fragment is built only when nothing was restored, so its arguments are set just
        // once.
        if (this.followerFragment == null) {
            this.followerFragment = new RoomListFragment2();
            Bundle args = new Bundle();
            args.putInt("id", 2);
            args.putBoolean("hideTitle", true);
            this.followerFragment.setArguments(args);
        }
        FragmentTransaction transaction = android.support.v4.media.session.AppOutlineHelper.beginTransaction(this.fragmentManager, this.fragmentManager);
        // A restored fragment is already attached; adding it again under the same tag is skipped.
        if (!this.followerFragment.isAdded()) {
            transaction.add(R.id.id_0113, this.followerFragment, "followerFragment");
            transaction.commit();
        }
        ImmersiveStatusBar immersiveStatusBar = (ImmersiveStatusBar) findViewById(R.id.status_bar_06b9);
        if (immersiveStatusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, immersiveStatusBar, R.color.color_0009);
        }
        findViewById(R.id.backBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_view_0855)).setText(R.string.string_00a2);
        findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stores a reference that onCreate uses to find the same fragment after recreation.
        this.fragmentManager.putFragment(bundle, "followerFragment", this.followerFragment);
    }

    public void onClick(View view) {
        // Rapid repeat taps are ignored, and only the back button closes the screen.
        if (!Utils.isFastClick() && view.getId() == R.id.backBtn) {
            finish();
        }
    }

    public final void refresh(Object... obj) {
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are passed on so the hosted list can react to screens it started.
        if (this.followerFragment != null) {
            this.followerFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
