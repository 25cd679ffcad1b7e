/*
 * Runs a slow job on its own thread, chosen by mode: 0 wipes photo, animation and image caches
 * plus game-resource state, 1 deletes the media folder's files, and any other mode counts down a
 * recharge activity's timer, then queues an order request. What target and argument hold depends
 * on mode, so callers must pair them with it. Modes 0 and 1 end by dismissing the progress dialog
 * and posting a SwitchRunnable to the settings activity's UI thread.
 */
package app.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.elbetix.ui.activity.RechargeActivity;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AnimResource;
import com.elbetix.utils.ImageFileUtils;
import com.showself.utils.Utils;

import app.click.ClickHandler;
import transfer.DownloadRegistry;
import app.hall.SwitchRunnable;
import okhttp3.Call;
import app.net.MapHolder;
import preload.GameResources;
import preload.ResourceCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class BackgroundTask extends Thread {
   /**
    * SettingsFragment's ClickHandler in modes 0 and 1; a RechargeActivity in any other mode.
    */
   public final Object target;
   /**
    * The ProgressDialog in modes 0 and 1; the order id string otherwise.
    */
   public final Object argument;
   public final int mode;

   public BackgroundTask(Object target, Object argument, int mode) {
      this.mode = mode;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0:
         ImageFileUtils.clearDcimPhotos();
         ImageFileUtils.clearMyPhotos();
         ImageFileUtils.deleteFiles(new File(AnimResource.animResDir), false);
         ImageFileUtils.deleteFiles(new File(ImageFileUtils.cacheRoot), false);
         ResourceCache ac = GameResources.cache;
         // Clearing the prefs and versions, cancelling active calls and deleting temp files all
         // happen while holding the cache's monitor, so code synchronizing on the same cache waits
         // until every step is done.
         synchronized(ac) {
            SharedPreferences prefs = ShowSelfApp.getInstance().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
            ac.versions.clear();
            Iterator iterator = DownloadRegistry.activeCalls.iterator();

            while(iterator.hasNext()) {
               Call t = (Call) iterator.next();
               if(t != null) {
                  t.cancel();
               }
            }

            ArrayList files = DownloadRegistry.tempFiles;
            int count = files.size();
            for(int index = 0; index < count; ++index) {
               Object entry = files.get(index);
               File file = (File) entry;
               if(file != null && file.exists()) {
                  file.delete();
               }
            }
         }
         ((ProgressDialog)this.argument).dismiss();
         ((SettingsFragment)((ClickHandler)this.target).target).activity.runOnUiThread(new SwitchRunnable(this, 25));
         break;
      case 1:
         File path = new File((new StringBuilder()).append(Utils.storagePath).append("/media/").toString());
         // listFiles returns null for a missing or unreadable folder, which skips deletion; only
         // direct children are deleted.
         File[] filelist = path.listFiles();
         if(filelist != null) {
            File[] entries = filelist;
            int count = filelist.length;

            for(int index = 0; index < count; ++index) {
               File file = entries[index];
               if(!file.delete()) {
                  file.getAbsolutePath();
               }
            }
         }
         ((ProgressDialog)this.argument).dismiss();
         ((SettingsFragment)((ClickHandler)this.target).target).activity.runOnUiThread(new SwitchRunnable(this, 26));
         break;
      default:
         RechargeActivity recharge = (RechargeActivity)this.target;
         // Ticks once per second until actionTime is negative: starting from 3 it runs at 3, 2, 1
         // and 0, about four seconds, and ends at -1.
         while(recharge.actionTime >= 0) {
            try {
               Thread.sleep(1000L);
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
            }
            --recharge.actionTime;
         }
         HashMap map = new HashMap();
         map.put("orderid", (String)this.argument);
         recharge.addTask(new MapHolder(map, 10077), recharge);
         break;
      }

   }
}
