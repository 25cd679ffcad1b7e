/*
 * Builds the single ResourceCache once, when the class is first loaded. It seeds versions from
 * every entry in the Cocos2dxPrefsFile preferences and beans from the gameResources list, then
 * registers the cache on the default EventBus before publishing it.
 */
package preload;

import android.content.Context;
import com.elbetix.download.bean.GameResourceBean;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.ImageFileUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public abstract class GameResources {
    public static final ResourceCache cache;

    static {
        ResourceCache resourceCache = new ResourceCache();
        resourceCache.beans = new HashMap<>();
        resourceCache.preloaded = new HashMap<>();
        resourceCache.versions = new HashMap<>();
        resourceCache.versions.putAll(ShowSelfApp.getInstance().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getAll());
        for (GameResourceBean bean : ResourceManager.getResDataListNew(GameResourceBean.class, "gameResources")) {
            // Keys are the code as a string, the form that isUpToDate and isPreloaded look up.
            resourceCache.beans.put("" + bean.code, bean);
        }
        ImageFileUtils.ensureDirs();
        EventBus.getDefault().register(resourceCache);
        cache = resourceCache;
    }
}
