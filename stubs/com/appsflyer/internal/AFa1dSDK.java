// Stand-in for the AppsFlyer SDK (analytics; not served here): an obfuscated internal whose remote config
// handler is merged into app/dialog/DelegatingCallback. It keeps the last update and sends nothing.
package com.appsflyer.internal;

public class AFa1dSDK {
    private AFe1zSDK lastUpdate;

    /** Takes a finished remote config update. */
    public static void b(AFa1dSDK target, AFe1zSDK update) {
        target.lastUpdate = update;
    }
}
