// Stand-in for the AppsFlyer SDK (analytics; not served here): an obfuscated internal listener told when its
// remote config update finished, implemented by app/dialog/DelegatingCallback.
package com.appsflyer.internal;

public interface AFd1cSDK {
    void onRemoteConfigUpdateFinished(AFe1zSDK update);
}
