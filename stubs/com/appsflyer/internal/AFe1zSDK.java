// Stand-in for the AppsFlyer SDK (analytics; not served here): an obfuscated internal remote config update
// result. No config is fetched here.
package com.appsflyer.internal;

public class AFe1zSDK {
}
