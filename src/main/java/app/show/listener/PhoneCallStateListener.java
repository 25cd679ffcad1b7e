/*
 * Handles call-state changes while an AudioPlayer owner is active. State 1 (ringing) and state 0
 * (idle) each log a message when owner.host is set, and any other state, such as 2 (off-hook),
 * does nothing.
 */
package app.show.listener;

import android.telephony.TelephonyCallback;

import com.showself.utils.Utils;

public final class PhoneCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    public final AudioPlayer owner;

    public PhoneCallStateListener(AudioPlayer audioPushController) {
        this.owner = audioPushController;
    }

    @Override
    public final void onCallStateChanged(int state) {
        if (state != 0) {
            if (state == 1 && this.owner.host != null) {
                Utils.log("开播界面，有人打来电话");
                this.owner.host.panel.panelView.getClass();
                return;
            }
            return;
        }
        if (this.owner.host != null) {
            Utils.log("开播界面，结束电话");
            this.owner.host.panel.panelView.getClass();
        }
    }
}
