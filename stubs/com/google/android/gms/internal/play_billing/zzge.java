// Stand-in for an internal of Google Play Billing (package com.google.android.gms.internal.play_billing; the billing logger's
// success event), so that the billing logger R8 merged into MessageStore kind 9 compiles.
package com.google.android.gms.internal.play_billing;

public final class zzge {
    public final int operation;

    public zzge(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "success{operation=" + operation + "}";
    }
}
