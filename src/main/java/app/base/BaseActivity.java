/*
 * Base class for the app's screens. It keeps a static list of live instances so they can be
 * finished together. It restarts the app from LoadingActivity when the stored locale key changes
 * or the activity is being restored. It counts started activities on the application object to
 * broadcast launch, foreground and background transitions. It also submits network requests as
 * BridgeTask threads. onCreate registers the activity and onDestroy unregisters it from both the
 * list and RequestQueues. onStart and onStop must stay paired because they increment and decrement
 * the shared runCount.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.net.MapHolder;
import app.net.RequestQueues;
import app.state.BridgeTask;
import com.elbetix.R;
import com.elbetix.ui.activity.LoadingActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Holds each BaseActivity that passed through onCreate, in creation order and without
     * duplicates. Entries leave only in onDestroy, so an activity that is finishing but not yet
     * destroyed is still listed and may receive finish again.
     */
    private static ArrayList<BaseActivity> activityList = new ArrayList<BaseActivity>();

    /**
     * Finishes every tracked activity, then starts an ExitThread.
     */
    public static void exit() {
        if (activityList.size() > 0) {
            int i = 0;
            while (i < activityList.size()) {
                activityList.get(i).finish();
                i++;
            }
        }
        // finish only asks each activity to close, so the ExitThread starts while those activities
        // are generally still alive.
        new com.blankj.utilcode.util.ExitThread().start();
    }

    /**
     * Same loop as exit, but the process ends immediately through System.exit(0) right after the
     * finish requests are issued.
     */
    public static void exitFromCrashHandler() {
        if (activityList.size() > 0) {
            int i = 0;
            while (i < activityList.size()) {
                activityList.get(i).finish();
                i++;
            }
        }
        System.exit(0);
    }

    /**
     * Queues a request. The activity is first removed from RequestQueues.pendingRequests if
     * present, and added back only while it is not finishing, so it is held at most once. The map
     * is then tagged with this activity's simple class name and added to activeRequests. Finally a
     * BridgeTask runs on a new thread with the shared request pool. Unlike the overload taking a
     * Handler, this one does no network check.
     */
    public void addTask(MapHolder mapWrap, Context context) {

        if (RequestQueues.pendingRequests.contains(this)) {
            RequestQueues.pendingRequests
                    .remove(this);
        }

        if (!this.isFinishing()) {
            RequestQueues.pendingRequests.add(this);
        }
        mapWrap.map.put("activityName", this.getClass().getSimpleName());
        RequestQueues.activeRequests.add(mapWrap);

        BridgeTask coreTask = new BridgeTask(mapWrap, context, RequestQueues.requestPool);
        new Thread(coreTask).start();
    }

    // Asks the framework via reflection whether this activity's window is translucent or floating
    public final boolean isTranslucentOrFloating() {
        // Reads the hidden styleable array by reflection and calls ActivityInfo's static
        // isTranslucentOrFloating with it. Any failure (missing class, field or method, or a
        // refused call) yields false, so callers then treat the window as opaque.
        boolean translucentOrFloating;
        try {
            Class windowClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = windowClass.getField("Window");
            int[] windowValues = (int[]) windowField.get(null);

            TypedArray typedArray = this.obtainStyledAttributes(windowValues);
            Method getTranslucent = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            getTranslucent.setAccessible(true);
            translucentOrFloating = ((Boolean) getTranslucent.invoke(null, typedArray)).booleanValue();
            getTranslucent.setAccessible(false);
        } catch (Exception e) {
            translucentOrFloating = false;
            e.getMessage();
            Toast localToast = Utils.toast;
        }

        return translucentOrFloating;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition applies to every finish, including those issued through exit,
        // exitFromCrashHandler, finishActivity and finishAllActivity.
        overridePendingTransition(R.anim.anim_0029, R.anim.anim_0036);
    }

    /**
     * Matches on the exact runtime class, so subclasses of classObj stay open. Matching activities
     * leave the list only later in onDestroy, so the index loop is not disturbed.
     */
    public void finishActivity(Class classObj) {
        if (activityList != null && activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); ++i) {
                BaseActivity activity = activityList.get(i);
                if (activity != null) {
                    if (activity.getClass() == classObj) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Same loop as exit but without starting the exit thread, so the process keeps running.
     */
    public void finishAllActivity() {
        if (activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                activityList.get(i).finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This check runs before super.onCreate so the private mActivityInfo is changed before the
        // framework uses it. A reflection failure leaves the manifest orientation in place.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                // Translucent activities may not fix their orientation on Android 8.0
                try {
                    Class activityObj = Activity.class;
                    Field mActivityInfoFiled = activityObj.getDeclaredField("mActivityInfo");
                    mActivityInfoFiled.setAccessible(true);
                    Object activityInfo = mActivityInfoFiled.get(this);
                    ActivityInfo activityInfO = (ActivityInfo) activityInfo;
                    activityInfO.screenOrientation = -1;
                    mActivityInfoFiled.setAccessible(false);
                } catch (Exception localException) {
                    localException.getMessage();
                    Toast localToast = Utils.toast;
                }
            }
        }

        // Restart the app from the loading screen when the system language has changed
        Locale currentLocale = Locale.getDefault();
        if (currentLocale != null) {
            SharedPreferences localPrefs = PreferenceManager.getDefaultSharedPreferences(ShowSelfApp.appContext);
            String lastLanguage = localPrefs.getString("lastLanguage", "");

            // The key joins country then language; for example country "US" and language "en" give
            // "USen", and a locale with no country gives just "en".
            String currentLanguage = currentLocale.getCountry() + currentLocale.getLanguage();
            // On the first run the key is only stored. A later mismatch stores the new key,
            // relaunches LoadingActivity in a fresh task and kills the process, so the rest of
            // onCreate never runs. commit writes synchronously, so the new key is on disk before
            // the process dies.
            if (TextUtils.isEmpty(lastLanguage)) {
                localPrefs.edit().putString("lastLanguage", currentLanguage).commit();
            } else if (!lastLanguage.equals(currentLanguage)) {
                localPrefs.edit().putString("lastLanguage", currentLanguage).commit();
                Intent localIntent = new Intent(this, LoadingActivity.class);
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.startActivity(localIntent);
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        }
        // The entry transition is set before super.onCreate and before registration, so it also
        // applies when the restart below fires.
        this.overridePendingTransition(R.anim.anim_0035, R.anim.anim_002a);

        super.onCreate(savedInstanceState);
        // The contains check keeps a repeated onCreate on the same instance from adding it twice.
        if (!activityList.contains(this)) {
            activityList.add(this);
        }
        // A restored activity restarts the app from the loading screen
        if (savedInstanceState != null) {
            // The registration just done is discarded along with the process, so a restored screen
            // never stays alive.
            Intent localIntent = new Intent(this, LoadingActivity.class);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(localIntent);
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    /**
     * Removing the activity from the static list and from RequestQueues' pending set before
     * super.onDestroy stops later exit loops and queued requests from holding a destroyed screen.
     */
    @Override
    public void onDestroy() {
        Log.e("BaseActivity", "onDestroy baseActivity");
        activityList.remove(this);
        RequestQueues.removePending(this);
        Log.e("BaseActivity", "onDestroy baseActivity end");
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        ShowSelfApp appState = (ShowSelfApp) this.getApplication();
        // runCount is read before it is incremented, so this branch runs only on the step from
        // zero started activities to one. For example, the first start sees 0 and leaves 1, and a
        // second activity sees 1 and sends nothing. enabled chooses between the finish-launch
        // broadcast and the enter-foreground broadcast.
        if (appState.runCount++ == 0) {
            if (appState.enabled) {
                Intent intent = new Intent();
                intent.setAction("com.showself.action_finish_launch");
                appState.sendBroadcast(intent);
            } else {
                Intent intentToForeground = new Intent();
                intentToForeground.setAction("com.showself.action_enter_foreground");
                appState.sendBroadcast(intentToForeground);
            }
        }
        appState = (ShowSelfApp) this.getApplication();
        // Updated on every start, so the application's reference follows the most recently started
        // activity without keeping it alive.
        appState.currentActivityRef = new WeakReference<Activity>(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        ShowSelfApp app = (ShowSelfApp) this.getApplication();
        // The count is decremented before the comparison. When it reaches zero, or goes below zero
        // if starts and stops are unbalanced, enabled is cleared, so the next zero-to-one start in
        // onStart broadcasts enter_foreground rather than finish_launch.
        if (--app.runCount <= 0) {
            app.enabled = false;
            Intent intent = new Intent();
            intent.setAction("com.showself.action_enter_background");
            app.sendBroadcast(intent);
        }
    }

    /**
     * Empty hook for subclasses; calling it on a class that does not override it does nothing.
     */
    public void refresh(Object... objects) {

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android 8.0 a translucent or floating activity drops every orientation request, in
        // line with the orientation onCreate cleared for it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean translucentOrFloating = this.isTranslucentOrFloating();
            if (translucentOrFloating) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Shows a toast when no network is available but still submits the request. This overload
     * passes the caller's handler to BridgeTask instead of the request pool, and it does not touch
     * pendingRequests.
     */
    public void addTask(MapHolder mapWrap, Context context, Handler handler) {
        Resources resources;
        String message;

        getApplicationContext();
        if (!Utils.isNetworkAvailable()) {
            resources = this.getResources();
            message = resources.getString(R.string.string_026c);
            Utils.showToast(message);
        }

        mapWrap.map.put("activityName", this.getClass().getSimpleName());
        RequestQueues.activeRequests.add(mapWrap);
        BridgeTask coreTask = new BridgeTask(mapWrap, context, handler);
        (new Thread(coreTask)).start();
    }
}
