/*
 * Connects one resource download's progress and failure callbacks to the daily byte counter, the
 * version cache in GameResources and the manager's pending queue.
 */
package preload;

import app.callback6.ProgressListener;
import com.elbetix.download.bean.PreLoadResourceInfo;
import com.elbetix.utils.AppUtils;

import java.util.List;

/**
 * Download callbacks for one resource. Kind 0 only counts bytes; any other kind also records the
 * resource version, and forgets it again when the download fails.
 */
public final class PreloadTask implements ProgressListener
{
    public final PreLoadResourceInfo info;
    public final PreloadManager manager;
    public final int kind;

    public PreloadTask(PreloadManager manager, PreLoadResourceInfo info, int kind)
    {
        this.kind = kind;
        this.manager = manager;
        this.info = info;
    }

    private void requeueIfInterrupted(Exception e) {
        // The test matches on the exception's text, so a null exception or any other kind of
        // failure leaves the queue unchanged.
        if (e == null || !e.toString().contains("InterruptedIOException") && !e.toString().contains("InterruptedException") && !e.toString().contains("SocketException"))
        {
            return;
        }
        this.manager.interrupted = true;
        List pending = this.manager.pending;
        synchronized (pending)
        {
            // Index 0 puts the resource ahead of every other pending entry.
            this.manager.pending.add(0, this.info);
        }
    }

    @Override
    public final void onProgress(long bytesReceived)
    {
        switch (this.kind)
        {
            case 0:
                AppUtils.addDailyDownload(bytesReceived);
                break;
            default:
                AppUtils.addDailyDownload(bytesReceived);
                // This runs on every progress callback, so the same version is written again each
                // time bytes arrive.
                GameResources.cache.saveVersion(this.info.getVersion(), this.info.getCode(), this.info.getUrl());
        }
    }

    @Override
    public final void onFailure(Exception ex)
    {
        switch (this.kind)
        {
            case 0:
                requeueIfInterrupted(ex);
                return;
            default:
                // onProgress recorded the version as bytes arrived; a failed download does not hold it.
                GameResources.cache.forgetVersion(this.info.getUrl());
                // Same text test as requeueIfInterrupted, applied after the version has been
                // forgotten.
                if (ex != null && (ex.toString().contains("InterruptedIOException") || ex.toString().contains("InterruptedException") || ex.toString().contains("SocketException"))) {
                    this.manager.interrupted = true;
                    List pending = this.manager.pending;
                    synchronized (pending)
                    {
                        this.manager.pending.add(0, this.info);
                    }
                }
        }
    }
}
