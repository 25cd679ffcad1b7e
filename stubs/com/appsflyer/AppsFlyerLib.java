// Stand-in for the AppsFlyer SDK (analytics; not served here): accepts the calls, sends nothing,
// and answers each request listener on the main looper with an error, as nothing was sent.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String customerUserId;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        answer(listener);
    }

    public void setCustomerUserId(String id) {
        this.customerUserId = id;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        answer(listener);
    }

    private void answer(AppsFlyerRequestListener listener) {
        if (listener != null) {
            main.post(() -> listener.onError(-1, "not sent"));
        }
    }
}
