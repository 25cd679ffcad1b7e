// Stand-in for an internal of Google Play Billing (package com.google.android.gms.internal.play_billing; the billing logger's
// client-info record), so that the billing logger R8 merged into MessageStore kind 9 compiles.
package com.google.android.gms.internal.play_billing;

public final class zzgu {
    public final String packageName;
    public final String version;

    public zzgu(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    @Override
    public String toString() {
        return "client{packageName=" + packageName + ", version=" + version + "}";
    }
}
