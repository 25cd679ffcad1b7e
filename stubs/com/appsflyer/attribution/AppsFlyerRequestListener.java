// Stand-in for the AppsFlyer SDK (analytics; not served here): the outcome of a start or event.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
