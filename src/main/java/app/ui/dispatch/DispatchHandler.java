/*
 * Routes messages by the kind chosen at construction: kind 1 writes log lines and uploads the
 * current log file, 0 refreshes a RelationFansActivity list, 2 updates a SpeedTestUi progress
 * display, 3 merges a page of LiveListFragment results, and any kind below 0 or above 5 drives
 * replay on a TelraFenReplayActivity. The target is held as Object and cast per kind, so kind and
 * target type must match or handleMessage throws ClassCastException. The first constructor binds
 * to the calling thread's Looper; the second takes an explicit Looper and always uses kind 1.
 */
package app.ui.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.net.NetConstants;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.relation.RelationFansActivity;
import com.elbetix.ui.show.TelraFenReplayActivity;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import app.account.AppSession;
import app.config.AppConfig;
import app.dialog.TaggedHolder;
import app.liveshow.fragment.FansRankFragment;
import app.liveshow.fragment.FansRankPagerFragment;
import app.liveshow.fragment.LiveListFragment;
import app.log.file.LogWriter;
import app.log.file.Settings;
import speedtest.SpeedTestUi;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DispatchHandler extends Handler {
    public final int kind;
    public final Object target;

    public DispatchHandler(Object target, int kind) {
        super();
        this.target = target;
        this.kind = kind;
    }

    /**
     * Lets the log writer handle lines and uploads on the thread of the given Looper rather than
     * on the sender's thread.
     */
    public DispatchHandler(LogWriter target, Looper looper) {
        super(looper);
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void handleMessage(Message message) {
        switch (kind) {
            case 1: {
                LogWriter writer = (LogWriter) this.target;
                int what = message.what;
                switch (what) {
                    case 0:
                        Settings settings = (Settings) message.obj;
                        Date date = new Date();
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        // The line is the GMT+08:00 timestamp followed by code, name, summary and
                        // title, separated by spaces.
                        String line = format.format(date) + " " + settings.code + " " + settings.name
                                + " " + settings.summary + " " + settings.title;
                        Log.d("SJLogWriter", writer.logFilePath);
                        LogWriter.writeLine(writer, line);
                        break;
                    case 1:
                        // The string is written first, then a new time-named file is made under
                        // the configured log directory; an IOException there ends the message as
                        // an unchecked exception.
                        LogWriter.writeLine(writer, (String) message.obj);

                        String fileName = null;
                        try {
                            String logRoot = AppConfig.instance.logDir;
                            String timeFileName = LogWriter.buildTimeFileName();
                            fileName = android.support.v4.media.session.AppStaticHelper.createFile(logRoot, timeFileName);
                        } catch (IOException exception){
                            throw new RuntimeException(exception);
                        }
                        // Uploading happens only when the writer has a callback dispatcher, whose
                        // target must be the ShowSelfApp whose current Activity hosts the request.
                        if(writer.callbackDispatcher!=null){
                            ShowSelfApp host = (ShowSelfApp)writer.callbackDispatcher.target;
                            Activity homeActivity = host.getCurrentActivity();
                            //日志服务器地址
                            Map<String, Object> queryParams = new HashMap<>();
                            String accesstoken = AppUtils.getLoginInfo().getSessionId();
                            queryParams.put("accessToken",accesstoken);
                            StringBuffer urlBuffer = new StringBuffer(com.elbetix.net.NetConstants.getApiBaseUrl() + "sys/uploadErrorLog?");
                            Iterator<Map.Entry<String,Object>> iterator = queryParams.entrySet().iterator();
                            int index = 0;
                            int size = queryParams.size();
                            // Joins parameters with & except after the last: with the single
                            // accessToken entry, index reaches size 1 at once and the URL ends in
                            // uploadErrorLog?accessToken= followed by the session id.
                            while(iterator.hasNext()) {
                                Map.Entry<String,Object> entry = iterator.next();
                                ++index;
                                if(index!=size) {
                                    urlBuffer.append(entry.getKey()+"=" + entry.getValue() + "&");
                                }
                                else {
                                    urlBuffer.append(entry.getKey()+"=" + entry.getValue());
                                }
                            }
                            String newRequestUrl = String.format(urlBuffer.toString());
                            ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
                            TaggedHolder holder = new TaggedHolder(TaggedHolder.KIND_PARAMS);
                            File logFile = new File(fileName);
                            // Empty files are not uploaded; the file path goes into the holder
                            // under log and is sent as a file upload.
                            if(logFile.length()>0) {
                                logFile.length();
                                holder.addHeader("log", logFile.getAbsolutePath());

                                BaseHttpRequest request = new BaseHttpRequest(newRequestUrl, holder, parser
                                        , homeActivity);
                                request.requestFileUpload(new AppSession(11));
                            }
                        }
                        // Runs for every what 1 message, whether or not an upload started.
                        AppConfig.instance.context = writer.context;
                        break;
                }

                break;
            }
            case 0: {
                super.handleMessage(message);
                // Only what 1 refreshes the activity's list adapter; Handler's base handleMessage
                // does nothing.
                if (message.what == 1) {
                    ((RelationFansActivity) target).adapter.notifyDataSetChanged();
                }

            }
            break;
            case 2: {
                super.handleMessage(message);
                SpeedTestUi filter = (SpeedTestUi) target;
                // what carries the progress value and obj the status text; both are skipped while
                // the progress bar is absent.
                if (filter.progressBar != null) {
                    filter.messageText.setText(((String) message.obj));
                    filter.progressBar.setProgress(message.what);
                }
            }
            break;

            case 3:{
                LiveListFragment fragment = (LiveListFragment) target;
                // Results are ignored unless the fragment still has its task callback; what is the
                // request type and obj a HashMap of results.
                if(fragment.taskCallback != null){
                    Object[] result = {message.what, message.obj, message.arg1};
                    ArrayList posterList = fragment.items;
                    fragment.loading = false;
                    int requestType = (Integer) result[0];
                    HashMap resultMap = (HashMap) result[1];
                    if (resultMap != null) {
                        // statuscode is unboxed directly, so the result map must hold an Integer
                        // under that key.
                        int statusCode = (Integer) resultMap.get("statuscode");
                        String errorMessage = (String) resultMap.get("message");
                        if (requestType == 10040) {
                            if (statusCode == NetConstants.SUCCESS) {
                                // An offset of 0 marks the first page, which replaces the list
                                // instead of appending to it.
                                if (fragment.offset == 0) {
                                    posterList.clear();
                                }
                                List posters = (List) resultMap.get("posters");
                                if (posters != null) {
                                    posterList.addAll(posters);
                                    // a short page means there is nothing more to load
                                    if (posters.size() < fragment.pageSize) {
                                        fragment.firstLoad = false;
                                    } else {
                                        fragment.firstLoad = true;
                                    }
                                    // With pageSize 20, a first page of 20 leaves offset 20 and
                                    // firstLoad true, and a next page of 7 gives offset 27 and
                                    // firstLoad false.
                                    int startIndex = fragment.offset;
                                    fragment.offset = posters.size() + startIndex;
                                } else {
                                    fragment.firstLoad = false;
                                }
                            } else {
                                Utils.showToast(errorMessage);
                            }
                        }
                    }
                    // Header reset, footer state and adapter refresh run for every result,
                    // including failures, a null map and other request types.
                    fragment.refreshView.resetHeader();
                    if (fragment.firstLoad) {
                        fragment.footerHelper.setState(0);
                    } else {
                        fragment.footerHelper.setState(2);
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            }
            break;
            case 4:{
                FansRankFragment fragment = (FansRankFragment)target;
                if(fragment.callback != null) {
                    int what = message.what;
                }
            }
            break;
            case 5:{
                FansRankPagerFragment fragment = (FansRankPagerFragment)target;
                if(fragment.listener != null) {
                    int what = message.what;
                }
            }
            break;
            // Any other kind treats target as an TelraFenReplayActivity. what 0 requests the
            // replay and what 1 resets progress to 0.
            default: {
                TelraFenReplayActivity activity = (TelraFenReplayActivity) this.target;
                int what = message.what;
                switch (what) {
                    case 0: {
                        int intVal = TelraFenReplayActivity.initialState;
                        activity.requestReplay();
                    }
                    break;
                    case 1:
                        activity.updateProgress(0);
                        break;
                }
                break;
            }
        }
    }
}
