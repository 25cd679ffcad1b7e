/*
 * Acts as a status-bar placeholder: it inflates its own layout and, once inflated from XML, sets
 * the spacer's height to the status bar height.
 */
package com.elbetix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;

public class ImmersiveStatusBar extends RelativeLayout {
    public ImmersiveStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_immersive_status_bar, this);
    }

    public ImmersiveStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_immersive_status_bar, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View statusBarSpace = findViewById(R.id.status_bar_space);
        ViewGroup.LayoutParams lp = statusBarSpace.getLayoutParams();
        // The params are changed in place during inflation, before any layout pass.
        // onFinishInflate runs only for XML inflation, so an instance built in code keeps the
        // layout's height.
        lp.height = AppUtils.getStatusBarHeight();
    }
}
