/*
 * Gates and tracks background preloading of resource downloads. isNetworkAllowed checks
 * connectivity and isDailyLimitReached checks today's byte total. The shared instance holds the
 * pending queue: PreloadTask pushes interrupted downloads back onto it and removeByUrl takes
 * entries off it, with both sides locking the list object itself. cancelAll stops the running
 * task, cancels each listed HTTP call and deletes each listed temporary file in DownloadRegistry.
 */
package preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.util4.Code;
import com.elbetix.download.bean.PreLoadResourceInfo;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.ShowSelfApp;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import transfer.DownloadRegistry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class PreloadManager
{
    public static final PreloadManager instance;
    public ExecutorService executor;
    public List pending;
    public Future task;
    /**
     * Set by PreloadTask when a download fails with an interruption or a socket error.
     */
    public boolean interrupted;

    public static boolean isNetworkAllowed()
    {
        ConnectivityManager cm = (ConnectivityManager) ShowSelfApp.appContext.getSystemService("connectivity");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // 1 = Wi-Fi, 0 = mobile, -1 = none or other
        int connectivityType = -1;
        if (activeNetwork != null && activeNetwork.isConnected())
        {
            if (activeNetwork.getType() == 1)
            {
                connectivityType = 1;
            } else if (activeNetwork.getType() == 0)
            {
                connectivityType = 0;
            }
        }
        // Wi-Fi is always allowed. Mobile data is allowed only when the preload-over-mobile
        // setting is on, and no connection or any other network type refuses.
        return connectivityType != -1 && (connectivityType == 1 || connectivityType == 0 && ResourceManager.getPreLoad4GEnable());
    }

    public static boolean isDailyLimitReached()
    {
        // The per-day setting is in megabytes and is converted to bytes here: a setting of 50
        // gives 50 × 1048576 = 52428800.
        long dailyLimit = ((long) ResourceManager.getPreLoadMaxPerDay()) * 1048576L;
        Context context = ShowSelfApp.getInstance();
        SharedPreferences prefs = context.getSharedPreferences("daily_downloads", Context.MODE_PRIVATE);
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Counts are stored under today's local date in yyyy-MM-dd form, so each new day starts
        // from 0.
        String key = formatter.format(today);
        long dailyTraffic = prefs.getLong(key, 0L);
        long dailyValue = dailyTraffic;
        // The test is strictly greater: with a 50 MB limit, exactly 52428800 bytes is still
        // allowed and one more byte is not.
        boolean limitReached = dailyValue > dailyLimit;
        if (limitReached)
        {
            EventBus.getDefault().post(new Code(2));
        }
        return limitReached;
    }

    public final void removeByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            List list = this.pending;
            if (list == null) {
                return;
            }

            // Locks the same list object that PreloadTask locks before re-adding, so removal and
            // re-queueing do not interleave.
            synchronized (list) {
                for (int index = 0; index < this.pending.size(); ++index) {
                    if (url.equals(((PreLoadResourceInfo) this.pending.get(index)).getUrl())) {
                        // Only the first matching entry is removed. Returning right away also
                        // avoids reading past the index that the removal shifted.
                        this.pending.remove(index);
                        return;
                    }
                }
            }
        }
    }

    public final void cancelAll()
    {
        if (this.task != null)
        {
            // Passing true interrupts the task's thread if the task has already started.
            this.task.cancel(true);
        }
        ArrayList calls = DownloadRegistry.activeCalls;
        // Sizes are read once, so entries added during the loop are not visited. The lists
        // themselves are left unchanged.
        int callCount = calls.size();
        for (int index = 0; index < callCount; index++)
        {
            Call httpCall = (Call) calls.get(index);
            if (httpCall != null) {
                httpCall.cancel();
            }
        }
        ArrayList files = DownloadRegistry.tempFiles;
        int fileCount = files.size();
        for (int index = 0; index < fileCount; index++)
        {
            File file = (File) files.get(index);
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    static
    {
        instance = new PreloadManager();
    }
}
