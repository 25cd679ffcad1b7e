/*
 * Application-wide activity lifecycle callbacks with three jobs. On Android 15 and later it pads
 * the bottom of each newly created activity's view by the navigation bar height, except for
 * TelraFenActivity and its subclasses. It reports pause and resume of every activity to Adjust.
 * When a TelraFenActivity stops, it posts a background NewsClickEvent on the default EventBus. The
 * other callbacks only touch the activity or do nothing.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import com.adjust.sdk.Adjust;
import com.elbetix.event.NewsClickEvent;
import com.showself.ui.show.TelraFenActivity;

public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        // Below API 35 the method returns here, so earlier releases keep their default layout
        // untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
            return;
        if (activity instanceof TelraFenActivity)
            return;
        // Keep the content clear of the bottom bar on Android 15 and later
        View view = activity.findViewById(16908290);
        // setPadding replaces all four paddings, so any left, top or right padding the view had is
        // reset to zero.
        if (view != null)
            view.setPadding(0, 0, 0, com.blankj.utilcode.util.BarUtils.getNavBarHeight());
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activity.getClass();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Adjust.onPause();
        activity.getClass();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // This is an exact class match, so unlike the instanceof check in onActivityCreated,
        // subclasses of TelraFenActivity post nothing.
        if (activity.getClass().equals(TelraFenActivity.class)) {
            NewsClickEvent newsClickEvent = new NewsClickEvent(NewsClickEvent.Type.BACKGROUND);
            EventBus.getDefault().post(newsClickEvent);
        }
    }
}
