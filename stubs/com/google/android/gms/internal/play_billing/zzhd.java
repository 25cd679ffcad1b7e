// Stand-in for an internal of Google Play Billing (package com.google.android.gms.internal.play_billing; the builder of the
// billing logger's wrapped event), so that the billing logger R8 merged into MessageStore kind 9 compiles.
package com.google.android.gms.internal.play_billing;

public final class zzhd {
    private zzgu client;
    private zzga failure;
    private zzge success;

    zzhd() {
    }

    /** Sets the client info. */
    public zzhd zzn(zzgu client) {
        this.client = client;
        return this;
    }

    /** Sets a failure event. */
    public zzhd zzl(zzga failure) {
        this.failure = failure;
        return this;
    }

    /** Sets a success event. */
    public zzhd zzm(zzge success) {
        this.success = success;
        return this;
    }

    /** Builds the wrapped event. */
    public zzhe zzf() {
        return new zzhe(client, failure, success);
    }
}
