/*
 * JavaScript bridge for ServiceCenterActivity's web page: only the @JavascriptInterface methods
 * are callable from the page. startQQ ignores its argument and opens the service center through
 * MultiTaskHandler, while startTel opens the dialer when the SIM is ready. The activity passed as
 * the first argument starts intents and supplies system services; the second one hosts the
 * fallback toast.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.elbetix.ui.activity.ServiceCenterActivity;
import com.elbetix.utils.MultiTaskHandler;
import com.showself.utils.Utils;

public final class ServiceCenterJsInterface {
    public final ServiceCenterActivity context;
    public final ServiceCenterActivity hostActivity;

    public ServiceCenterJsInterface(ServiceCenterActivity serviceCenterActivity, ServiceCenterActivity serviceCenterActivity2) {
        this.hostActivity = serviceCenterActivity2;
        this.context = serviceCenterActivity;
    }

    @JavascriptInterface
    public void startQQ(String qq) {
        // Repeated fast calls from the page are dropped.
        if (Utils.isFastClick()) {
            return;
        }
        MultiTaskHandler.getInstance().openServiceCenter(this.context);
    }

    @JavascriptInterface
    public void startTel(String tel) {
        // Null or blank numbers do nothing.
        if (tel == null || tel.trim().length() <= 0) {
            return;
        }
        Context context = this.context;
        boolean simReady;
        try {
            // SIM state 5 is TelephonyManager.SIM_STATE_READY; if the lookup throws, the SIM is
            // treated as not ready.
            simReady = 5 == ((TelephonyManager) context.getSystemService("phone")).getSimState();
        } catch (Exception e) {
            e.getMessage();
            Toast toast = Utils.toast;
            simReady = false;
        }
        if (simReady) {
            // ACTION_DIAL only fills in the number in the dialer and lets the user place the call,
            // so no call permission is involved.
            context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel.trim())));
            return;
        }
        Toast.makeText(this.hostActivity, "SIM卡不可用", Toast.LENGTH_SHORT).show();
    }
}
