// Stand-in for an internal of Google Play Billing (package com.google.android.gms.internal.play_billing; its immutable list),
// so that the billing timeout code R8 merged into DispatchTask kind 7 compiles.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzai {
    private zzai() {
    }

    /** The empty list. */
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
