/*
 * Sends a note and a photo path as one network request per intent and blocks the IntentService
 * worker thread until that request's callback arrives. onHandleIntent registers the service in
 * RequestQueues, hands the request to a BridgeTask on a new thread and waits on the service's
 * monitor. onResult, called with the request id and result map, unregisters the service, reacts to
 * the status for request id 1005 and wakes the waiting thread.
 */
package com.elbetix.service;

import app.runner.ActionRunnable;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.showself.utils.Utils;

import app.net.ResultCallback;
import app.net.MapHolder;
import app.net.RequestQueues;

import app.state.BridgeTask;

import java.util.HashMap;

public class UploadService extends IntentService implements ResultCallback {
    /**
     * Created in the constructor, so posted work runs on the looper of the thread that built the
     * service.
     */
    public final Handler handler = new Handler();
    public String note;
    public String photoPath;
    /**
     * Guarded by the service's monitor: cleared before each request starts and set by onResult to
     * release the waiting worker thread.
     */
    private boolean resultDone;

    public UploadService() {
        super("upload_service");
    }

    @Override
    public final void onResult(Object... args) {
        RequestQueues.requestKeys.remove(this);
        int requestId = ((Integer) args[0]).intValue();
        HashMap map = (HashMap) args[1];
        if (map != null) {
            int statusCode = ((Integer) map.get("statuscode")).intValue();
            String message = (String) map.get("message");
            if (requestId == 1005) {
                if (statusCode == 0) {
                    handler.postDelayed(new ActionRunnable(this, 28), 2000);
                } else {
                    Utils.showToast(message);
                }
            }
        }
        synchronized (this) {
            resultDone = true;
            notifyAll();
        }
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        int i;
        String action = intent.getAction();
        note = intent.getExtras().getString("note");
        // Read from the extra named "phontPath" and sent under the key "imagePath".
        photoPath = intent.getExtras().getString("phontPath");
        // The audio action maps to request id 1005, the only id onResult acts on; any other action
        // sends 0.
        if (action.equals("com.showself.upload.AUDIO")) {
            i = 1005;
        } else {
            i = 0;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("note", note);
        hashMap.put("imagePath", photoPath);
        MapHolder request = new MapHolder(hashMap, i);
        // Removing first keeps a single entry for this service in requestKeys.
        if (RequestQueues.requestKeys.contains(this)) {
            RequestQueues.requestKeys.remove(this);
        }
        RequestQueues.requestKeys.add(this);
        hashMap.put("activityName", getClass().getSimpleName());
        RequestQueues.activeRequests.add(request);
        BridgeTask bridgeTask = new BridgeTask(request, this, RequestQueues.requestPool);
        synchronized (this) {
            // Cleared before the thread starts, so an earlier result cannot end this wait, and a
            // result arriving before wait() is still seen by the loop.
            resultDone = false;
        }
        new Thread(bridgeTask).start();
        // block until onResult signals completion
        synchronized (this) {
            try {
                // The flag is re-checked after each wakeup, so spurious or unrelated notifications
                // do not end the wait.
                while (!resultDone) {
                    wait();
                }
            } catch (InterruptedException e) {
                e.getMessage();
                // Restores the interrupt status; the method then returns without waiting for the
                // result.
                Thread.currentThread().interrupt();
            }
        }
    }
}
