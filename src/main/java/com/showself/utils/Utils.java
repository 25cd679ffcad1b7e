/*
 * Collects static helpers that screens call directly, around a little shared state: one toast, one
 * progress dialog, the debounce timestamps and a main-thread handler made on first use. Toasts and
 * dismissals go through runOnMain, so they work from any thread, while showing a progress or
 * confirm dialog happens on the calling thread. Resource lookups all go through queryResource,
 * which turns a table, key column, id and property into the query text that ResourceManager reads.
 * Most short-named methods forward to a few real implementations. Urls are completed and
 * host-swapped by processUrl before session parameters from the login and system info are added,
 * and log lines end in logcat, a daily file in the cache folder, or a message to the error-report
 * handler.
 */
package com.showself.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.callback.file.FileCallback;
import app.config.AppConfig;
import app.log.file.Settings;
import app.ui.ViewUtils;

import com.elbetix.R;
import com.elbetix.domain.ChatEmojiInfo;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.ReplaceDomainBean;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.utils.ActivityLinkSpan;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ConfirmDialog;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.CropImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * App-wide helpers: the shared toast, the shared progress dialog, confirm dialogs, tap
 * debouncing, resources, the locally stored resource tables (levels, vips, vehicles, frames,
 * gifts), url building, dates, bitmaps, SVGA playback, network and logging.
 */
public class Utils {

    /** The one toast the app shows; a new message replaces the text of the one on screen. */
    public static Toast toast;
    /** The crop view of the avatar crop dialog that is open last. */
    public static CropImageView cropImageView;
    /** Root of the app's own media and cache files. */
    public static String storagePath = initStoragePath();

    /**
     * Holds the one progress dialog so that a second show can replace the first and any dismiss
     * call can find it; it is set on show and cleared before the dismissal is posted.
     */
    private static Dialog progressDialog;
    /**
     * Made on first need by runOnMain, bound to the main looper, and reused for every later post.
     */
    private static Handler mainHandler;
    /** Last accepted tap per debounce slot. */
    private static final long[] lastTapTimes = new long[4];
    /**
     * Slot indexes into lastTapTimes; methods that share a slot share its timer, so a tap counted
     * by one of them blocks the others too.
     */
    private static final int TAP_CLICK = 0;
    private static final int TAP_DOUBLE = 1;
    private static final int TAP_RESIZE = 2;
    /**
     * Debounce windows in milliseconds of elapsedRealtime: half a second for single taps and
     * resizes, one second for the double-click family.
     */
    private static final long CLICK_WINDOW = 500L;
    private static final long DOUBLE_CLICK_WINDOW = 1000L;

    /**
     * Tag for this class's own warnings; LOG_TAG tags the app-level log helpers near the end.
     */
    private static final String TAG = "Utils";
    private static final String LOG_TAG = "ShowSelf";

    /**
     * Names of the resource tables as ResourceManager knows them; the getters pair each one with
     * the column it is keyed by: grade, vip, vehicleId or avatarFrameId.
     */
    private static final String TABLE_USER_GRADES = "userGrades";
    private static final String TABLE_ANCHOR_GRADES = "shallUserGrades";
    private static final String TABLE_VIPS = "vips";
    private static final String TABLE_VEHICLES = "vehicles";
    private static final String TABLE_AVATAR_FRAMES = "avatarFrames";

    /**
     * Runs once, during class initialisation, so the path is fixed by the context that exists when
     * Utils is first touched: if that happens before ShowSelfApp has a context, the JVM temp dir
     * is kept for the rest of the process. Otherwise the app-specific external files dir is
     * preferred, and when getExternalFilesDir returns null because shared storage is unavailable,
     * the internal files dir is used.
     */
    private static String initStoragePath() {
        Context context = ShowSelfApp.appContext != null ? ShowSelfApp.appContext : ShowSelfApp.instance;
        if (context == null) {
            return System.getProperty("java.io.tmpdir");
        }
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Prefers the static appContext field and only asks ShowSelfApp.getInstance when that field is
     * still null; every resource, preference and system-service lookup in this class goes through
     * here.
     */
    private static Context appContext() {
        Context context = ShowSelfApp.appContext;
        return context != null ? context : ShowSelfApp.getInstance();
    }

    /**
     * On the main thread the runnable runs at once, before this returns, so the caller sees its
     * effect immediately; from any other thread it is posted and runs later, in queue order.
     */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    // ------------------------------------------------------------------ toasts

    /**
     * Shows text in the shared toast, built from the custom toast layout. Empty text shows
     * nothing. Callable from any thread.
     */
    public static void showToast(final CharSequence text) {
        // Checked before switching threads, so null or empty text costs no post at all.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = appContext();
                // The Toast object is made once and reused, while each call inflates a fresh
                // layout and sets it as the toast's view, so a newer message takes over the same
                // toast instead of stacking a second one.
                if (toast == null) {
                    toast = new Toast(context);
                }
                View view = LayoutInflater.from(context).inflate(R.layout.ds_custom_toast, null);
                ((TextView) view.findViewById(R.id.tv_toast)).setText(text);
                toast.setGravity(17, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.show();
            }
        });
    }

    /**
     * The cast picks the CharSequence overload; without it, String would be the most specific
     * match and this method would call itself.
     */
    public static void showToast(String text) {
        showToast((CharSequence) text);
    }

    /**
     * The text is resolved through the app context before anything is shown, so an id with no
     * string makes getString throw Resources.NotFoundException here.
     */
    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * These named variants all forward to the same shared toast, so they share its empty-text rule
     * and its thread handling whatever context is passed.
     */
    public static void showToast(Context context, String text) {
        showToast(text);
    }

    public static void showToast(Context context, int resId) {
        showToast(resId);
    }

    public static void showToastRes(int resId) {
        showToast(resId);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(resId);
    }

    public static void showToastById(int resId) {
        showToast(resId);
    }

    public static void showTipById(int resId) {
        showToast(resId);
    }

    public static void showMessageRes(int resId) {
        showToast(resId);
    }

    public static void showTipRes(int resId) {
        showToast(resId);
    }

    public static void showMessage(String text) {
        showToast(text);
    }

    public static void showToastText(String text) {
        showToast(text);
    }

    public static void showToastMessage(String text) {
        showToast(text);
    }

    public static void showShortToast(String text) {
        showToast(text);
    }

    public static void showTip(String text) {
        showToast(text);
    }

    public static void showErrorTip(String text) {
        showToast(text);
    }

    public static void showServerMessage(String text) {
        showToast(text);
    }

    public static void toast(String text) {
        showToast(text);
    }

    public static void toastMessage(String text) {
        showToast(text);
    }

    // ------------------------------------------------------------------ progress dialog

    /**
     * Shows the shared progress dialog over an activity that is still alive, replacing one already
     * shown; Back closes it, a touch outside does not. A context that is no activity shows nothing.
     */
    public static void showProgressDialog(Context context, String message) {
        // Only a live activity can host the dialog window; a finishing or destroyed activity, or
        // an application context, returns here and leaves any dialog already shown in place.
        // Unlike the toasts, this does not switch threads, so it should be called on the main
        // thread.
        if (!(context instanceof Activity) || !isActivityAlive((Activity) context)) {
            return;
        }
        // Clears the field and dismisses the previous dialog inline when called on the main
        // thread, so at most one progress dialog is on screen.
        dismissProgressDialog();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty message falls back to the app's loading string.
        dialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.loading) : message);
        // Stored before show, so a dismiss that runs during or right after show still finds this
        // dialog.
        progressDialog = dialog;
        dialog.show();
    }

    /**
     * These short forms pass either null or the given message on to showProgressDialog, so they
     * share its activity check and its single dialog.
     */
    public static void showProgressDialog(Context context) {
        showProgressDialog(context, null);
    }

    public static void showProgress(Context context) {
        showProgressDialog(context, null);
    }

    public static void showProgress(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void showLoading(Context context) {
        showProgressDialog(context, null);
    }

    public static void showLoading(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void showLoadingDialog(Context context) {
        showProgressDialog(context, null);
    }

    public static void showWaitingDialog(Context context) {
        showProgressDialog(context, null);
    }

    public static void showLoadingText(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void showProgressWithText(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void showLoadingWithText(Context context, String message) {
        showProgressDialog(context, message);
    }

    /** Going live first checks the camera and asks the server; the progress shows meanwhile. */
    public static void prepareLiveStart(Activity activity) {
        // The message is null, so the default loading text appears.
        showProgressDialog(activity, null);
    }

    /** Dismisses the shared progress dialog, if one is showing. */
    public static void dismissProgressDialog() {
        // The field is cleared here, on the calling thread, before the dismissal is posted; a show
        // that follows right away stores its new dialog untouched, because the posted runnable
        // only closes the local dialog it captured.
        final Dialog dialog = progressDialog;
        progressDialog = null;
        // No dialog means nothing to post.
        if (dialog == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // The window of a finished activity may already be gone.
                    Log.w(TAG, "dismiss progress: " + e.getMessage());
                }
            }
        });
    }

    /**
     * There is only the one shared dialog, so every one of these names closes it whatever context
     * is passed.
     */
    public static void dismissProgressDialog(Context context) {
        dismissProgressDialog();
    }

    public static void dismissProgress() {
        dismissProgressDialog();
    }

    public static void dismissProgress(Context context) {
        dismissProgressDialog();
    }

    public static void dismissLoading() {
        dismissProgressDialog();
    }

    public static void hideLoading(Context context) {
        dismissProgressDialog();
    }

    public static void hideProgress() {
        dismissProgressDialog();
    }

    public static void dismissDialog() {
        dismissProgressDialog();
    }

    public static void onRequestDone(Context context) {
        dismissProgressDialog();
    }

    // ------------------------------------------------------------------ confirm dialogs

    /**
     * Shows the two-button confirm dialog. The left button carries confirmText, the right one
     * cancelText; an empty confirmText leaves only the right button. The listener hears true when
     * the right button is tapped and false for the left one, so callers put their Cancel in
     * confirmText and the text of what the listener does on true in cancelText.
     */
    public static ConfirmDialog showConfirmDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, boolean cancelable) {
        // The dialog object is built even for a dead activity and returned without being shown, so
        // callers always get a non-null object; an application context skips this check and shows
        // directly.
        ConfirmDialog dialog = new ConfirmDialog(context, listener, cancelable);
        if (context instanceof Activity && !isActivityAlive((Activity) context)) {
            return dialog;
        }
        // show takes its arguments in its own order: the two colours first, then content before
        // title, then the two button texts.
        dialog.show(confirmColor, cancelColor, content, title, confirmText, cancelText);
        return dialog;
    }

    /**
     * The same dialog, its left button held back for delayMillis (0 shows it at once).
     */
    public static ConfirmDialog showConfirmDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, long delayMillis) {
        // This form is always cancelable, because the literal true selects the boolean overload.
        final ConfirmDialog dialog = showConfirmDialog(context, title, content, confirmText, confirmColor, cancelText,
                cancelColor, listener, true);
        // The delay is skipped when confirmButton is null. Otherwise the button is disabled now
        // and re-enabled by a runnable posted on the button's own view: 3000 keeps it off for
        // three seconds from this call.
        if (delayMillis > 0 && dialog.confirmButton != null) {
            dialog.confirmButton.setEnabled(false);
            dialog.confirmButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.confirmButton.setEnabled(true);
                }
            }, delayMillis);
        }
        return dialog;
    }

    /**
     * The order here is message before title, the reverse of the long overloads, and the result is
     * the one-button tip dialog.
     */
    public static ConfirmDialog showConfirmDialog(Context context, String message, String title, String buttonText) {
        return showTipDialog(context, message, title, buttonText);
    }

    /**
     * These aliases pass straight through; whether the last argument is a boolean or a long
     * decides which showConfirmDialog form runs.
     */
    public static ConfirmDialog showCustomDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, boolean cancelable) {
        return showConfirmDialog(context, title, content, confirmText, confirmColor, cancelText, cancelColor, listener,
                cancelable);
    }

    public static ConfirmDialog showCustomDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, long delayMillis) {
        return showConfirmDialog(context, title, content, confirmText, confirmColor, cancelText, cancelColor, listener,
                delayMillis);
    }

    public static ConfirmDialog showDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, boolean cancelable) {
        return showConfirmDialog(context, title, content, confirmText, confirmColor, cancelText, cancelColor, listener,
                cancelable);
    }

    public static ConfirmDialog showDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, long delayMillis) {
        return showConfirmDialog(context, title, content, confirmText, confirmColor, cancelText, cancelColor, listener,
                delayMillis);
    }

    public static ConfirmDialog showTwoButtonDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, boolean cancelable) {
        return showConfirmDialog(context, title, content, confirmText, confirmColor, cancelText, cancelColor, listener,
                cancelable);
    }

    public static ConfirmDialog showAlertDialog(Context context, String title, String content, String confirmText,
            int confirmColor, String cancelText, int cancelColor, UserActionListener listener, boolean cancelable) {
        return showConfirmDialog(context, title, content, confirmText, confirmColor, cancelText, cancelColor, listener,
                cancelable);
    }

    /**
     * A dialog with one button: the message, a title above it, and buttonText (the app's OK when
     * empty) on the only button.
     */
    private static ConfirmDialog showSingleButtonDialog(Context context, String title, String message, String buttonText,
            UserActionListener listener) {
        // The button text and its resource colour go into the cancelText slot; the null
        // confirmText with colour 0 is what makes this a one-button dialog.
        String button = TextUtils.isEmpty(buttonText) ? getString(R.string.string_02bf) : buttonText;
        return showConfirmDialog(context, title, message, null, 0, button, getColor(R.color.color_008a), listener, true);
    }

    /**
     * The tip, message and prompt forms pass a null listener; only the notice form hands a
     * listener on, and it shows no title.
     */
    public static ConfirmDialog showTipDialog(Context context, String message, String title, String buttonText) {
        return showSingleButtonDialog(context, title, message, buttonText, null);
    }

    public static ConfirmDialog showTipDialog(Context context, String title, String message) {
        return showSingleButtonDialog(context, title, message, null, null);
    }

    public static ConfirmDialog showNoticeDialog(Context context, String message, String buttonText,
            UserActionListener listener) {
        return showSingleButtonDialog(context, null, message, buttonText, listener);
    }

    public static ConfirmDialog showMessageDialog(Context context, String message, String title, String buttonText) {
        return showSingleButtonDialog(context, title, message, buttonText, null);
    }

    public static ConfirmDialog showPrompt(Context context, String message) {
        return showSingleButtonDialog(context, null, message, null, null);
    }

    // ------------------------------------------------------------------ tap debouncing

    private static synchronized boolean tappedWithin(int slot, long window) {
        // Synchronized on the class, so two threads cannot both read an old timestamp and both be
        // let through. elapsedRealtime counts from boot, so changing the wall clock cannot open or
        // close a window.
        long now = SystemClock.elapsedRealtime();
        long last = lastTapTimes[slot];
        // A zero timestamp means the slot has never accepted a tap. A blocked tap leaves the
        // timestamp alone, so the window runs from the last accepted tap: with 500, taps at 1000,
        // 1300 and 1600 ms give false, true and false, and 1600 becomes the new start.
        if (last != 0 && now - last < window) {
            return true;
        }
        lastTapTimes[slot] = now;
        return false;
    }

    /** True for a tap that follows the last accepted one within half a second. */
    public static boolean isFastClick() {
        return tappedWithin(TAP_CLICK, CLICK_WINDOW);
    }

    /** True for a tap that follows the last accepted one within a second. */
    public static boolean isFastDoubleClick() {
        return tappedWithin(TAP_DOUBLE, DOUBLE_CLICK_WINDOW);
    }

    /**
     * These three share the TAP_DOUBLE slot with isFastDoubleClick, so a tap accepted by any of
     * them starts the one-second window for all four.
     */
    public static boolean isRepeatClick() {
        return isFastDoubleClick();
    }

    public static boolean shouldIgnoreClick() {
        return isFastDoubleClick();
    }

    public static boolean shouldIgnoreReplayClick() {
        return isFastDoubleClick();
    }

    /** The room layout is resized at most once per half second. */
    public static boolean isResizeBlocked() {
        // Has its own slot, so resize checks and tap checks never block each other.
        return tappedWithin(TAP_RESIZE, CLICK_WINDOW);
    }

    // ------------------------------------------------------------------ resources and locale

    public static String getString(int resId) {
        // Looks strings up through the app context, so it works without an activity at hand.
        return appContext().getString(resId);
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static int getColor(int resId) {
        // Returns the resolved colour int, not the resource id, ready for setters that take a
        // colour.
        return ContextCompat.getColor(appContext(), resId);
    }

    public static int getResColor(int resId) {
        return getColor(resId);
    }

    /**
     * Gives the bare language code of the default locale, such as "ar" or "en"; isArabicLanguage
     * compares against it.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The device locale as language_COUNTRY, e.g. "ar_EG". */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static boolean isRtl() {
        // Decided from the default locale rather than from any view, so it gives an answer before
        // views exist and ignores a direction forced on a single view.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    public static boolean isRightToLeft() {
        return isRtl();
    }

    public static boolean isRtlLanguage() {
        return isRtl();
    }

    public static boolean isArabicLanguage() {
        // Only the language counts, so any country's Arabic locale gives true.
        return "ar".equals(getLanguage());
    }

    public static String getAppPackageName() {
        return appContext().getPackageName();
    }

    public static String getPackageName() {
        return getAppPackageName();
    }

    public static String getAppPackage() {
        return getAppPackageName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        // Flags 0 asks for the basic package record only. NameNotFoundException is logged and
        // turned into null, which getVersionName maps to "".
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package info: " + e.getMessage());
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(appContext());
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** Joins the axes of one sensor reading. */
    public static String getDelimiter() {
        return ",";
    }

    // ------------------------------------------------------------------ session

    /** The key of the API body codec: the key string the app keeps with its key version. */
    public static String getKey() {
        // Read from the system info on every call, so a changed key takes effect for the next
        // body.
        return AppUtils.getSystemInfo().getsKeyString();
    }

    /** The key for server constants that the server sends encrypted (the media SDK ids). */
    public static String getConstantsKey() {
        return getKey();
    }

    public static String getAccessToken() {
        // A null session id becomes "", so callers can concatenate or encode the token without a
        // null check.
        String token = AppUtils.getLoginInfo().getSessionId();
        return token != null ? token : "";
    }

    public static boolean isLoggedIn() {
        LoginResultInfo info = AppUtils.getLoginInfo();
        // Both parts are needed: a positive user id without a session, or a session with id 0,
        // counts as logged out.
        return info.getUserId() > 0 && !TextUtils.isEmpty(info.getSessionId());
    }

    /** The connection dropping after a logout is expected and not announced. */
    public static boolean shouldSkipBroadcast() {
        return !isLoggedIn();
    }

    // ------------------------------------------------------------------ resource tables

    /**
     * Reads one property of the row of table whose idKey equals id from the resources the app
     * keeps locally (the same query ResourceManager builds). Missing data gives null.
     */
    private static Object queryResource(String table, String idKey, Object id, String property) {
        try {
            // The id is always written as a quoted string, so a numeric key is matched by its
            // text. Table vips, idKey vip, id 3 and property url give {"res":"vips",
            // "cons":{"vip":"3"},"property":"url"}.
            String format = "{\"res\":\"" + table + "\", \"cons\":{\"" + idKey + "\":\"" + id
                    + "\"},\"property\":\"" + property + "\"}";
            return ResourceManager.getResourceByFormat(format);
        } catch (Exception e) {
            // Any failure inside ResourceManager becomes a warning and null, which the callers
            // turn into "" or -1.
            Log.w(TAG, "resource " + table + "." + property + ": " + e.getMessage());
            return null;
        }
    }

    /** The property as text, "" when missing. */
    public static String queryColumn(int id, String table, String idKey, String property) {
        Object value = queryResource(table, idKey, id, property);
        // String.valueOf keeps numeric values usable as text: 1200 becomes "1200".
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * These names are aliases of queryColumn with the same argument order: id first, then table,
     * key column and property.
     */
    public static String getConfigValue(int id, String table, String idKey, String property) {
        return queryColumn(id, table, idKey, property);
    }

    public static String getPropAttribute(int id, String table, String idKey, String property) {
        return queryColumn(id, table, idKey, property);
    }

    public static String getConfigName(int id, String table, String idKey, String property) {
        return queryColumn(id, table, idKey, property);
    }

    public static String extractField(int id, String table, String idKey, String property) {
        return queryColumn(id, table, idKey, property);
    }

    public static String queryTableValue(int id, String table, String idKey, String property) {
        return queryColumn(id, table, idKey, property);
    }

    public static String queryResourceValue(int id, String table, String idKey, String property) {
        return queryColumn(id, table, idKey, property);
    }

    /** A number of a grade row (e.g. "score", "scoreUp"); -1 when missing. */
    public static int getGradeValue(int grade, String table, String property) {
        // Grade rows are matched on the grade column, and the value may come back as a number or
        // as text.
        Object value = queryResource(table, "grade", grade, property);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                // Text is parsed as a double and truncated toward zero, so "1500.7" gives 1500,
                // while "abc" is logged and falls through to -1.
                return (int) Double.parseDouble(String.valueOf(value));
            } catch (NumberFormatException e) {
                Log.w(TAG, "grade value " + value);
            }
        }
        return -1;
    }

    /** Icon of a user (wealth) level. */
    public static String getUserLevelUrl(int grade) {
        // Every user-level icon alias below resolves to this table and column; the credit forms
        // pass the credit in place of the grade.
        return queryColumn(grade, TABLE_USER_GRADES, "grade", "image");
    }

    /** Icon of an anchor (star) level. */
    public static String getAnchorLevelUrl(int grade) {
        // Anchor levels live in their own table with the same grade key, so the same number gives
        // a different icon here than in getUserLevelUrl.
        return queryColumn(grade, TABLE_ANCHOR_GRADES, "grade", "image");
    }

    public static String getUserLevelIconUrl(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String gradeIcon(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String getLevelUrl(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String getLevelImageUrl(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String getLevelIcon(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String getLevelIconUrl(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String getLevelImage(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String getGradeUrl(int grade) {
        return getUserLevelUrl(grade);
    }

    public static String getCreditIconUrl(int credit) {
        return getUserLevelUrl(credit);
    }

    public static String getCreditImageUrl(int credit) {
        return getUserLevelUrl(credit);
    }

    /**
     * These anchor aliases all read the anchor grades table; the credit forms pass the credit as
     * the grade.
     */
    public static String getAnchorLevelIconUrl(int grade) {
        return getAnchorLevelUrl(grade);
    }

    public static String starGradeIcon(int grade) {
        return getAnchorLevelUrl(grade);
    }

    public static String getGradeIconUrl(int grade) {
        return getAnchorLevelUrl(grade);
    }

    public static String getRoleCreditImageUrl(int credit) {
        return getAnchorLevelUrl(credit);
    }

    public static String getRoleLevelImage(int credit) {
        return getAnchorLevelUrl(credit);
    }

    public static String getVipIconUrl(int vip) {
        // VIP rows are keyed by the vip column; the getters below read url, note and screenUrl
        // from the same row.
        return queryColumn(vip, TABLE_VIPS, "vip", "url");
    }

    public static String formatVipLevel(int vip) {
        return getVipIconUrl(vip);
    }

    public static String getVipName(int vip) {
        return queryColumn(vip, TABLE_VIPS, "vip", "note");
    }

    public static String getVipScreenUrl(int vip) {
        return queryColumn(vip, TABLE_VIPS, "vip", "screenUrl");
    }

    public static String getVehicleIconUrl(int vehicleId) {
        return queryColumn(vehicleId, TABLE_VEHICLES, "vehicleId", "icon");
    }

    public static String getVehicleSmallUrl(int vehicleId) {
        return queryColumn(vehicleId, TABLE_VEHICLES, "vehicleId", "smallIcon");
    }

    /** The large picture of a vehicle. */
    public static String getVehicleImageUrl(int vehicleId) {
        return queryColumn(vehicleId, TABLE_VEHICLES, "vehicleId", "image");
    }

    /**
     * Props are read from the vehicles table with the prop id used as the vehicleId, so
     * getPropPicUrl returns the same icon as getVehicleIconUrl.
     */
    public static String getPropName(int propId) {
        return queryColumn(propId, TABLE_VEHICLES, "vehicleId", "name");
    }

    public static String getPropPicUrl(int propId) {
        return queryColumn(propId, TABLE_VEHICLES, "vehicleId", "icon");
    }

    public static String getPropSmallUrl(int propId) {
        return getVehicleSmallUrl(propId);
    }

    /** The description lines of a prop, one entry a line. */
    public static ArrayList<String> getPropDesc(int propId) {
        ArrayList<String> lines = new ArrayList<String>();
        String descr = queryColumn(propId, TABLE_VEHICLES, "vehicleId", "descr");
        // Missing text arrives as "" and gives an empty list; "Fast\n\n  Shiny " splits into three
        // pieces, the blank one is dropped, and the result is [Fast, Shiny].
        for (String line : descr.split("\n")) {
            if (!TextUtils.isEmpty(line.trim())) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /** The SVGA of an avatar frame; frame 0 (none) gives "". */
    public static String getAvatarFrameSvgaUrl(int frameId) {
        // Negative ids are treated like 0 and never reach the table.
        if (frameId <= 0) {
            return "";
        }
        return queryColumn(frameId, TABLE_AVATAR_FRAMES, "avatarFrameId", "svga");
    }

    public static String getAvatarFrameUrl(int frameId) {
        return getAvatarFrameSvgaUrl(frameId);
    }

    // ------------------------------------------------------------------ urls

    /** The web pages' base address, as the server's settings reply stored it. */
    private static String getWebAddress() {
        // Read from a preferences file and key that are both named web_address; before anything is
        // stored the base is "", and buildUrl then returns only the path part.
        return appContext().getSharedPreferences("web_address", Context.MODE_PRIVATE).getString("web_address", "");
    }

    /** A path of the web pages as a full address on the web base. */
    public static String buildUrl(String path) {
        // An empty or null path yields the base alone.
        if (TextUtils.isEmpty(path)) {
            return getWebAddress();
        }
        String base = getWebAddress();
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        if (!base.endsWith("/") && !path.startsWith("/")) {
            return base + "/" + path;
        }
        return base + path;
    }

    public static String getFullUrl(String path) {
        return buildUrl(path);
    }

    /**
     * Swaps hosts by the domain list of the resources (original to replace) and completes a
     * "//host" or "www." address with https.
     */
    public static String processUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Whitespace is trimmed before the prefix tests, so " //cdn/a.png" still gets its scheme.
        String result = url.trim();
        if (result.startsWith("//")) {
            result = "https:" + result;
        } else if (result.startsWith("www.")) {
            result = "https://" + result;
        }
        try {
            ArrayList<ReplaceDomainBean> domains = ResourceManager.getReplaceDomain();
            // Entries apply in list order and each replaces every occurrence, so a later entry
            // also sees text that an earlier one put in. An entry with an empty original is
            // skipped, while an empty replace deletes the original.
            for (ReplaceDomainBean domain : domains) {
                if (!TextUtils.isEmpty(domain.getOriginal()) && domain.getReplace() != null
                        && result.contains(domain.getOriginal())) {
                    result = result.replace(domain.getOriginal(), domain.getReplace());
                }
            }
        } catch (Exception e) {
            // When the domain list can't be read, the scheme-completed address is still returned.
            Log.w(TAG, "domain list: " + e.getMessage());
        }
        return result;
    }

    /**
     * All these names run processUrl unchanged, with its trimming, scheme completion and host
     * swapping.
     */
    public static String formatUrl(String url) {
        return processUrl(url);
    }

    public static String wrapUrl(String url) {
        return processUrl(url);
    }

    public static String normalizeUrl(String url) {
        return processUrl(url);
    }

    public static String encodeUrl(String url) {
        return processUrl(url);
    }

    public static String resolveImageUrl(String url) {
        return processUrl(url);
    }

    /** Undoes the percent-encoding of an address carried inside a link. */
    public static String decodeUrl(String url) {
        // Null gives "" rather than an exception.
        if (url == null) {
            return "";
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            // A malformed percent sequence surfaces as IllegalArgumentException; decodeText
            // catches it and keeps the input.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Null is encoded as "", and URLEncoder form encoding turns spaces into "+".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The user's identity for web pages: the user id and access token as JSON, encrypted to hex
     * with the API key as request bodies are, then url-encoded.
     */
    public static String getIdCheckData() {
        LoginResultInfo info = AppUtils.getLoginInfo();
        // The JSON carries uid, accessToken and the current time in milliseconds, so the result
        // changes from call to call even for the same user.
        JSONObject json = new JSONObject();
        try {
            json.put("uid", info.getUserId());
            json.put("accessToken", getAccessToken());
            json.put("time", System.currentTimeMillis());
            // The text is encrypted with the key getKey returns and then url-encoded so the hex
            // can sit in a query; any failure gives "" rather than partial data.
            return encode(ViewUtils.encryptToHex(json.toString(), getKey()));
        } catch (Exception e) {
            Log.w(TAG, "id check data: " + e.getMessage());
            return "";
        }
    }

    public static String getActivityParam() {
        return getIdCheckData();
    }

    /** The query the web pages read: user, token, key version, language, terminal and version. */
    public static String getCommonParams() {
        LoginResultInfo info = AppUtils.getLoginInfo();
        // uid, skeyver and l are added as they are, while the token and the version name are
        // url-encoded; user 42 in English gives
        // uid=42&accessToken=…&skeyver=…&l=en&terminal=2&ver=….
        return "uid=" + info.getUserId()
                + "&accessToken=" + encode(getAccessToken())
                + "&skeyver=" + AppUtils.getSystemInfo().getsKeyVersion()
                + "&l=" + getLanguage()
                + "&terminal=2"
                + "&ver=" + encode(getVersionName());
    }

    public static String getUrlSuffix() {
        return getCommonParams();
    }

    public static String appendCommonParams(String url) {
        if (url == null) {
            url = "";
        }
        return url + (url.contains("?") ? "&" : "?") + getCommonParams();
    }

    public static String getUrlWithUserInfoAndVersion(String url, Map<String, String> params) {
        // Order matters: processUrl completes and rewrites the host first, then the common query
        // is added, then each extra pair, with key and value both encoded, in the map's iteration
        // order. Null params add nothing.
        StringBuilder builder = new StringBuilder(appendCommonParams(processUrl(url)));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    /** A stored news entry whose web dialog has been shown is dropped, so it shows once. */
    public static void handleQueryParams(Object newsKey) {
        if (newsKey != null) {
            // String.valueOf lets any key type be passed; removeNews does the lookup.
            removeNews(String.valueOf(newsKey));
        }
    }

    public static String decodeBase64(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // Text that isn't valid Base64 comes back unchanged rather than as an error, so the
            // return alone doesn't show whether decoding happened.
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Like decodeUrl, except that a malformed input is returned as given instead of throwing; null
     * still yields "".
     */
    public static String decodeText(String text) {
        try {
            return decodeUrl(text);
        } catch (Exception e) {
            return text;
        }
    }

    // ------------------------------------------------------------------ dates and numbers

    /** Today as yyyy-MM-dd; keys that hold once a day end with it. */
    public static String getTodayDate() {
        // Locale.US keeps the digits Western whatever the device locale, so a key written under
        // one language still matches after the user switches.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Both return today's yyyy-MM-dd text, ready to be appended to keys that hold once a day.
     */
    public static String getTimeKey() {
        return getTodayDate();
    }

    public static String getKeySuffix() {
        return getTodayDate();
    }

    /** Full years since the birthday; -1 without one. */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return -1;
        }
        // Both calendars use the default time zone, so the birthday's day is read in local time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // A birthday in the future is rejected like a missing one.
        if (birth.after(now)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still ahead: someone born on day 200
        // of a year is 19, not 20, on day 150 twenty years later.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    public static String formatBirthday(Date birthday) {
        int age = getAge(birthday);
        // Negative ages, from a missing or future birthday, become "", so "-1" is never shown.
        return age < 0 ? "" : String.valueOf(age);
    }

    /**
     * Ordered so that a month's index names the sign its first days belong to: month 0 starts in
     * Capricorn, index 0.
     */
    private static final String[] CONSTELLATIONS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

    /** The star sign of the birthday. */
    public static String getConstellation(Date birthday) {
        if (birthday == null) {
            return "";
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int month = birth.get(Calendar.MONTH);
        int day = birth.get(Calendar.DAY_OF_MONTH);
        // First day of each month's second sign; index 0 is Capricorn.
        int[] edges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the edge keep the month's own index, and the rest take the next one: day 25
        // of month 0 (edge 20) gives index 1, Aquarius; day 10 of month 0 gives Capricorn; day 25
        // of month 11 (edge 22) wraps to 0, Capricorn.
        int index = day < edges[month] ? month : (month + 1) % 12;
        return CONSTELLATIONS[index];
    }

    public static String getStar(Date birthday) {
        return getConstellation(birthday);
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        // Unlike getTodayDate, these use the default locale, so they are meant for display and may
        // show local digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /** Counts from ten thousand on are shortened, e.g. 12345 to 12.3K and 2500000 to 2.5M. */
    public static String formatLongCount(long count) {
        // Below 10000 the plain number is printed, negative counts included.
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // The count is divided and then floored to one decimal, so 10000 shows "10K" and
            // 999999 shows "999.9K" rather than rounding up to 1000K.
            return trimDecimal(count / 1000.0) + "K";
        }
        return trimDecimal(count / 1000000.0) + "M";
    }

    private static String trimDecimal(double value) {
        // Math.floor cuts instead of rounding, so 12.38 gives "12.3", and a trailing ".0" is
        // dropped, so 2.0 gives "2".
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /**
     * The int is widened to long, and the same shortening rules apply.
     */
    public static String formatCount(int count) {
        return formatLongCount(count);
    }

    /**
     * Null or empty is false, and any sign, space or decimal point fails the check;
     * Character.isDigit also accepts the digits of other scripts, such as Arabic-Indic ones.
     */
    public static boolean isNumeric(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ screen

    /** Top of the PK (split) video: below the status bar and the room header. */
    public static int getPkTopMargin() {
        // The 90 dp header height is converted to pixels for the current density and added below
        // the status bar.
        return AppUtils.getStatusBarHeight() + AppUtils.dpToPx(appContext(), 90.0f);
    }

    /** Height of the PK video: two halves side by side, each 3:4. */
    public static int getPkHeight() {
        // Integer math: a 1080 px wide screen gives 1080 * 2 / 3 = 720 px, which is two 540 px
        // wide halves at 3:4.
        return AppUtils.getScreenWidth() * 2 / 3;
    }

    /**
     * These aliases recompute on each call from the current status bar height and screen width.
     */
    public static int getPkViewTopMargin() {
        return getPkTopMargin();
    }

    public static int getPkViewHeight() {
        return getPkHeight();
    }

    public static int getVideoTopMargin() {
        return getPkTopMargin();
    }

    public static int getVideoHeight() {
        return getPkHeight();
    }

    // ------------------------------------------------------------------ activities

    public static boolean isActivityAlive(Activity activity) {
        // Null, finishing and destroyed activities all count as not alive, so no dialog is
        // attached to a window that is going away.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** True inside the live room. */
    public static boolean isInLiveRoom(Context context) {
        // A plain type check, so subclasses of the room activity count, and an application or
        // service context never does.
        return context instanceof TelraFenActivity;
    }

    public static boolean isRoomActivity(Context context) {
        return isInLiveRoom(context);
    }

    /** Whether the activity in front has this simple class name. */
    public static boolean isTopActivity(String simpleName) {
        // Only simple names are compared, so classes with the same name in different packages both
        // match.
        Activity current = ShowSelfApp.getInstance().getCurrentActivity();
        return current != null && current.getClass().getSimpleName().equals(simpleName);
    }

    public static boolean isActivityOnTop(String simpleName) {
        return isTopActivity(simpleName);
    }

    /** Whether an activity of this class (full name) is in one of the app's tasks. */
    public static boolean isActivityRunning(String className) {
        Activity current = ShowSelfApp.getInstance().getCurrentActivity();
        // The current activity is checked first, by its full class name; only when it doesn't
        // match are the app's tasks scanned.
        if (current != null && current.getClass().getName().equals(className)) {
            return true;
        }
        ActivityManager manager = (ActivityManager) appContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Each task is matched on its top and base activity only, so an activity in the middle of
        // a task's stack is not found.
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if ((info.topActivity != null && info.topActivity.getClassName().equals(className))
                    || (info.baseActivity != null && info.baseActivity.getClassName().equals(className))) {
                return true;
            }
        }
        return false;
    }

    public static String getProcessName(Context context) {
        // From Android P the platform gives the name directly. Earlier versions search the running
        // processes for this pid, and the package name, which is the default name of the main
        // process, is the last fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null name or no process list gives false rather than an exception.
        if (manager == null || manager.getRunningAppProcesses() == null || processName == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (processName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the store page of this app, or its web page when no store is installed. */
    public static void gotoUpgrade(Context context) {
        String pkg = context.getPackageName();
        // The market scheme is tried first and the browser address only when nothing handles it; a
        // toast ends the chain when neither can be opened.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // Starting an activity from a context that is not an activity needs a new task, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            if (!(context instanceof Activity)) {
                web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException e2) {
                // Neither a store nor a browser could open the page, so the network error string
                // is shown.
                showToast(R.string.err_network);
            }
        }
    }

    /**
     * Both forward to gotoUpgrade with its store-then-browser fallback.
     */
    public static void openUpgrade(Context context) {
        gotoUpgrade(context);
    }

    public static void openFromHome(Activity activity) {
        gotoUpgrade(activity);
    }

    public static void openHtmlPage(Context context, String title, String url) {
        // Title and url travel as the extras "title" and "url"; no new-task flag is added, so the
        // context should be an activity.
        Intent intent = new Intent(context, HtmlDisplayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /** Drops one entry of the stored news by key. */
    public static void removeNews(String key) {
        // The stored news is one JSON object keyed by news key; removing a key that isn't there
        // just saves the same object again.
        String json = com.elbetix.utils.AppUtils.getNewsHandleJson();
        if (TextUtils.isEmpty(json) || key == null) {
            return;
        }
        try {
            JSONObject news = new JSONObject(json);
            news.remove(key);
            com.elbetix.utils.AppUtils.saveNewsHandleJson(news.toString());
        } catch (Exception e) {
            // Stored JSON that can't be parsed leaves the store unchanged.
            Log.w(TAG, "news: " + e.getMessage());
        }
    }

    // ------------------------------------------------------------------ photos

    /** Opens the camera writing to a new file, kept in ImageFileUtils.currentImagePath. */
    public static void takePhoto(Activity activity, int requestCode) {
        // Uses the app-specific photo folder on external storage, or one under the internal files
        // dir when shared storage is missing; neither needs a storage permission.
        File dir = activity.getExternalFilesDir("photo");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "photo");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Naming the file by the current milliseconds gives each capture its own file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // Saved before the camera opens because the camera writes to the uri it is given rather
        // than returning the file; the result handling reads the path from here.
        ImageFileUtils.currentImagePath = file.getAbsolutePath();
        // The authority must match the FileProvider declared for this package with the
        // .fileprovider suffix, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, getAppPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write to and read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no camera app only a toast is shown, and the path stored above stays set.
            showToast(R.string.err_no_file);
        }
    }

    /**
     * An alias of takePhoto, so it also overwrites ImageFileUtils.currentImagePath.
     */
    public static void openCamera(Activity activity, int requestCode) {
        takePhoto(activity, requestCode);
    }

    /** Opens the gallery to pick one image. */
    public static void pickPhotoFromAlbum(Activity activity, int requestCode) {
        // ACTION_PICK on external images, narrowed to any image type; when no app handles it, the
        // no-file toast is shown.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            showToast(R.string.err_no_file);
        }
    }

    public static void pickPhoto(Activity activity, int requestCode) {
        pickPhotoFromAlbum(activity, requestCode);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        pickPhotoFromAlbum(activity, requestCode);
    }

    /**
     * Rotates and compresses a picked or taken picture, then hands the compressed file to the
     * callback (nothing when the picture can't be read).
     */
    public static void processPicture(Activity activity, String path, FileCallback callback) {
        // A missing file is reported before any decoding work starts.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            showToast(R.string.err_no_file);
            return;
        }
        // compressAndRotate gets both a file uri and the raw path; a null result means it failed,
        // and the callback is not run.
        File file = ImageFileUtils.compressAndRotate(activity, Uri.fromFile(new File(path)), path);
        if (file == null) {
            showToast(R.string.myApp_err_img);
            return;
        }
        // The callback runs on the calling thread before this method returns.
        callback.onFile(file);
    }

    /**
     * An alias, with the same file checks and toasts.
     */
    public static void handleImage(Activity activity, String path, FileCallback callback) {
        processPicture(activity, path, callback);
    }

    /** Unpacks a downloaded archive next to itself. */
    public static void unzip(File file) {
        // unzipFile reports failure by returning the exception rather than throwing it; the
        // failure is only written to the daily log file.
        Exception error = ImageFileUtils.unzipFile(file, true, "");
        if (error != null) {
            writeLog("unzip " + file.getName() + ": " + error.getMessage());
        }
    }

    public static void processFile(File file) {
        unzip(file);
    }

    // ------------------------------------------------------------------ text

    /**
     * Hands the links of the view's text to ActivityLinkSpan with the chat's official flag, as the
     * official-message dialog does (MessageStore): in an official chat ("1") a link opens in the
     * app, elsewhere it does nothing. The words stay as written.
     */
    public static void highlightKeyword(Context context, TextView view, String linkType) {
        CharSequence text = view.getText();
        // Plain text without spans, or a context that is no activity, is left alone;
        // applyTextLinks runs Linkify first so web addresses have spans to swap.
        if (!(text instanceof Spanned) || !(context instanceof Activity)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The spans are read into an array before the loop, so removing each one does not disturb
        // the iteration.
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            builder.setSpan(new ActivityLinkSpan((Activity) context, span.getURL(), linkType),
                    builder.getSpanStart(span), builder.getSpanEnd(span), 34);
            builder.removeSpan(span);
        }
        // The view's text is replaced by the builder, so ActivityLinkSpan now handles the taps.
        view.setText(builder);
    }

    /** Makes web addresses in the view's text tappable and hands them on as highlightKeyword does. */
    public static void applyTextLinks(Context context, TextView view, String keyword) {
        Linkify.addLinks(view, Linkify.WEB_URLS);
        highlightKeyword(context, view, keyword);
    }

    /** The emoji of the chat panel, as hex code points. */
    public static ArrayList getEmojiList() {
        ArrayList<ChatEmojiInfo> list = new ArrayList<ChatEmojiInfo>();
        // The range is inclusive, so the list holds 80 entries, each a lowercase hex string from
        // "1f600" to "1f64f".
        for (int code = 0x1F600; code <= 0x1F64F; code++) {
            list.add(new ChatEmojiInfo(0, Integer.toHexString(code)));
        }
        return list;
    }

    public static ArrayList getPanelItems() {
        return getEmojiList();
    }

    // ------------------------------------------------------------------ bitmaps

    /**
     * A copy of the bitmap with rounded corners of radius px; radius 0 or less crops a circle
     * from the centre. Null stays null.
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect src;
        RectF dst;
        Bitmap output;
        // A radius of 0 or less takes the largest centred square and sets the radius to half its
        // side: a 200 by 300 bitmap gives src (0, 50, 200, 250), a 200 px square output and radius
        // 100.
        if (radius <= 0) {
            int size = Math.min(width, height);
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            src = new Rect(left, top, left + size, top + size);
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            dst = new RectF(0, 0, size, size);
            radius = size / 2.0f;
        } else {
            // A positive radius keeps the full size and only rounds the corners.
            src = new Rect(0, 0, width, height);
            output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            dst = new RectF(0, 0, width, height);
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Clears the new bitmap to fully transparent so the corners stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(dst, radius, radius, paint);
        // SRC_IN draws the source only where the rounded shape already has pixels, which cuts the
        // bitmap to that shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * The avatar forms all pass radius 0 and so crop to a circle.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        return getRoundBitmap(bitmap, 0);
    }

    public static Bitmap toAvatarBitmap(Bitmap bitmap) {
        return getRoundBitmap(bitmap, 0);
    }

    public static Bitmap processBitmap(Bitmap bitmap) {
        return getRoundBitmap(bitmap, 0);
    }

    public static Bitmap processBitmap(Bitmap bitmap, float radius) {
        return getRoundBitmap(bitmap, radius);
    }

    /**
     * The given value is a pixel radius for the corners; 0 or less still means a circle.
     */
    public static Bitmap toRoundCornerBitmap(Bitmap bitmap, float radius) {
        return getRoundBitmap(bitmap, radius);
    }

    /** Pictures of lists get slightly rounded corners (8 dp). */
    public static Bitmap transformBitmap(Bitmap bitmap) {
        // The 8 dp radius is converted to pixels first, so the corners look the same at every
        // density.
        return getRoundBitmap(bitmap, AppUtils.dpToPx(appContext(), 8.0f));
    }

    // ------------------------------------------------------------------ SVGA

    /**
     * Loads the SVGA at url into the view and plays it. An empty url stops the view.
     */
    public static void playSvga(Context context, String url, final SVGAImageView view) {
        // A null view returns quietly; an empty url stops the view so that an old animation
        // doesn't keep playing.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            stopSvga(view);
            return;
        }
        try {
            // Each call makes a new parser. The view gets its video item and starts only in
            // onComplete, and a parse error is only logged, leaving the view as it was.
            new SVGAParser(context).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    view.setVideoItem(videoItem);
                    view.startAnimation();
                }

                @Override
                public void onError() {
                    log("svga parse failed");
                }
            });
        } catch (Exception e) {
            // A malformed url throws from new URL and is logged here, and the view keeps its
            // current content.
            log("svga " + url + ": " + e.getMessage());
        }
    }

    /**
     * These aliases share playSvga's empty-url and null-view rules.
     */
    public static void loadSvga(Context context, String url, SVGAImageView view) {
        playSvga(context, url, view);
    }

    public static void playSvgaAnimation(Context context, String url, SVGAImageView view) {
        playSvga(context, url, view);
    }

    /** Stops the view's animation and clears its last frame. */
    public static void stopSvga(SVGAImageView view) {
        if (view != null) {
            view.stopAnimation(true);
        }
    }

    /**
     * These aliases stop the animation and clear its frame in the same way.
     */
    public static void stopSvgaAnimation(SVGAImageView view) {
        stopSvga(view);
    }

    public static void stopSvgaView(SVGAImageView view) {
        stopSvga(view);
    }

    // ------------------------------------------------------------------ network and devices

    private static NetworkInfo activeNetwork(Context context) {
        // When the connectivity manager is missing, the result is null and every caller treats the
        // device as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The network has to be connected, not just connecting.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(appContext());
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** -1 without a network, else the ConnectivityManager type (1 Wi-Fi, 0 mobile). */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not yet connected counts as none, giving -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** A download goes on while a network is up. */
    public static boolean isNetworkUsable(Context context, int state) {
        // Only the state matters: any connected type, Wi-Fi or mobile, lets the download go on.
        return state != -1;
    }

    /** "wifi", "mobile", another connection's type name, or "none". */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork(appContext());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Other connection types give their own type name in lowercase, such as "ethernet".
        return info.getTypeName().toLowerCase(Locale.US);
    }

    /** The device's first IPv4 address that is no loopback, or "". */
    public static String getIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Interfaces and addresses are walked in the order the system lists them and the first
            // match wins, so when Wi-Fi and mobile are both up, either address may be returned;
            // IPv6 addresses are skipped.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "ip address: " + e.getMessage());
        }
        return "";
    }

    /** Seconds the app process has run, reported with stream failures. */
    public static String getPlayDuration() {
        // Process.getStartElapsedRealtime uses the same clock as elapsedRealtime, so the
        // difference is the process's age, truncated to seconds: 125400 ms gives "125".
        long millis = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        return String.valueOf(millis / 1000);
    }

    /** Whether wired or Bluetooth headphones are connected. */
    public static boolean isHeadsetOn() {
        AudioManager manager = (AudioManager) appContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only output devices are scanned: wired headsets and headphones, Bluetooth A2DP or SCO,
        // and USB headsets count, while the built-in speaker and earpiece do not.
        for (AudioDeviceInfo device : manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                return true;
            }
        }
        return false;
    }

    /** Echo cancellation is turned on when headphones are connected. */
    public static boolean isAecEnabled() {
        return isHeadsetOn();
    }

    /** A phone or VoIP call holds the audio; going live then waits. */
    public static boolean isBusy() {
        AudioManager manager = (AudioManager) appContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return false;
        }
        int mode = manager.getMode();
        // A phone call and a VoIP session both count as busy; ringing does not.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * An alias of isBusy, true while a call holds the audio.
     */
    public static boolean shouldSkipLaunch() {
        return isBusy();
    }

    // ------------------------------------------------------------------ receivers

    /** Registers for the app's own broadcasts, not exported on the APIs that ask. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // A null context or receiver makes this do nothing rather than crash.
        if (context == null || receiver == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 an export flag is passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
            // from other apps out.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * These aliases share the null checks and the Android 13 flag handling.
     */
    public static void registerReceiverSafely(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(context, receiver, filter);
    }

    public static void registerBroadcast(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(context, receiver, filter);
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(context, receiver, filter);
    }

    // ------------------------------------------------------------------ logging

    public static void log(String message) {
        // String.valueOf turns null into "null", so Log never receives a null message.
        Log.i(LOG_TAG, String.valueOf(message));
    }

    public static void printLog(String message) {
        log(message);
    }

    public static void debugLog(String message) {
        Log.d(LOG_TAG, String.valueOf(message));
    }

    public static void errorLog(String message) {
        Log.e(LOG_TAG, String.valueOf(message));
    }

    /**
     * Logs the line and appends it, time-stamped, to today's log file under the cache folder.
     */
    public static void writeLog(String message) {
        // Every line goes to logcat at info level before the file step, even when no context is
        // available.
        Log.i(LOG_TAG, String.valueOf(message));
        Context context = appContext();
        if (context == null) {
            return;
        }
        // Lines go to a log folder under the cache dir, in a file named by the day as yyyyMMdd
        // with Locale.US digits plus ".log", so one file per day collects every line.
        app.common.AppUtils.append(context.getCacheDir().getAbsolutePath() + File.separator + "log",
                new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log", message);
    }

    private static String describe(Object record) {
        // Settings records are turned into text by app.common.AppUtils.describe, and anything else
        // by String.valueOf, so null becomes "null".
        return record instanceof Settings ? app.common.AppUtils.describe((Settings) record) : String.valueOf(record);
    }

    /**
     * The record is described first and then written like any other line.
     */
    public static void writeLog(Settings record) {
        writeLog(describe(record));
    }

    public static void reportError(String message) {
        // Logged at error level, then again at info by writeLog, which also appends the line to
        // the daily file.
        Log.e(LOG_TAG, String.valueOf(message));
        writeLog(message);
    }

    public static void reportError(Settings record) {
        reportError(describe(record));
    }

    /**
     * These three all send through uploadLog, and none of them writes the local file.
     */
    public static void reportEvent(Object record) {
        uploadLog(record);
    }

    public static void sendReport(Settings record) {
        uploadLog(record);
    }

    public static void reportLog(Settings record) {
        uploadLog(record);
    }

    /** Sends the record as a line of the error log to the server (AppConfig.errorReports). */
    public static void uploadLog(Object record) {
        // Message.obtain takes a message from the pool. The text is built here, on the calling
        // thread, and handled later on the handler's thread, so AppConfig.errorReports has to be
        // set before the first call.
        Message.obtain(AppConfig.errorReports, 1, describe(record)).sendToTarget();
    }
}
