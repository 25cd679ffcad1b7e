package com.elbetix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.base.BaseActivity;

/**
 * Hosts one fragment full screen: the fragment class is named by the "className" extra and gets
 * the intent's extras as its arguments.
 */
public class FragmentContainerActivity extends BaseActivity {
    public Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        String className = getIntent().getStringExtra("className");
        if (className == null) {
            finish();
            return;
        }
        this.fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        this.fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), this.fragment).commit();
    }
}
