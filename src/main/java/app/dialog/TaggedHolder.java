package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.api.MovieLoader;
import app.api.ParseCallback;
import app.callback.PermissionResultListener;
import app.net.MapHolder;
import app.runner.DispatchTask;
import app.state2.ProgressListener;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.KeyValuePair;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.utils.UserActionListener;
import com.elbetix.view.RoomSvgaView;
import com.elbetix.view.RoomVapView;
import com.opensource.svgaplayer.SVGAImageView;
import com.showself.utils.Utils;
import com.tencent.qgame.animplayer.AnimConfig;
import com.tencent.qgame.animplayer.inter.IAnimListener;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live.zego.LiveEngineManager;

import org.json.JSONObject;


/**
 * Holder whose role is chosen by kind (merged by the build from several small classes):
 * <ul>
 * <li>kind 9: the parameters of a BaseHttpRequest: named values ({@link #paramMap}, also
 * {@code primary}/{@code primaryValue}/{@code params}), file parts ({@link #files}, also
 * {@code secondary}/{@code secondaryValue}) and an optional JSON body ({@link #jsonString});</li>
 * <li>the Context constructor: the runtime-permission requester of a screen (request code
 * {@link #PERMISSION_REQUEST_CODE});</li>
 * <li>kind 3: reply of the change-password-by-SMS request; kind 5: confirm of blocking the chat
 * partner;</li>
 * <li>kind 1: login result of the game-PK room; kind 11: decode result of a room SVGA effect;
 * kind 12: playback events of a room VAP effect; kind 15: the voice-room push session;
 * kind 29: share content (title, text, link); kind 24 and others: plain holders of their
 * values;</li>
 * <li>{@link #getInstance()}: the text helper that turns emoji escapes into characters.</li>
 * </ul>
 */
public final class TaggedHolder implements RequestCallback, UserActionListener, ProgressListener, ParseCallback, IAnimListener {
    public static final int KIND_PARAMS = 9;
    public static final int KIND_PERMISSION = 0;
    public static final int PERMISSION_REQUEST_CODE = 10000;

    private static final Pattern EMOJI_ESCAPE = Pattern.compile("\\\\[uU]\\{?([0-9a-fA-F]{4,6})\\}?");
    private static TaggedHolder textHelper;

    public final int kind;
    public Object target;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    // kind 9: request parameters
    public HashMap paramMap;
    public LinkedList files;
    public Object jsonString;
    public HashMap params;
    public Object primaryValue;
    public Object secondaryValue;

    // permission requester
    public Activity host;
    public Object callback;
    public HashMap permissionNames;

    public TaggedHolder(int kind) {
        this.kind = kind;
        if (kind == KIND_PARAMS) {
            this.paramMap = new HashMap();
            this.files = new LinkedList();
            this.params = this.paramMap;
            this.primary = this.paramMap;
            this.primaryValue = this.paramMap;
            this.secondary = this.files;
            this.secondaryValue = this.files;
        }
    }

    /**
     * A plain holder of the given kind; the caller fills primary, secondary and tertiary.
     */
    public TaggedHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The permission requester of the screen behind the given context.
     */
    public TaggedHolder(Context context) {
        this.kind = KIND_PERMISSION;
        this.host = findActivity(context);
        this.permissionNames = new HashMap();
        this.permissionNames.put("android.permission.CAMERA", "camera");
        this.permissionNames.put("android.permission.RECORD_AUDIO", "microphone");
        this.permissionNames.put("android.permission.WRITE_EXTERNAL_STORAGE", "storage");
        this.permissionNames.put("android.permission.READ_EXTERNAL_STORAGE", "storage");
        this.permissionNames.put("android.permission.READ_MEDIA_IMAGES", "photos");
        this.permissionNames.put("android.permission.READ_PHONE_STATE", "phone");
        this.permissionNames.put("android.permission.ACCESS_FINE_LOCATION", "location");
        this.permissionNames.put("android.permission.ACCESS_COARSE_LOCATION", "location");
        this.permissionNames.put("android.permission.POST_NOTIFICATIONS", "notifications");
    }

    public TaggedHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target is the owner, primary the object acted on, tertiary the payload or listener.
     */
    public TaggedHolder(Object target, Object primary, Object tertiary, int kind) {
        this.kind = kind;
        this.target = target;
        this.primary = primary;
        this.tertiary = tertiary;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- request parameters (kind 9)

    public void putIntParam(int value, String key) {
        this.paramMap.put(key, Integer.valueOf(value));
    }

    public void putStringParam(String key, String value) {
        this.paramMap.put(key, value);
    }

    public void putString(String key, String value) {
        this.paramMap.put(key, value);
    }

    public void put(int value, String key) {
        this.paramMap.put(key, Integer.valueOf(value));
    }

    public void putParam(int value, String key) {
        this.paramMap.put(key, Integer.valueOf(value));
    }

    public void putParam(String key, String value) {
        this.paramMap.put(key, value);
    }

    public void addParam(int value, String key) {
        this.paramMap.put(key, Integer.valueOf(value));
    }

    public void putValue(int value, String key) {
        this.paramMap.put(key, Integer.valueOf(value));
    }

    /**
     * Adds a file part: key is the part name, path the file sent.
     */
    public void addHeader(String key, String path) {
        KeyValuePair pair = new KeyValuePair();
        pair.key = key;
        pair.value = path;
        this.files.add(pair);
    }

    // ---------------------------------------------------------------- permission requester

    /**
     * Runs the listener's onDone when every permission is held; otherwise asks for the missing
     * ones and answers in handlePermissionResult.
     */
    public void requestPermissions(String[] permissions, PermissionResultListener listener) {
        this.callback = listener;
        ArrayList<String> missing = new ArrayList<String>();
        if (permissions != null && this.host != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this.host, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (listener != null) {
                listener.onDone();
            }
            return;
        }
        ActivityCompat.requestPermissions(this.host, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
    }

    /**
     * Returns false when the result is not for this requester. A denial reports the names of the
     * denied permissions through the listener's onResult.
     */
    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return false;
        }
        StringBuilder denied = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Object name = this.permissionNames != null ? this.permissionNames.get(permissions[i]) : null;
                String label = name != null ? (String) name : permissions[i];
                if (denied.indexOf(label) < 0) {
                    if (denied.length() > 0) {
                        denied.append(", ");
                    }
                    denied.append(label);
                }
            }
        }
        Object listener = this.callback;
        if (listener instanceof PermissionResultListener) {
            if (denied.length() == 0 && grantResults.length > 0) {
                ((PermissionResultListener) listener).onDone();
            } else {
                ((PermissionResultListener) listener).onResult(denied.toString());
            }
        }
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    // ---------------------------------------------------------------- emoji text helper

    public static synchronized TaggedHolder getInstance() {
        if (textHelper == null) {
            textHelper = new TaggedHolder(0, false);
        }
        return textHelper;
    }

    /**
     * Turns emoji escapes such as "\\u1F600" in stored text into the emoji characters.
     */
    public CharSequence replaceEmojiTags(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = EMOJI_ESCAPE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String replacement;
            try {
                replacement = new String(Character.toChars(Integer.parseInt(matcher.group(1), 16)));
            } catch (IllegalArgumentException e) {
                replacement = matcher.group();
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    // ---------------------------------------------------------------- kind 3: request reply

    @Override
    public void onRequestFinish(BaseHttpRequest request, Object result) {
        if (this.kind != 3) {
            return;
        }
        // New password set by SMS code: on success the user is signed in and goes home.
        Activity activity = (Activity) this.target;
        Utils.dismissProgress();
        if (!(result instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) result;
        String message = json.optString("message");
        if (json.optInt("statuscode") == 0) {
            Utils.showToast(message);
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.putExtra("to", "liveshow");
            activity.startActivity(intent);
            activity.finish();
        } else {
            Utils.showToast(message);
        }
    }

    // ---------------------------------------------------------------- kind 5: confirm

    @Override
    public void userAction(boolean confirmed) {
        if (this.kind != 5 || !confirmed) {
            return;
        }
        // Blocks the chat partner (request 10059, type 1).
        ChatActivity activity = (ChatActivity) this.target;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("fuid", activity.friendUid);
        map.put("type", 1);
        activity.addTask(new MapHolder(map, 10059), activity);
    }

    // ---------------------------------------------------------------- kind 1: PK room login

    @Override
    public void onProgress2(int errorCode) {
        if (this.kind != 1) {
            return;
        }
        if (errorCode != 0) {
            android.util.Log.e("TaggedHolder", "game PK room login failed, errorCode=" + errorCode + ", room=" + this.primary);
        }
        Object listener = this.tertiary;
        if (listener instanceof app.callback5.ProgressListener) {
            ((app.callback5.ProgressListener) listener).onProgress(errorCode);
        }
    }

    // ---------------------------------------------------------------- kind 11: SVGA decode

    @Override
    public void onComplete(MovieLoader videoItem) {
        if (this.kind != 11) {
            return;
        }
        final SVGAImageView view = (SVGAImageView) this.primary;
        final MovieLoader item = videoItem;
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVideoItem(item);
                view.startAnimation();
            }
        });
    }

    @Override
    public void onError() {
        if (this.kind != 11) {
            return;
        }
        // The effect cannot be shown: its view goes and the room moves on to the next effect.
        final RoomSvgaView owner = (RoomSvgaView) this.target;
        final SVGAImageView view = (SVGAImageView) this.primary;
        final String payload = this.tertiary != null ? this.tertiary.toString() : null;
        owner.post(new Runnable() {
            @Override
            public void run() {
                owner.playSvga(payload, view);
            }
        });
    }

    // ---------------------------------------------------------------- kind 12: VAP playback

    @Override
    public boolean onVideoConfigReady(AnimConfig config) {
        RoomVapView owner = (RoomVapView) this.target;
        owner.activity.runOnUiThread(new DispatchTask(this, config, 17));
        return true;
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoRender(int frameIndex, AnimConfig config) {
    }

    @Override
    public void onVideoComplete() {
        finishVap();
    }

    @Override
    public void onVideoDestroy() {
    }

    @Override
    public void onFailed(int errorType, String errorMsg) {
        finishVap();
    }

    private void finishVap() {
        RoomVapView owner = (RoomVapView) this.target;
        owner.playVap((android.view.View) this.primary, this.tertiary != null ? this.tertiary.toString() : null);
    }

    // ---------------------------------------------------------------- kind 15: voice-room session

    /**
     * Ends the voice-room push: stops publishing and leaves the room, which the next audio show
     * sets up again (CameraLivingView.startCylaRa).
     */
    public void stopSession() {
        LiveEngineManager manager = (LiveEngineManager) this.primary;
        if (manager != null) {
            ZegoExpressEngine engine = manager.engine;
            if (engine != null) {
                engine.stopPublishingStream();
                engine.logoutRoom();
            }
            manager.pkRoomInfo.ready = false;
        }
        this.tertiary = null;
    }

    public void stop() {
        stopSession();
    }
}
