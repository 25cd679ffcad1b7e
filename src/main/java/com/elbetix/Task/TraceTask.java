/*
 * Runs a network diagnosis over a list of URLs with LDNetDiagnoService and feeds its callbacks to
 * the screen. Log updates are appended to a result view, progress reaches a label and a progress
 * bar through a main-thread Handler, and completion enables two buttons. The service is built only
 * inside the runnable from getExecRunnable, so onDestory can stop it only after that runnable has
 * run. The finished log is captured once and reused by the copy-to-clipboard button and by the
 * upload button, which hands it to a shared uploader's Handler; uploadNetworkResult can instead
 * post a log directly as multipart data.
 */
package com.elbetix.Task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.net.NetConstants;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.netease.LDNetDiagnoService.DeviceUtils;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.showself.utils.Utils;

import holders.UploaderHolder;
import app.dialog.TaggedHolder;
import uploader.NetworkLogUploader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TraceTask extends BaseTask implements LDNetDiagnoListener {
    Activity context;
    /**
     * Null until the exec runnable builds the service; onDestory checks for that.
     */
    LDNetDiagnoService _netDiagnoService;
    ArrayList<String> urls;
    TextView resultTextView;
    TextView tv_cope_newwork_info;
    TextView tv_nav_right;
    private ProgressBar bar_progress;

    /**
     * The info button starts disabled here and is re-enabled only in OnNetDiagnoFinished, so it
     * cannot be clicked before a log exists.
     */
    public TraceTask(Activity context, ArrayList<String> urls, TextView editInfo, TextView tv_cope_newwork_info, TextView tv_nav_right, ProgressBar bar_progress) {
        super(urls, editInfo);
        this.context = context;
        this.urls = urls;
        this.resultTextView = editInfo;
        this.tv_cope_newwork_info = tv_cope_newwork_info;
        this.tv_cope_newwork_info.setEnabled(false);
        this.tv_nav_right = tv_nav_right;
        this.bar_progress = bar_progress;
    }

    /**
     * Posts the log as the multipart field "data" to the networktest/data path for the logged-in
     * user id, behind a progress dialog that the callback dismisses before it chooses a toast.
     */
    private void uploadNetworkResult(String log) {
        Utils.showProgressDialog(context);
        LoginResultInfo userInfo = AppUtils.getLoginInfo();
        TaggedHolder params = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        params.putStringParam("data", log);
        // The parser returns a JSONObject, which the callback casts to.
        ResponseParser parser = new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE);
        new BaseHttpRequest(com.elbetix.net.NetConstants.getApiBaseUrl() + "networktest/data/" + userInfo.getUserId(), params, parser, context).requestMultipartPost(new RequestCallback() {
            @Override
            public void onRequestFinish(BaseHttpRequest request, Object result) {
                Utils.dismissProgressDialog();
                JSONObject resultObj = (JSONObject) result;
                // A null result (the JSON parser returns null when the body has no status object
                // or fails to parse) and a missing statuscode (optInt maps it to -1) both fall
                // through to the failure toast.
                if (resultObj != null && resultObj.optInt("statuscode", -1) == NetConstants.SUCCESS) {
                    Utils.showToast(R.string.string_0647);
                    return;
                }
                Utils.showToast(R.string.string_0644);
            }
        });
    }

    @Override
    public void OnNetDiagnoFinished(final String log) {
        tv_cope_newwork_info.setText(Utils.getString(R.string.string_0646));
        tv_cope_newwork_info.setEnabled(true);
        tv_nav_right.setEnabled(true);
        tv_nav_right.setTextColor(Color.parseColor("#444444"));
        Utils.showToast(R.string.string_0115);
        tv_nav_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that Utils.isFastClick judges too quick are ignored, so a double tap does
                // not copy or upload twice.
                if (Utils.isFastClick())
                    return;

                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", log);
                clipboardManager.setPrimaryClip(clipData);
                Utils.showToast(R.string.string_010a);
            }
        });

        tv_cope_newwork_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastClick())
                    return;

                // With no network only a toast is shown, and the log is not handed off.
                if(!Utils.isNetworkAvailable(context)){
                    Utils.showToast(R.string.string_0263);
                    return;
                }
                LoginResultInfo userInfo = AppUtils.getLoginInfo();
                Utils.writeLog("user showid:" + userInfo.getShowid());
                NetworkLogUploader uploader = UploaderHolder.INSTANCE;
                // The uploader is one shared instance, so its context is overwritten with this
                // activity on each click before the message is sent.
                uploader.context = context;
                // hand the diagnosis log over to the uploader's handler
                try {
                    Message message = Message.obtain();
                    // The log travels as message.obj with what set to 1; if the uploader has no
                    // handler yet, the message is dropped without notice.
                    message.what = 1;
                    message.obj = log;
                    Handler uploadHandler = (Handler) uploader.handler;
                    if (uploadHandler != null) {
                        uploadHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }


    @Override
    public void OnNetDiagnoUpdated(String log) {
        // Posting through the view makes the append run on the UI thread, whichever thread the
        // service calls this from.
        resultTextView.post(new BaseTask.updateResultRunnable(log));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void OnNetDialogProgrss(int allNum, int currentNum) {
        // Percent is integer math: currentNum 3 of allNum 8 gives 300 / 8 = 37, and the label
        // reads the string plus " 3/8". When allNum is 0 the update is skipped, so it never
        // divides by zero.
        Message message = new Message();
        if (allNum != 0) {
            message.obj = ShowSelfApp.appContext.getString(R.string.string_02c3) + " " + currentNum + "/" + allNum;
            message.what = currentNum * 100 / allNum;
            handler.sendMessage(message);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs TraceTask, because
     * field initializers run then. Construction must therefore happen on a thread with a looper,
     * and on the UI thread for these view updates to be allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When no progress bar was given, the label text is not updated either.
            if (bar_progress != null) {
                tv_cope_newwork_info.setText((String) msg.obj);
                bar_progress.setProgress(msg.what);
            }
        }

    };


    @Override
    public Runnable getExecRunnable() {
        return execRunnable;
    }

    private Runnable execRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The diagnosis gets the application context, the app name and version, the login
                // user id as a string, the URL list and this task as its listener; the remaining
                // arguments are empty strings.
                _netDiagnoService = new LDNetDiagnoService(context.getApplicationContext(), "Network Diagnosis", DeviceUtils.getAppName(context),
                        DeviceUtils.getVersion(context), "" + AppUtils.getLoginInfo().getUserId(), "", urls,
                        "", "", "", "",
                        TraceTask.this);
                _netDiagnoService.setIfUseJNICTrace(true);
                _netDiagnoService.execute();
            } catch (Exception e) {
                // Any failure while building or running the service, such as reading the login
                // info, is appended to the result view instead of propagating.
                resultTextView.post(new BaseTask.updateResultRunnable(e.toString() + "\n"));
                return;
            }
        }
    };

    /**
     * Does nothing when the exec runnable has not yet created the service.
     */
    public void onDestory() {
        if (_netDiagnoService != null) {
            _netDiagnoService.stopNetDialogsis();
        }
    }

    /**
     * Keeps the text after the first "rom " up to the last blank line, because [\w\W]+ is greedy
     * and matches newlines. For "Ping from host\nA\n\nB\n\n" the match is "host\nA\n\nB", which is
     * posted with a trailing newline; with no match nothing is posted.
     */
    public void setResult(String result) {
        String regex = "(?<=rom )[\\w\\W]+(?=\\n\\n)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);
        if (matcher.find()) {
            resultTextView.post(new BaseTask.updateResultRunnable(matcher.group(0) + "\n"));
        }
    }
}
