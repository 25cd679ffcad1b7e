/*
 * Collects analytics events, drops any that a matching disabled rule blocks, stamps each kept
 * event with the shared userId, deviceId and sessionId, and then either queues it on a handler
 * (postEvent) or sends it at once as a multipart POST (uploadEvent). A second path compresses a
 * text file in the app cache into a timestamp-named zip, and uploadFiles posts every non-empty
 * file in that zip folder. The rules, the identity fields, the handler and the context are all
 * public state that callers set from outside. postEvent does nothing until a handler is assigned.
 */
package app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.callback3.CallbackDispatcher2;
import callback.ConstantCallback;
import app.dialog.TaggedHolder;
import app.live.tasks.MessageDispatcher;
import app.util.FlagUtils;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.basehttp.TypedResponseHandler;
import com.elbetix.domain.SystemInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.showself.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipOutputStream;

import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

public final class EventTracker {
    public static EventTracker instance;
    public Context context;
    public int pendingCount = 0;
    public int batchSize = 50;

    /**
     * Copied onto every event before dispatch; a null userId reaches the server as the text "null"
     * through String.valueOf.
     */
    public Long userId;
    public String deviceId;
    public String sessionId;

    /**
     * TrackRule entries checked in list order by isAllowed; null means every event passes.
     */
    public ArrayList rules;

    public MessageDispatcher handler;
    public HandlerThread handlerThread;

    public EventTracker() {
    }

    /**
     * Builds base URL + endpoint + "?" + key=value pairs joined by "&", with no encoding; for
     * {a=1, b=2} it gives base + "analytics/logs?a=1&b=2", in HashMap iteration order, and an
     * empty map leaves a trailing "?".
     */
    public static String buildUrl(String endpoint, HashMap params) {
        StringBuffer urlBuff = new StringBuffer(com.elbetix.net.NetConstants.getApiBaseUrl());
        urlBuff.append(endpoint).append("?");
        Iterator iter = params.entrySet().iterator();
        int count = 0;
        int size = params.size();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            count++;
            // The separator goes after every entry except the last, counted against the map size.
            if (count != size) {
                urlBuff.append(entry.getKey() +
                        "=" + entry.getValue() + "&");
            } else {
                urlBuff.append(entry.getKey() + "=" + entry.getValue());
            }
        }
        return urlBuff.toString();
    }

    /**
     * Writes the tracker text file into zipDirPath/<currentMillis>.zip, creating the folder and
     * replacing any file of the same name, through a 1 MiB buffer.
     */
    public static void zipTrackerFile(EventTracker tracker) {
        String zipFile = System.currentTimeMillis() + ".zip";
        File sour = new File(tracker.trackerFilePath);
        File tar = new File(tracker.zipDirPath + File.separator + zipFile);
        File dirFile = tar.getParentFile();
        try {
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            if (tar.exists()) tar.delete();
            tar.createNewFile();
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tar), 1048576));

            // If adding or closing fails, the stream is closed quietly and the partial archive is
            // deleted, so no half-written zip is left for uploadFiles to send.
            boolean done = false;
            try {
                // 归档源文件夹或文件
                AppUtils.addFileToZip(sour, "", zos);

                zos.close();
                done = true;
            } finally {
                if (!done) {
                    try {
                        zos.close();
                    } catch (IOException ignored) {
                    }
                    tar.delete();
                }
            }
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * Creates the tracker on the first call and returns that same object on later calls.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * Both paths are fixed when the tracker is built, so the ShowSelfApp instance must already
     * exist at that point.
     */
    public final String trackerFilePath =
            ShowSelfApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "tracker.txt";
    public final String zipDirPath =
            ShowSelfApp.getInstance().getCacheDir().getAbsolutePath() + File.separator + "zipFile";

    /**
     * The first rule whose category, page and action all equal the event's, ignoring case, decides
     * the result; no match gives true. The event's three strings must be non-null, because
     * equalsIgnoreCase is called on them.
     */
    public final boolean isAllowed(TrackEvent event) {
        if (rules != null) {
            for ( int i = 0; i < rules.size(); i++) {
                TrackRule rule = (TrackRule) rules.get(i);
                if (event.category.equalsIgnoreCase(rule.category) &&
                        event.page.equalsIgnoreCase(rule.page) &&
                        event.action.equalsIgnoreCase(rule.action)) {
                    return rule.enabled;
                }
            }
        }
        return true;
    }

    /**
     * Any exception, including one from isAllowed, is caught here, so callers never see a failure.
     */
    public final void postEvent(TrackEvent event) {
        try {
            if (!isAllowed(event)) return;
            event.userId = userId;
            event.deviceId = deviceId;
            event.sessionId = sessionId;
            // Message.obtain takes a pooled message; what 0 and the event as obj are what the
            // handler receives.
            Message msg = Message.obtain();
            msg.obj = event;
            msg.what = 0;
            if (handler != null) handler.sendMessage(msg);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Unlike postEvent, exceptions from the rule check or the request setup propagate to the
     * caller.
     */
    public final void uploadEvent(TrackEvent event) {
        if (!isAllowed(event)) return;
        event.userId = userId;
        event.deviceId = deviceId;
        event.sessionId = sessionId;

        // These values go only into the query string; the same values are repeated as body
        // parameters below.
        HashMap params = new HashMap();
        params.put("accessToken", AppUtils.getLoginInfo().getSessionId());
        params.put("appName", "BeeLive");
        params.put("appVersion", SystemInfo.getShareSystem().getA_appver());

        // Each call appends a fresh random UUID as req_id, so no two uploads share a request id.
        String requestUrl = IdiomHelper.newBuilder(String.format(buildUrl("analytics/logs", params)), "&req_id=")
                .append(UUID.randomUUID().toString()).toString();

        // 返回值字符串
        ResponseParser sp = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);

        // 原始参数
        TaggedHolder pm = new TaggedHolder(TaggedHolder.KIND_PARAMS);

        pm.putStringParam("accessToken", AppUtils.getLoginInfo().getSessionId());
        pm.putStringParam("appName", "BeeLive");
        pm.putStringParam("deviceType", "Android");
        pm.putStringParam("appVersion", SystemInfo.getShareSystem().getA_appver());
        pm.putStringParam("uid", String.valueOf(event.userId));

        pm.putStringParam("deviceId", event.deviceId);
        pm.putStringParam("sessionId", event.sessionId);
        pm.putStringParam("category", event.category);
        String type = "";
        // Only results 6, 7 and 8 from FlagUtils.ordinalOf are mapped to a name; any other event
        // type is sent with an empty type.
        switch (FlagUtils.ordinalOf(event.type)) {
            case 6:
                type = "Start";
                break;
            case 7:
                type = "End";
                break;
            case 8:
                type = "NetworkIssue";
                break;
        }

        pm.putStringParam("type", type);
        pm.putStringParam("page", event.page);
        pm.putStringParam("action", event.action);
        pm.putStringParam("timestamp", String.valueOf(event.timestamp));
        // When the event has extras, the device fields are added to that same JSONObject, so the
        // event's own extras change. A failed put keeps the fields already added.
        JSONObject jsonObject = event.extras;
        try {
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put("soVer",Build.VERSION.RELEASE);
            jsonObject.put("devModel",Build.MANUFACTURER+ Build.MODEL);
            jsonObject.put("appPkg", Utils.getAppPackage());
            jsonObject.put("netType", Utils.getNetworkType());
        } catch (Exception e) {
            e.getMessage();
        }
        ((HashMap) pm.primaryValue).put("params", jsonObject);

        BaseHttpRequest request = new BaseHttpRequest(requestUrl, pm, sp, context);
        request.requestMultipartPost(new ConstantCallback(12));
    }

    /**
     * Sends every non-empty file in the zip folder in one multipart request; it returns without a
     * request when the folder is missing or holds no non-empty file.
     */
    public final void uploadFiles() {
            HashMap params = new HashMap();
            params.put("accessToken", AppUtils.getLoginInfo().getSessionId());
            String requestUrl = String.format(buildUrl("analytics/files", params));
            // 返回值字符串
            ResponseParser sp = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);

            // 原始参数
            TaggedHolder pm = new TaggedHolder(TaggedHolder.KIND_PARAMS);

            pm.putStringParam("appName", "BeeLive");
            pm.putStringParam("deviceType", "Android");
            PackageInfo pi = null;
            try {
                // If the lookup fails, including when context is null, appVersion is simply left
                // out of the parameters.
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            } catch (Exception e) {
                e.getMessage();
            }
            if (pi != null) {
                pm.putStringParam("appVersion", pi.versionName);
            }
            File zipFile = new File(zipDirPath);
            if (zipFile.listFiles() != null) {
                for (File f : zipFile.listFiles()) {
                    if (f.length() > 0) {
                        pm.addHeader("uploadedFile", f.getAbsolutePath());
                    }
                }
                // Files added through addHeader are read back from secondaryValue to check whether
                // anything was queued.
                LinkedList fileIds = (LinkedList) pm.secondaryValue;
                if (fileIds == null || fileIds.size() == 0) return;

                BaseHttpRequest request = new BaseHttpRequest(requestUrl, pm, sp, context);
                // The result is routed back to this tracker under code 11.
                request.callback = new CallbackDispatcher2(this, 11);
                Handler mainHandler = request.mainHandler;
                if (mainHandler != null) {
                    request.handler = mainHandler;
                } else {
                    request.handler = mainHandler;
                }
                // A cached response is delivered directly; otherwise the files are posted as multipart
                String cached = request.checkNetwork();
                if (cached != null) {
                    request.postResult(request.parseResponseString(cached));
                } else {
                    // The same parameters give both the JSON query appended to the URL and the
                    // multipart body, which the shared client posts asynchronously.
                    TaggedHolder requestParams = request.params;
                    String query = BaseHttpRequest.buildJsonString(requestParams);
                    request.url = AppUtils.buildRequestUrl(request.url, query);
                    MultipartEntity entity = BaseHttpRequest.buildMultipartEntity(requestParams);
                    AsyncHttpClient client = BaseHttpRequest.getClient();
                    String url = request.url;
                    TypedResponseHandler responseHandler = new TypedResponseHandler(request, 4);
                    client.post(request.context, url, entity, "multipart/form-data", responseHandler);
                }
            }
    }

}
