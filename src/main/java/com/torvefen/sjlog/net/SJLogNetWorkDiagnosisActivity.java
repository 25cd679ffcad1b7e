/*
 * Runs a network diagnosis screen. onCreate makes the status bar transparent and asks for
 * READ_PHONE_STATE on API 23 and later. initViews then builds the screen, either at once or from
 * onRequestPermissionsResult, whether or not the permission is granted. initViews styles the
 * status bar and binds views into public fields. It then either fetches the URL held in
 * AppUtils.lastText or starts SpeedTestUi directly, and it also writes a log entry and registers a
 * broadcast receiver. handleUrlResponse turns a JSON reply into a URL list handed to DispatchTask
 * on the UI thread. onDestroy stops the diagnoser, clears its handler and unregisters the
 * receiver.
 */
package com.torvefen.sjlog.net;

import com.elbetix.R;
import dialog.DbSettings;
import app.dialog.TaggedHolder;

import app.base.AppUtils;

import app.callback4.CallbackRouter;

import app.dispatch2.CallbackHandler;

import app.live.tasks.DispatchTask;

import app.log.file.Settings;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.AppStaticHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ScreenBroadcastReceiver;
import androidx.fragment.app.FragmentActivity;

import com.torvefen.sjlog.net.view.SJLogImmersiveStatusBar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import diagnostic.NetDiagnoser;
import net.calrerel.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.AppConfig;

import androidx.core.app.ActivityCompat;

import retrofit2.ApiLevelHelper;

import speedtest.SpeedTestUi;

public class SJLogNetWorkDiagnosisActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Passed as the first value to CallbackHandler.storeValues when initViews writes the opening
     * log entry.
     */
    public static final int INITIAL_STATE = 0;
    
    /**
     * These view fields stay null until initViews runs, which happens only after the permission
     * step, so code that runs earlier must check for null.
     */
    public TextView titleText;
    public TextView retryButton;
    public TextView statusText;
    public TextView hintText;
    public LinearLayout resultLayout;
    public ProgressBar progressBar;
    /**
     * Created only on the branch of initViews that skips the URL fetch, so onDestroy must check it
     * for null.
     */
    public SpeedTestUi diagnoser;
    public ImageView toggleImage;
    /**
     * Built lazily in onCreate and read again in onRequestPermissionsResult; a null value there
     * makes the permission result ignored.
     */
    public TaggedHolder permissionHelper;
    public SJLogImmersiveStatusBar statusBar;
    /**
     * Set and registered only in initViews; the null check in onDestroy keeps an unregistered
     * receiver from being passed to unregisterReceiver.
     */
    public ScreenBroadcastReceiver uploadReceiver;
    
    /**
     * Static and driven by the activity passed in; callers pass the target of the CallbackRouter
     * stored on permissionHelper.
     */
    public static void initViews(SJLogNetWorkDiagnosisActivity activity) {
        // If the layout has no such view, the whole status bar styling block below is skipped.
        activity.statusBar = (SJLogImmersiveStatusBar) activity.findViewById(R.id.status_bar_06b9);
        activity.findViewById(R.id.top_bar_00d9).setBackgroundColor(Color.WHITE);
        //设置状态栏背景色
        if (activity.statusBar != null) {
            // On API 23 and later the light status bar flag gives dark icons, and
            // LAYOUT_FULLSCREEN keeps content drawn under the bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置状态栏字体颜色为黑色
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                activity.statusBar.setBackgroundColor(activity.getResources().getColor(R.color.color_0009));
            } else {
                Class<? extends Window> clazz = activity.getWindow().getClass();
                try {
                    Window window = activity.getWindow();
                    // Class.forName throws on devices without this class, which sends control
                    // straight to the fallback in the catch block.
                    Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    int darkModeFlag = field.getInt(layoutParamsClass);
                    Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                    // Passing the flag as both value and mask sets only that bit in the window's
                    // extra flags.
                    setExtraFlags.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置状态栏为透明色
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    activity.statusBar.setBackgroundColor(activity.getResources().getColor(R.color.color_0009));
                } catch (Exception e) {//设置系统状态栏的字体颜色，这个判断用到魅族手机上面
                    // Any exception from the first reflective attempt lands here, including a
                    // missing class or method.
                    try {
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        darkFlag.setAccessible(true);
                        meizuFlags.setAccessible(true);
                        // The flag is a static field, so it is read with a null receiver. OR-ing
                        // it into meizuFlags keeps the bits already set, and setAttributes applies
                        // the change.
                        int bit = darkFlag.getInt(null);
                        int value = meizuFlags.getInt(lp);
                        meizuFlags.setInt(lp, value | bit);
                        window.setAttributes(lp);
                        activity.statusBar.setBackgroundColor(activity.getResources().getColor(R.color.color_0009));
                    } catch (Exception ee) {
                        // Both reflective paths failed, so the bar is shown with color_0000
                        // instead of color_0009.
                        activity.statusBar.setVisibility(View.VISIBLE);
                        activity.statusBar.setBackgroundColor(activity.getResources().getColor(R.color.color_0000));
                    }
                }
            }
        }
        activity.titleText = activity.findViewById(R.id.title_view_0855);
        activity.retryButton = activity.findViewById(R.id.title_right);
        activity.retryButton.setText(R.string.string_021b);
        activity.retryButton.setVisibility(View.VISIBLE);
        // The retry button starts grey and disabled; SpeedTestUi receives the same view on the
        // direct branch.
        activity.retryButton.setTextColor(Color.parseColor("#cccccc"));
        activity.retryButton.setEnabled(false);
        activity.statusText = activity.findViewById(R.id.status_text_08c8);
        activity.progressBar = activity.findViewById(R.id.progress_bar);
        activity.hintText = activity.findViewById(R.id.hint_text);
        activity.hintText.setText(R.string.string_02c3);
        activity.titleText.setText(R.string.string_0262);
        activity.titleText.setSelected(true);
        activity.findViewById(R.id.backBtn).setOnClickListener(activity);
        activity.toggleImage = activity.findViewById(R.id.check_box);
        activity.toggleImage.setOnClickListener(activity);
        activity.resultLayout = activity.findViewById(R.id.result_layout);
        // The fetch runs only if the network is available and lastText is non-empty. Otherwise,
        // for example with no network or lastText == "", SpeedTestUi starts at once with a null
        // second argument.
        if (NetworkUtils.isNetworkAvailable(activity) && !TextUtils.isEmpty(AppUtils.lastText)) {
            String url = AppUtils.lastText;
            CallbackRouter handler = new CallbackRouter(activity, 10);
            // A new client is built for each call; the request is a plain GET to lastText.
            OkHttpClient factory = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.get();
            // enqueue returns at once, so initViews carries on while the request runs; its result
            // goes to the CallbackHandler that wraps the router.
            factory.newCall(builder.build()).enqueue(new CallbackHandler(handler, 20));
        } else {
            // The hint is made visible only on this direct diagnosis branch.
            activity.hintText.setVisibility(View.VISIBLE);
            activity.diagnoser = new SpeedTestUi(activity, null,
                    activity.statusText, activity.hintText, activity.retryButton, activity.progressBar,
                    activity.resultLayout);
            activity.diagnoser.start();
        }
        // The log line carries AppConfig.counterR after the "user showid:" prefix.
        String userStr = "user showid:" + AppConfig.counterR;
    
        DbSettings settings = AppConfig.dbSettings;
        CallbackHandler handler = CallbackHandler.create();
        handler.storeValues(INITIAL_STATE, userStr, "", "");
        // The handler's target is cast to Settings, so storeValues must leave a Settings object
        // there or this line throws ClassCastException.
        Settings initialSettings = (Settings) handler.target;
        settings.writeLog("network", initialSettings);
    
        // Listens only for the action string exactly as written in the filter below, so a sender
        // must use the same spelling.
        activity.uploadReceiver = new ScreenBroadcastReceiver(activity, 19);
        IntentFilter filter = new IntentFilter();
        filter.addAction("uoloadsuccess");
        // From API 26 registration goes through ApiLevelHelper.registerReceiver, while older versions register directly.
        // Either way onDestroy unregisters the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ApiLevelHelper.registerReceiver(activity, activity.uploadReceiver, filter);
        } else {
            activity.registerReceiver(activity.uploadReceiver, filter);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Drops taps that come too fast, before the view id is even checked.
        if (AppStaticHelper.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.check_box) {
            // AppUtils.enabled is static, so the toggled state is shared across instances and
            // outlives this activity. For example, false becomes true and shows drawable_0511,
            // while true becomes false and shows drawable_0512.
            boolean enable = AppUtils.enabled;
            AppUtils.enabled = !enable;
            toggleImage.setImageResource(!enable ?
                    R.drawable.drawable_0511 :
                    R.drawable.drawable_0512
            );
        }
    }
    
    /**
     * msg must be a JSONObject or the cast throws. For example,
     * {"statuscode":0,"data":{"urls":["a","b"]}} yields the list [a, b]. A missing statuscode
     * reads as 0 through optInt and so also passes.
     */
    public final void handleUrlResponse(final Object msg) {
        final String TAG = "JSONException";
        ArrayList<String> urls = new ArrayList<>();
        JSONObject json = (JSONObject) msg;
        if (json.optInt("statuscode") == 0 && json.optJSONObject("data") != null) {
            JSONArray array = json.optJSONObject("data").optJSONArray("urls");
            if (array != null) {
                for (int index = 0; index < array.length(); index++) {
                    try {
                        // An element that getString cannot read is logged and skipped, so the list
                        // may be shorter than the array.
                        String object = array.getString(index);
                        urls.add(object);
                    } catch (JSONException e) {
                        Log.e(TAG, "e=" + e.getMessage());
                    }
                }
            }
        }
        // Posting through hintText moves the work onto the UI thread. An empty list is still
        // posted when the reply fails the checks, but nothing is posted if initViews has not run.
        if (hintText != null) {
            hintText.post(new DispatchTask(this, urls, 21));
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_sj_log_net_work_diagnosis);
        Window window = getWindow();
        //沉浸式状态栏
        window.setStatusBarColor(Color.TRANSPARENT);
        // The layout flags let content draw under the now transparent status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ViewGroup contentView = (ViewGroup) this.findViewById(Window.ID_ANDROID_CONTENT);
        // An existing placeholder is reused and forced visible and transparent; otherwise a new
        // one is built and added to the content view.
        View fakeView = contentView.findViewById(R.id.status_bar_view);
        if (fakeView != null) {
            if (fakeView.getVisibility() == View.GONE) {
                fakeView.setVisibility(View.VISIBLE);
            }
            fakeView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else {
            /**虚拟状态栏实际上是动态增加了一个View占位，这个View的初始宽高如下**/
            View statusBarView = new View(this);
            // The height comes from the platform dimen status_bar_height; if the identifier is not
            // found, getDimensionPixelSize throws Resources.NotFoundException.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            statusBarView.setLayoutParams(lp);
            /**这里设置了状态栏颜色为透明色**/
            statusBarView.setBackgroundColor(Color.argb(0, 0, 0, 0));
            // Giving the new view this id lets a later findViewById in this method find it.
            statusBarView.setId(R.id.status_bar_view);
            contentView.addView(statusBarView);
        }
        
        if (permissionHelper == null) {
            permissionHelper = new TaggedHolder(this);
        }
        TaggedHolder helper = permissionHelper;
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // The router stored here is what initViews is later called on, both below and in
        // onRequestPermissionsResult.
        helper.callback = new CallbackRouter(this, 11);
        SJLogNetWorkDiagnosisActivity host = (SJLogNetWorkDiagnosisActivity) helper.host;
        int sdkInt = Build.VERSION.SDK_INT;
        String[] deniedPermissions;
        // Below API 23 permissions are granted at install, so deniedPermissions stays null and
        // initViews runs at once.
        if (sdkInt >= Build.VERSION_CODES.M) {
            ArrayList<String> denied = new ArrayList<>();
            String name = permissions[0];
            if (host.checkSelfPermission(name) != PackageManager.PERMISSION_GRANTED) {
                denied.add(name);
            }
            if (denied.size() > 0) {
                deniedPermissions = denied.toArray(new String[denied.size()]);
            } else {
                deniedPermissions = null;
            }
        } else {
            deniedPermissions = null;
        }
        // Returning here defers initViews until onRequestPermissionsResult delivers the user's
        // answer.
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            if (sdkInt >= Build.VERSION_CODES.M) {
                // The request code 10000 must match the check in onRequestPermissionsResult or the
                // views never get built.
                ActivityCompat.requestPermissions(host, deniedPermissions, 10000);
            }
            return;
        }
        initViews((SJLogNetWorkDiagnosisActivity) ((CallbackRouter) helper.callback).target);
    }
    
    /**
     * @param requestCode  对应的是请求时候传入的requestCode
     * @param permissions  对应的是请求的权限组
     * @param grantResults 用户的授权结果数组
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaggedHolder helper = permissionHelper;
        // Results for other request codes, or with no helper, are ignored, and initViews does not
        // run.
        if (helper != null && requestCode == 10000) {
            boolean allGranted = true;
            // Indexes permissions and grantResults together; an empty result array, as when a
            // request is interrupted, leaves allGranted true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    Objects.toString(((HashMap<?, ?>) helper.permissionNames).get(permissions[i]));
                    allGranted = false;
                }
            }
            // Both the granted and the denied path call initViews, so the screen is built whatever
            // the user chose.
            if (allGranted) {
                initViews((SJLogNetWorkDiagnosisActivity) ((CallbackRouter) helper.callback).target);
                return;
            }
            initViews((SJLogNetWorkDiagnosisActivity) ((CallbackRouter) helper.callback).target);
        }
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // diagnoser exists only if initViews took the direct branch.
        if (diagnoser != null) {
            NetDiagnoser netDiagnoser = diagnoser.netDiagnoser;
            if (netDiagnoser != null) {
                netDiagnoser.stop();
            }
            Handler handler = diagnoser.handler;
            if (handler != null) {
                // A null token removes every pending callback and message, so none of them runs
                // against a destroyed activity.
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
        }
    }
}
