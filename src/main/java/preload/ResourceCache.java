/*
 * Tracks which game resources are stored at their current version. beans maps a resource code
 * string to its bean. versions maps a key to the versioned name last saved under it and mirrors
 * the Cocos2dxPrefsFile preferences, while preloaded marks keys that are already loaded. Lookups
 * by code go through the bean's au field into versions or preloaded, under the cache's own lock.
 */
package preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.elbetix.download.bean.GameResourceBean;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.ImageFileUtils;

import events.ResourceEvent;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import app.chat.task.MultiTaskRunnable;

public final class ResourceCache
{

    public HashMap beans;
    public HashMap preloaded;
    public HashMap versions;
    public ThreadPoolExecutor executor;
    public Handler handler;

    public static void scheduleCleanup(ResourceCache cache)
    {
        synchronized (cache)
        {
            if (cache.preloaded.size() == 0 && cache.handler != null)
            {
                // When nothing is preloaded, a MultiTaskRunnable is posted to run after 180000 ms,
                // which is three minutes.
                cache.handler.postDelayed(new MultiTaskRunnable(cache, 6), 180000L);
            }
            return;
        }
    }

    public final boolean isUpToDate(String code) {
        GameResourceBean bean = (GameResourceBean)this.beans.get(code);
        // An unknown code, or a bean with an empty au key, counts as not up to date.
        if (bean == null || TextUtils.isEmpty(bean.au))
        {
            return false;
        }
        synchronized (this)
        {
            String name = "" + bean.code;
            // The expected value is built the same way saveVersion builds its value, from the
            // bean's gameVersion and its code as a string. Any other stored value, or none at all,
            // means the resource is stale.
            String target = ImageFileUtils.buildVersionedName(bean.gameVersion, name);
            if (!target.equals(this.versions.get(bean.au)))
            {
                return false;
            }
        }
        return true;
    }

    public final boolean isPreloaded(String code) {
        GameResourceBean bean = (GameResourceBean)this.beans.get(code);
        if (bean == null || TextUtils.isEmpty(bean.au))
        {
            return false;
        }
        synchronized (this)
        {
            if (!this.preloaded.containsKey(bean.au))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * PreloadTask passes the resource's version as the first argument and its code as name. The
     * pair becomes the value stored under url.
     */
    public final synchronized void saveVersion(int code, String name, String url)
    {
        try
        {
            String value = ImageFileUtils.buildVersionedName(code, name);
            SharedPreferences prefs = ShowSelfApp.getInstance().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(url, value);
            // apply writes the file asynchronously, while the in-memory map is updated right
            // after, so reads in this process see the new value at once.
            editor.apply();
            this.versions.put(url, value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** Takes the version saveVersion recorded for url out of the preferences file and the map. */
    public final synchronized void forgetVersion(String url)
    {
        ShowSelfApp.getInstance().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().remove(url).apply();
        this.versions.remove(url);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onReceiveEventBusMsg(ResourceEvent event) {
        // Always throws a NullPointerException
        throw null;
    }
}
