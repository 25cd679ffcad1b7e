/*
 * Compound view that inflates a status bar layout into itself from either constructor. Once
 * inflation finishes, it sets the placeholder's height to the platform status bar height.
 */
package com.cyrevex.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.context.AppContext;
import com.elbetix.R;

public class SJTopStatusBar extends RelativeLayout {
    public SJTopStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_sj_top_status_bar, this);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Size the placeholder view to the system status bar height
        ViewGroup.LayoutParams lp = findViewById(R.id.status_bar_space).getLayoutParams();
        // Reads through AppContext.context rather than this view's context, so that static must
        // already be set when inflation finishes.
        Resources resources = AppContext.context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The params object is changed in place rather than reassigned with setLayoutParams.
        lp.height = AppContext.context.getResources().getDimensionPixelSize(resourceId);
    }

    public SJTopStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_sj_top_status_bar, this);
    }
}
