/*
 * Shows a toast when a call rings or ends, but only while the AudioPlayer host has a non-null
 * playback. Other call states do nothing.
 */
package app.show.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.showself.utils.Utils;

public final class CallStateListener extends PhoneStateListener {
	public final AudioPlayer host;
	
	public CallStateListener(AudioPlayer host) {
		super();
		this.host = host;
	}
	
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		AudioPlayer host = this.host;
		// There is no case for the off-hook state, so answering a call shows no toast.
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				if (host.playback != null) {
					Utils.showToast("开播界面，结束电话");
				}
				break;
			
			case TelephonyManager.CALL_STATE_RINGING: {
				if (host.playback != null) {
					Utils.showToast("开播界面，有人打来电话");
				}
				break;
			}
		}
	}
}
