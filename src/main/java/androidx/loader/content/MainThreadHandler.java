package androidx.loader.content;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.BaseActivity;
import app.net.RequestQueues;
import app.net.ResultCallback;
import net.calrerel.BaseTask;
import net.calrerel.SpeedTester;
import net.calrerel.TaskRequest;

/**
 * The app's main-thread handlers, merged by R8 into one class in this package (not Loader code).
 * Kind 3 is the shared request pool: BridgeTask posts each request result here (what = request
 * code, obj = result map carrying "activityName") and it goes to the waiting screens of that
 * name through refresh(code, result, arg1), and to the ResultCallbacks of that name in
 * RequestQueues.requestKeys (UploadService) through onResult(code, result, arg1). Kind 6 is the
 * BaseTask handler: what 1 marks the task finished, what 2 carries progress lines of the task.
 */
public final class MainThreadHandler extends Handler {

    public final int kind;

    public MainThreadHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 3: {
                Object result = message.obj;
                String name = result instanceof HashMap ? (String) ((HashMap) result).get("activityName") : null;
                if (name == null) {
                    return;
                }
                ArrayList screens = new ArrayList(RequestQueues.pendingRequests);
                for (Object screen : screens) {
                    BaseActivity activity = (BaseActivity) screen;
                    if (!activity.isFinishing() && name.equals(activity.getClass().getSimpleName())) {
                        activity.refresh(message.what, result, message.arg1);
                    }
                }
                // services waiting on a request (UploadService) registered in requestKeys
                for (Object key : new ArrayList(RequestQueues.requestKeys)) {
                    if (key instanceof ResultCallback && name.equals(key.getClass().getSimpleName())) {
                        ((ResultCallback) key).onResult(message.what, result, message.arg1);
                    }
                }
                return;
            }
            case 6: {
                TaskRequest request = (TaskRequest) message.obj;
                if (message.what == 1) {
                    // finished (the third task state)
                    request.task.status = 3;
                } else if (message.what == 2) {
                    for (Object line : request.args) {
                        android.util.Log.i(request.task.getClass().getSimpleName(), String.valueOf(line));
                        // a speed test's lines go to its screen's log
                        if (request.task instanceof SpeedTester && ((SpeedTester) request.task).callback != null) {
                            ((SpeedTester) request.task).callback.OnNetDiagnoUpdated(String.valueOf(line));
                        }
                    }
                }
                return;
            }
            default:
                super.handleMessage(message);
        }
    }
}
