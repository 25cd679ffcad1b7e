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

import com.elbetix.utils.AppUtils;
import com.elbetix.view.ImmersiveStatusBar;
import com.showself.utils.Utils;

public class FollowerActivity extends BaseActivity implements View.OnClickListener {
    public RoomListFragment2 followerFragment;
    public FragmentManager fragmentManager;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492903);
        AppUtils.applyTransparentStatusBar(this);
        this.fragmentManager = getSupportFragmentManager();
        if (bundle != null) {
            this.followerFragment = (RoomListFragment2) this.fragmentManager.getFragment(bundle, "followerFragment");
        }
        if (this.followerFragment == null) {
            this.followerFragment = new RoomListFragment2();
            Bundle args = new Bundle();
            args.putInt("id", 2);
            args.putBoolean("hideTitle", true);
            this.followerFragment.setArguments(args);
        }
        FragmentTransaction transaction = android.support.v4.media.session.AppOutlineHelper.beginTransaction(this.fragmentManager, this.fragmentManager);
        if (!this.followerFragment.isAdded()) {
            transaction.add(2131296531, this.followerFragment, "followerFragment");
            transaction.commit();
        }
        ImmersiveStatusBar immersiveStatusBar = (ImmersiveStatusBar) findViewById(2131297977);
        if (immersiveStatusBar != null) {
            AppUtils.applyActivityStatusBarColor(this, immersiveStatusBar, 2131099657);
        }
        findViewById(2131296430).setOnClickListener(this);
        ((TextView) findViewById(2131298389)).setText(2131755170);
        findViewById(2131296473).setBackgroundColor(Color.WHITE);
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.fragmentManager.putFragment(bundle, "followerFragment", this.followerFragment);
    }

    public void onClick(View view) {
        if (!Utils.isFastClick() && view.getId() == 2131296430) {
            finish();
        }
    }

    public final void refresh(Object... obj) {
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.followerFragment != null) {
            this.followerFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
