/*
 * Dialog button handler whose action is chosen by mode. The target object is cast to a different
 * type in each mode, so the caller must pair target and mode correctly or a ClassCastException
 * follows. Modes 0 and 1 broadcast the "com.elbetix.recamera" action and close an upload or
 * preview screen. Mode 2 opens the system app-details settings page for the host activity's
 * package. Any other mode queues a room request that carries the handler's friend uid.
 */
package app.runner;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.net.MapHolder;
import app.pk3.BoxActionHandler;
import app.view.ActionCallback;
import com.elbetix.ui.takepicture.PictrueUploadActivity;
import com.elbetix.ui.takepicture.PictureAcitivityPreview;
import com.showself.ui.show.TelraFenActivity;

import java.util.HashMap;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (mode) {
            case 0:
                PictrueUploadActivity activity = (PictrueUploadActivity) this.target;
                activity.sendBroadcast(new Intent("com.elbetix.recamera"));
                activity.finish();
                return;
            case 1:
                PictureAcitivityPreview activity2 = (PictureAcitivityPreview) this.target;
                activity2.sendBroadcast(new Intent("com.elbetix.recamera"));
                activity2.finish();
                return;
            case 2:
                ActionCallback host2 = (ActionCallback) this.target;
                Intent intentSettings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // In mode 2 the target is an ActionCallback, and the activity is taken from its
                // own target field.
                Activity hostActivity = (Activity) host2.target;
                Uri uriFromParts = Uri.fromParts("package", hostActivity.getPackageName(), null);
                intentSettings.setData(uriFromParts);
                // The settings screen's result returns to the host activity under request code
                // 10000.
                hostActivity.startActivityForResult(intentSettings, 10000);
                return;
            default:
                HashMap<String, Object> params = new HashMap<>();
                BoxActionHandler handler = (BoxActionHandler) this.target;
                TelraFenActivity showActivity = handler.activity;

                params.put("roomid", showActivity.roomId);
                params.put("fuid", handler.friendUid);
                params.put("action", 35);

                // The params map and the 20004 type go into a MapHolder, which is queued on the
                // show activity with the handler's context and task scheduler.
                showActivity.addTask(new MapHolder(params, 20004), handler.context, handler.taskScheduler);
                return;
        }
    }
}
