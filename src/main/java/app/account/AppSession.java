/*
 * Combines many small callback roles in one class, and the int kind passed at construction chooses
 * what each instance method does. Kind 11 handles a log-upload reply: it broadcasts the returned
 * url, stores the upload time and recreates each tracked log file. Kind 14 reads media through an
 * AssetFileDescriptor. Most static helpers read or write the private SharedPreferences file
 * "myLoginInfo" through ShowSelfApp.getInstance(), so the login type, credentials, VIP level and
 * gift-effect switches all share that one store. Two lazily created instances, of kinds 12 and 21,
 * are kept in static fields, and AppsFlyer events get a new kind-19 instance as their request
 * listener.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import androidx.customview.widget.c_2;
import androidx.customview.widget.d_2;

import animation.FrameSource;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.zzhe;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.UserActionListener;
import com.showself.utils.Utils;

import callbacks.Callback;

import app.telrafen.ui.OnReadyListener;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONObject;

import app.resource2.Options;
import app.resource2.OrderedEncoder;
import app.dispatch.HttpErrorReader;
import dialog.LogUploader;
import dispatch3.Dispatcher;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import bytes.ByteBufferUtil;
import app.config.AppConfig;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.airbnb.lottie.value.Keyframe;
import logfile.LogFile;

import com.bumptech.glide.load.engine.Resource;

/**
 * Each interface is served by whichever kind uses it, so a method that does not switch on kind
 * acts the same for every instance.
 */
public final class AppSession implements
        c_2,
        d_2,
        FrameSource,
        Transformer,
        RequestCallback,
        Callback,
        UserActionListener,
        Dispatcher,
        AppsFlyerRequestListener,
        OrderedEncoder,
        OnReadyListener,
        app.telrafen.ui.DismissCallback,
        Lifecycle {

    /**
     * Fixed at construction and tested in switch statements. For example, 11 selects log-upload
     * replies, 14 selects asset-backed media and 26 selects the onReady logging.
     */
    public final int kind;

    /**
     * Set on the first call to getDefaultInstance with kind 12, and returned unchanged on later
     * calls.
     */
    public static AppSession defaultInstance;
    public static AppSession alternateInstance;

    public AppSession(int kind) {
        this.kind = kind;
    }

    @Override
    public final void d() {
    }

    @Override
    public final void h() {
    }

    /**
     * Every kind returns without action, so errors reported through this callback have no effect.
     */
    @Override
    public final void onError(int code, String message) {
        switch (this.kind) {
            case 10:
                return;
            case 11:
                return;
            default:
                return;
        }
    }

    /**
     * Kind 11 handles the reply to a log upload, and kinds 10, 24 and 27 do nothing. Any other
     * kind casts obj to a HashMap and unboxes its "statuscode", so a non-map obj or a missing
     * statuscode throws. It then falls through to the return of case 24.
     */
    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object obj) {
        switch (this.kind) {
            case 10:
                break;
            case 11:
                if (obj instanceof JSONObject) {
                    JSONObject response = (JSONObject) obj;
                    response.toString();
                    int statusCode = response.optInt("statuscode");
                    String message = response.optString("message");
                    // Success needs statuscode 0 and a "data" object; optInt also gives 0 when
                    // statuscode is absent. Example: {"statuscode":0,"data":{"str":"u"}} gives url
                    // "u", while {"statuscode":3,"message":"m"} skips this block and shows "m".
                    if (statusCode == 0 && response.optJSONObject("data") != null) {
                        String url = response.optJSONObject("data").optString("str");
                        // An empty url skips the follow-up work but still reaches the break below,
                        // so no message is shown in that case.
                        if (!TextUtils.isEmpty(url)) {
                            // Upload accepted: announce it, remember the time and start fresh log files.
                            LogUploader uploader = AppConfig.logUploader;
                            // All follow-up steps run only when the uploader's context is an
                            // Activity; with any other context the reply is consumed without
                            // effect.
                            if (uploader.context instanceof Activity) {
                                HashMap files = uploader.files;
                                Intent intent = new Intent("uoloadsuccess");
                                intent.putExtra("url", url);
                                uploader.context.sendBroadcast(intent);
                                uploader.onUploaded();
                                // apply() updates the preferences in memory at once and writes
                                // them to disk in the background, unlike the commit() calls used
                                // elsewhere in this class.
                                long currentTimeMillis = System.currentTimeMillis();
                                SharedPreferences.Editor editor = uploader.context
                                        .getSharedPreferences("LastUploadLogTime", Context.MODE_PRIVATE).edit();
                                editor.putLong("", currentTimeMillis);
                                editor.apply();
                                // The old log files are cleared first. Then each tracked LogFile
                                // gets a path built from LogFile.getDirectory(), its name and
                                // ".txt", an empty file at that path, and its path saved under its
                                // name.
                                android.support.v4.media.session.AppStaticHelper.deleteLogFiles();
                                if (files.size() > 0) {
                                    for (LogFile logFile : (Collection<LogFile>) files.values()) {
                                        StringBuilder builder = new StringBuilder();
                                        StringBuilder prefix = builder.append(LogFile.getDirectory());
                                        String name = logFile.name;
                                        logFile.path = android.support.v4.media.session.AppOutlineHelper.appendAndGet(prefix, name, ".txt");
                                        try {
                                            // createNewFile leaves an existing file in place. An
                                            // IOException is rethrown unchecked, which aborts the
                                            // loop and leaves any remaining log files without a
                                            // new file.
                                            new File(logFile.path).createNewFile();
                                            android.support.v4.media.session.AppStaticHelper.saveLogFilePath(name, logFile.path);
                                        } catch (IOException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Reached when statuscode is non-zero or data is missing, and the server's
                    // message is passed on for display.
                    Utils.showMessage(message);
                }
                break;
            default:
                if (obj != null) {
                    HashMap<String, Object> result = (HashMap) obj;
                    ((Integer) result.get("statuscode")).intValue();
                    String message = (String) result.get("message");
                }
            case 24:
            case 27:
                return;
        }
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            case 10:
                return;
            default:
                return;
        }
    }

    @Override
    public final void userAction(boolean performed) {
    }

    /**
     * Kind 26 is told when the web page that a profile button opened in a dialog is closed; it
     * carries no screen, so the closing is logged.
     */
    @Override
    public final void onReady() {
        if (this.kind == 26) {
            app.base.AppUtils.logError("profile web page closed");
        }
    }

    private void handleMessage(int code, String message) {
    }

    /**
     * Unwraps a zzhe by returning its zzc() result. Any other input type throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object input) {
        return ((zzhe) input).zzc();
    }

    private void handleStatus(int code, String message) {
    }

    @Override
    public void m(Bitmap bitmap, BitmapPool sink) {
    }

    private void handleResponse(BaseHttpRequest request, Object result) {
    }

    private void handleFailure(BaseHttpRequest request, Object result) {
    }

    public void resetState() {
    }

    private void handleResult(BaseHttpRequest request, Object result) {
    }

    private void clearSession() {
    }

    /**
     * Copies the GIF's byte buffer straight to file and returns true. On IOException it returns
     * false, so the caller learns of the failure from the result and not from an exception.
     */
    @Override
    public final boolean encode(Object data, File file, Options options) {
        String tag = "GifEncoder";
        GifDrawable gifDrawable = (GifDrawable) ((Resource) data).get();
        try {
            ByteBufferUtil.toFile(gifDrawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            // Level 5 is Log.WARN, so the warning is written only when the "GifEncoder" tag is
            // loggable at WARN or lower.
            if (Log.isLoggable(tag, 5)) {
                Log.w(tag, "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    @Override
    public final boolean a(float value) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final void l() {
    }

    /**
     * Kind 14 expects an AssetFileDescriptor and passes its start offset and length, so only that
     * slice of the underlying file is read. Every other kind expects a ParcelFileDescriptor and
     * reads the whole descriptor.
     */
    public final void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object data) {
        switch (this.kind) {
            case 14:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) data;
                mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                return;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) data).getFileDescriptor());
                return;
        }
    }

    @Override
    public final Keyframe b() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public final int getOrder(Options options) {
        return 1;
    }

    @Override
    public final float g() {
        return 0.0f;
    }

    @Override
    public final float f() {
        return 1.0f;
    }

    @Override
    public final boolean c(float value) {
        return false;
    }

    /**
     * Always reports empty, in line with c rejecting every value and g and f returning the fixed
     * values 0 and 1.
     */
    @Override
    public final boolean isEmpty() {
        return true;
    }

    /**
     * The first call creates a kind-12 instance and later calls return that same object.
     */
    public static AppSession getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new AppSession(12);
        }
        return defaultInstance;
    }

    public static AppSession getAlternateInstance() {
        if (alternateInstance == null) {
           alternateInstance = new AppSession(21);

        }

        return alternateInstance;
    }

    /**
     * Calls onStart on the listener immediately and keeps no reference to it, so removeListener
     * has nothing to undo.
     */
    @Override
    public void addListener(LifecycleListener listener) {
  listener.onStart();

    }

    @Override
    public void removeListener(LifecycleListener listener) {

    }

    /**
     * Connects before returning, so connection and lookup failures surface here as IOException.
     * The caller receives the already opened connection wrapped in an HttpErrorReader.
     */
    public static HttpErrorReader openConnection2(String url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new HttpErrorReader(httpURLConnection);
    }

    /**
     * Type 0 gives account and password. Types 4, 5 and 7 give account, accesstoken and expiretime
     * from their line_, google_ and facebook_ keys. Type 9 gives codeVerifier and code, and any
     * other type gives an empty map. Missing strings come back as null, except expiretime, which
     * defaults to "0". Example: type 5 with nothing stored yields account=null, accesstoken=null,
     * expiretime="0".
     */
    public static HashMap getLoginCredentials(int loginType) {
        SharedPreferences sharedPreferences = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
        HashMap hashMap = new HashMap();
        switch (loginType) {
            case 0:
                hashMap.put("account", sharedPreferences.getString("common_account", null));
                hashMap.put("password", sharedPreferences.getString("common_pass", null));
                return hashMap;
            case 4:
                hashMap.put("account", sharedPreferences.getString("line_account", null));
                hashMap.put("accesstoken", sharedPreferences.getString("line_access_token", null));
                hashMap.put("expiretime", sharedPreferences.getString("line_expiretime", "0"));
                return hashMap;
            case 5:
                String account = sharedPreferences.getString("google_account", null);
                String token = sharedPreferences.getString("google_id_token", null);
                String expiretime = sharedPreferences.getString("google_expiretime", "0");
                hashMap.put("account", account);
                hashMap.put("accesstoken", token);
                hashMap.put("expiretime", expiretime);
                return hashMap;
            case 9:
                hashMap.put("codeVerifier", sharedPreferences.getString("codeVerifier", null));
                hashMap.put("code", sharedPreferences.getString("code", null));
                return hashMap;
            case 7:
                String account2 = sharedPreferences.getString("facebook_account", null);
                String token2 = sharedPreferences.getString("facebook_id_token", null);
                String expiretime2 = sharedPreferences.getString("facebook_expiretime", "0");
                hashMap.put("account", account2);
                hashMap.put("accesstoken", token2);
                hashMap.put("expiretime", expiretime2);
                return hashMap;
            default:
                return hashMap;
        }
    }

    /**
     * Returns -1 when nothing is stored, which is the same value that clearLoginInfo writes.
     */
    public static int getLoginType() {
        return ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).getInt("loginType", -1);
    }

    public static int getVip() {
        return ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).getInt("vip", 0);
    }

    /**
     * Falls back to the application context when ShowSelfApp.appContext is null. The kind-19
     * listener's onSuccess and onError both return without action, so the outcome is ignored.
     */
    public static void logLoginEvent() {
        AppsFlyerLib instance = AppsFlyerLib.getInstance();
        Context context = ShowSelfApp.appContext;
        Context context2 = context;
        if (context == null) {
           context2 = ShowSelfApp.getInstance().getApplicationContext();
        }
        instance.logEvent(context2, "af_login", null, new AppSession(19));
    }

    /**
     * Uses three edits, each written with the synchronous commit(). First the login type is reset
     * to -1, then the password and the weibo and qq entries are nulled, then the sync fields and
     * settings are reset, with wifi and tele set back to true. The common_account and the line,
     * google and facebook entries are not touched.
     */
    public static void clearLoginInfo() {
        SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putInt("loginType", -1);
        edit.commit();
        edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putString("common_pass", null);
        edit.putString("weibo_account", null);
        edit.putString("weibo_access_token", null);
        edit.putString("weibo_expiretime", null);
        edit.putString("qq_account", null);
        edit.putString("qq_access_token", null);
        edit.putString("qq_expiretime", null);
        edit.commit();
        edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putString("unsynctype", null);
        edit.putInt("vip", 0);
        edit.putLong("sync_time", 0);
        edit.putLong("dateline", 0);
        edit.putString("fox_position", null);
        edit.putBoolean("wifi", true);
        edit.putBoolean("tele", true);
        edit.putString("using_prop", null);
        edit.commit();
    }

    /**
     * The key is "gift_effect_" plus the id, so gift 42 uses "gift_effect_42". getGiftEffect
     * returns true for any id never saved.
     */
    public static void saveGiftEffect(int giftId, boolean enabled) {
        SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putBoolean("gift_effect_" + giftId, enabled);
        edit.commit();
    }

    /**
     * Because common_pass is always written as null, getLoginCredentials(0) returns a null
     * password after this call.
     */
    public static void saveCommonCredentials(String account, String password) {
        SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putString("common_account", account);
        // the password is not kept: the next start signs in again with the login token
        edit.putString("common_pass", null);
        edit.commit();
    }

    public static void saveLoginType(int loginType) {
        SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putInt("loginType", loginType);
        edit.commit();
    }

    public static boolean getGiftEffect(int giftId) {
        return ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).getBoolean("gift_effect_" + giftId, true);
    }

    /** Stores the user's VIP level, as getVip reads it. */
    public void setUserVip(Context context, int vip) {
        // Uses the caller's context and not ShowSelfApp, but writes the same "myLoginInfo" file
        // that getVip reads.
        SharedPreferences.Editor edit = context.getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putInt("vip", vip);
        edit.commit();
    }

    /** Stores the user's wealth grade ("user_grade"), which the room chat limits read. */
    public void setGrade(int grade) {
        SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putInt("user_grade", grade);
        edit.commit();
    }

    /** Stores the mobile-network switch ("tele") that the settings screen shows. */
    public void setTeleEnabled(boolean enabled) {
        SharedPreferences.Editor edit = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE).edit();
        edit.putBoolean("tele", enabled);
        edit.commit();
    }

    /** Reports a completed purchase to AppsFlyer, as logLoginEvent reports a login. */
    public void payAfSuccessEvent(String revenue, String currency, String productId, String orderId) {
        // The four values are passed on as the given strings without any parsing. The context
        // fallback and the kind-19 listener match logLoginEvent.
        HashMap<String, Object> values = new HashMap<>();
        values.put("af_revenue", revenue);
        values.put("af_currency", currency);
        values.put("af_content_id", productId);
        values.put("af_order_id", orderId);
        Context context = ShowSelfApp.appContext;
        if (context == null) {
            context = ShowSelfApp.getInstance().getApplicationContext();
        }
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", values, new AppSession(19));
    }
}
