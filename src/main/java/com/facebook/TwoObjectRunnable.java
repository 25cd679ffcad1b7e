package com.facebook;

import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elbetix.download.bean.PreLoadResourceInfo;
import com.media.laifeng.ui.CameraLivingView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import app.callback6.ProgressListener;
import app.dalranex.GameWebView;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import preload.PreloadManager;
import preload.PreloadTask;
import transfer.DownloadRegistry;

/**
 * The app's runnables, merged by R8 into one class in this package (not Facebook SDK code).
 * {@code kind} is the kind, {@code target} and {@code payload} the two objects captured at construction.
 */
public final class TwoObjectRunnable implements Runnable {

    public final Object target;
    public final Object payload;
    public final int kind;

    public TwoObjectRunnable(Object first, Object second, int kind) {
        this.target = first;
        this.payload = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 15: {
                // Game bridge "show web view": the page named in the message opens in the room's
                // web popup.
                JSONObject message = (JSONObject) this.target;
                GameWebView webView = (GameWebView) this.payload;
                JSONObject data = message.optJSONObject("data");
                String url = data == null ? null : data.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    webView.getActivity().openWebPopup(url);
                }
                return;
            }
            case 17:
            case 18: {
                // A finger held 1 s on a link of a public message (the lift cancels it sooner):
                // the link's own click runs.
                View view = (View) this.target;
                ClickableSpan[] links = (ClickableSpan[]) this.payload;
                if (links != null && links.length > 0) {
                    links[0].onClick(view);
                }
                return;
            }
            case 19:
                preload((PreloadManager) this.target, (List) this.payload);
                return;
            case 21: {
                // The stream was being changed and the new push url arrived: the change is done
                // and the push counts as started.
                CameraLivingView view = (CameraLivingView) this.target;
                view.setChangeStream(false);
                view.onPushStateChanged(0);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Downloads the queued resources one by one, in queue order, into the cache's preload folder.
     * It stops when the manager is interrupted (a failed item is then back at the head of the
     * queue), when the network no longer allows preloading or the daily limit is reached.
     */
    private static void preload(PreloadManager manager, List queue) {
        manager.pending = queue;
        manager.interrupted = false;
        File dir = new File(com.elbetix.ui.activity.ShowSelfApp.getInstance().getCacheDir(), "preload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OkHttpClient client = new OkHttpClient();
        while (!manager.interrupted && !Thread.currentThread().isInterrupted()) {
            PreLoadResourceInfo info;
            synchronized (queue) {
                if (queue.isEmpty()) {
                    return;
                }
                info = (PreLoadResourceInfo) queue.remove(0);
            }
            if (!PreloadManager.isNetworkAllowed() || PreloadManager.isDailyLimitReached()) {
                synchronized (queue) {
                    queue.add(0, info);
                }
                return;
            }
            download(client, info, dir, new PreloadTask(manager, info, 1));
        }
    }

    private static void download(OkHttpClient client, PreLoadResourceInfo info, File dir, ProgressListener listener) {
        String url = String.valueOf(info.getUrl());
        String name = lastSegment(url);
        File target = new File(dir, name);
        File temp = new File(dir, name + ".tmp");
        Call call = client.newCall(new Request.Builder().url(url).build());
        DownloadRegistry.activeCalls.add(call);
        DownloadRegistry.tempFiles.add(temp);
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new java.io.IOException("HTTP " + response.code() + " for " + url);
            }
            try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    listener.onProgress(read);
                }
            }
            if (target.exists()) {
                target.delete();
            }
            temp.renameTo(target);
        } catch (Exception e) {
            temp.delete();
            listener.onFailure(e);
        } finally {
            DownloadRegistry.activeCalls.remove(call);
            DownloadRegistry.tempFiles.remove(temp);
        }
    }

    private static String lastSegment(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }
}
