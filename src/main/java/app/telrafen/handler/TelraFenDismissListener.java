/*
 * Runs cleanup when a dialog closes, chosen by a type fixed at construction. Types 0 and 3 tell
 * the live show fragment that its panel was dismissed, and types 1 and 2 reset the live fragment.
 * Type 1 also shows the master panel's overlay when its input panel is visible, and drops
 * gameListHolder. Any other type sends an ordered broadcast and then a normal broadcast, each with
 * a fixed action string.
 */
package app.telrafen.handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.elbetix.utils.CachePaths;
import com.showself.ui.show.TelraFenActivity;

public final class TelraFenDismissListener implements  DialogInterface.OnDismissListener{

    public final int type;
    public final TelraFenActivity activity;

    public TelraFenDismissListener(TelraFenActivity activity,int type){
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (type){
            case 0: {
                activity.liveShowFragment.onPanelDismiss();
            }
            break;
            case 1: {
                activity.resetLiveFragment();
                // The input panel can be null, so it is checked before its visibility is read.
                if(activity.masterPanel.inputPanel != null && activity.masterPanel.inputPanel.getVisibility() == View.VISIBLE) {
                    activity.masterPanel.overlayLayout.setVisibility(View.VISIBLE);
                }
                activity.gameListHolder =null;
            }
            break;
            case 2: {
                activity.resetLiveFragment();
            }
            break;
            case 3: {
                activity.liveShowFragment.onPanelDismiss();
            }
            break;
            default:{
                activity.sendOrderedBroadcast(new Intent("com.showself.action_openfire_msg_refresh"), null);
                String filePath = CachePaths.cacheRoot;
                Intent it2 = new Intent("com.showself.ui.notification_num_action");
                activity.sendBroadcast(it2);
            }
        }
    }
}
