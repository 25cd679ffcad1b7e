/*
 * Background service that sets up and tears down room preloading. On creation it posts a
 * "users/setting" request, registers with EventBus, makes sure the shared PreloadManager has an
 * executor, and prepares image directories. Code events then drive it: code 1 cancels all
 * preloads, code 0 submits a batch built from the tasks list when the executor is idle and limits
 * allow, and an empty list stops the service. onDestroy undoes the setup: it unregisters the
 * receiver if flagged, cancels work, shuts down the executor and leaves EventBus.
 */
package com.elbetix.download.service;

import app.callback4.CallbackDispatcher;
import app.util4.Code;
import app.dialog.TaggedHolder;
import preload.PreloadManager;
import app.preload.ReceiverConfig;
import app.preload.RoomPreloadHolder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.ImageFileUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadService extends Service {
    public boolean receiverRegistered;
    public final ArrayList tasks = new ArrayList<>();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        BaseHttpRequest request = new BaseHttpRequest(
                BaseHttpRequest.getApiUrl(1, "users/setting"),
                new TaggedHolder(TaggedHolder.KIND_PARAMS),
                new ResponseParser(ResponseParser.HTTP_PARSER_JSON_OBJ_TYPE),
                this);
        // onCreate continues at once; the response is handled later by the dispatcher.
        request.requestPost(new CallbackDispatcher(this, 10));
        // Needed for onRoomPlayerEvent to receive Code events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        PreloadManager manager = PreloadManager.instance;
        ExecutorService executor = manager.executor;
        // Reuses an executor already held by the shared manager and creates a single-thread one
        // only when none exists, so batches run one at a time.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
            manager.executor = executor;
        }
        ImageFileUtils.ensureDirs();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guarded by the flag because unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        if (receiverRegistered) {
            Context appContext = ShowSelfApp.appContext;
            int receiverFlag = ReceiverConfig.flag;
            appContext.unregisterReceiver(RoomPreloadHolder.preLoadEnterRoom);
        }
        PreloadManager manager = PreloadManager.instance;
        manager.cancelAll();
        ExecutorService executor = manager.executor;
        if (executor != null) {
            // shutdownNow interrupts running work; clearing the field lets the next onCreate make
            // a fresh executor, since a shut-down one rejects tasks.
            executor.shutdownNow();
            manager.executor = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomPlayerEvent(Code event) {
        int code = event.code;
        PreloadManager manager = PreloadManager.instance;
        if (code != 0) {
            if (code == 1) {
                manager.cancelAll();
                return;
            }
            return;
        }
        // only start a new batch while the executor is idle
        ExecutorService executor = manager.executor;
        // getActiveCount exists only on ThreadPoolExecutor, so other executor types skip the idle
        // check.
        if (executor != null
                && (executor instanceof ThreadPoolExecutor)
                && ((ThreadPoolExecutor) executor).getActiveCount() > 0) {
            return;
        }
        ArrayList tasks = this.tasks;
        if (tasks.size() <= 0) {
            stopSelf();
            return;
        }
        // The Future is kept in manager.task, replacing any earlier one; if the executor is null
        // nothing is submitted.
        if (PreloadManager.isNetworkAllowed() && !PreloadManager.isDailyLimitReached()) {
            com.facebook.TwoObjectRunnable task = new com.facebook.TwoObjectRunnable(manager, tasks, 19);
            executor = manager.executor;
            if (executor != null) {
                manager.task = executor.submit(task);
            }
        }
    }
}
