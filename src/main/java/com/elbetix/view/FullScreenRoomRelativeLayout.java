/*
 * Passes window insets to its children with the status-bar height taken off the top, so content
 * can reach under the status bar. API 29 and above rebuild the WindowInsets, and older releases
 * zero the top of the legacy Rect.
 */
package com.elbetix.view;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class FullScreenRoomRelativeLayout extends RelativeLayout {
    public FullScreenRoomRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenRoomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // The Insets class and the Insets-returning getSystemWindowInsets exist only from API 29,
        // which is why the versions split here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 获取顶部的系统栏高度
            int statusBarHeight = insets.getSystemWindowInsets().top;
            // 抵消顶部系统栏的内边距
            Insets bottomInset = com.facebook.login.widget.InsetsStreamHelper.topInsets(-statusBarHeight);
            // Insets.add sums each side, which combines the original system insets with the
            // negative top inset built by the helper.
            Insets totalInsets = Insets.add(insets.getSystemWindowInsets(), bottomInset);
            WindowInsets newInsets = com.facebook.login.widget.InsetsStreamHelper.insetsBuilder(insets)
                    .setSystemWindowInsets(totalInsets)
                    .build();
            return super.dispatchApplyWindowInsets(newInsets);
        } else {
            return super.dispatchApplyWindowInsets(insets);
        }
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // Zeroing only the top changes the caller's Rect and keeps the left, right and bottom
        // insets for super.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
