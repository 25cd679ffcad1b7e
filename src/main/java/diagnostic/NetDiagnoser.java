package diagnostic;

import android.content.Context;

import com.netease.LDNetDiagnoService.DeviceUtils;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;

import java.util.ArrayList;

import app.config.AppConfig;

/**
 * Runs the network diagnosis (ping and trace route) over the given hosts and reports its log to
 * the listener; stop ends a diagnosis that is still running.
 */
public final class NetDiagnoser {

    public final Context context;
    public final ArrayList<String> hosts;
    public final LDNetDiagnoListener listener;
    public LDNetDiagnoService service;

    public NetDiagnoser(Context context, ArrayList<String> hosts, LDNetDiagnoListener listener) {
        this.context = context;
        this.hosts = hosts;
        this.listener = listener;
    }

    public void start() {
        Context app = context.getApplicationContext();
        service = new LDNetDiagnoService(app, "Network Diagnosis", DeviceUtils.getAppName(context),
                DeviceUtils.getVersion(context), "" + AppConfig.counterR, "", hosts,
                "", "", "", "", listener);
        service.setIfUseJNICTrace(true);
        service.execute();
    }

    public void stop() {
        if (service != null) {
            service.stopNetDialogsis();
        }
    }
}
