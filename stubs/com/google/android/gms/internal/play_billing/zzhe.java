// Stand-in for an internal of Google Play Billing (package com.google.android.gms.internal.play_billing; the billing logger's
// wrapped event sent through the transport), so that the billing logger R8 merged into MessageStore kind 9
// and its transformer in AppSession compile.
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

public final class zzhe {
    public final zzgu client;
    public final zzga failure;
    public final zzge success;

    zzhe(zzgu client, zzga failure, zzge success) {
        this.client = client;
        this.failure = failure;
        this.success = success;
    }

    /** A new builder. */
    public static zzhd zzy() {
        return new zzhd();
    }

    /** The event's bytes, as the transport sends them. */
    public byte[] zzc() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "{client=" + client + ", failure=" + failure + ", success=" + success + "}";
    }
}
