/*
 * Acts on the service-centre chat screen held as the ViewClickListener's listener: mode 0 hides
 * the bottom input panel, and every other mode scrolls the message list to its last row.
 */
package app.chat.task;

import android.view.View;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;

public final class ServiceCenterScrollRunnable implements Runnable {
    public final int mode;
    public final ViewClickListener holder;

    public ServiceCenterScrollRunnable(ViewClickListener dbSettings, int mode) {
        this.mode = mode;
        this.holder = dbSettings;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((ChatServiceCenterActivity) this.holder.listener).bottomPanel.setVisibility(View.GONE);
                break;
            case 1:
                ChatServiceCenterActivity chatServiceCenterActivity = (ChatServiceCenterActivity) this.holder.listener;
                // Selecting position getCount() brings the newest message into view.
                chatServiceCenterActivity.listView.setSelection(chatServiceCenterActivity.adapter.getCount());
                break;
            default:
                ChatServiceCenterActivity chatServiceCenterActivity2 = (ChatServiceCenterActivity) this.holder.listener;
                chatServiceCenterActivity2.listView.setSelection(chatServiceCenterActivity2.adapter.getCount());
                break;
        }
    }
}
