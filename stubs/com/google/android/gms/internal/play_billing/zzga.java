// Stand-in for an internal of Google Play Billing (package com.google.android.gms.internal.play_billing; the billing logger's
// failure event), so that the billing logger R8 merged into MessageStore kind 9 compiles.
package com.google.android.gms.internal.play_billing;

public final class zzga {
    public final int reason;
    public final int operation;
    public final int responseCode;
    public final String debugMessage;

    public zzga(int reason, int operation, int responseCode, String debugMessage) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "failure{reason=" + reason + ", operation=" + operation + ", responseCode=" + responseCode
                + ", debugMessage=" + debugMessage + "}";
    }
}
