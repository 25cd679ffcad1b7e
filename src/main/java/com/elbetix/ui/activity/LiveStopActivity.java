package com.elbetix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.base.BaseActivity;
import app.show.listener.LiveStopFragment;

/**
 * Shown when a live show has ended for this user (the anchor stopped, or the user was kicked): it
 * hosts LiveStopFragment, which reads "roomid", "isKicked" and "big_avatar" from this screen's
 * extras and closes the screen from its button.
 */
public class LiveStopActivity extends BaseActivity {
    public LiveStopFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        Bundle args = new Bundle();
        args.putInt("roomid", getIntent().getIntExtra("roomid", 0));
        args.putBoolean("isKicked", getIntent().getBooleanExtra("isKicked", false));
        args.putString("big_avatar", getIntent().getStringExtra("big_avatar"));
        this.fragment = new LiveStopFragment();
        this.fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), this.fragment).commit();
    }
}
