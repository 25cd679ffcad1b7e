// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the ANR report handler, whose report
// comparator and upload callback are merged into app/util/KindComparator and ListCallback. Nothing is
// uploaded here.
package com.facebook.internal.instrument.anrreport;

import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;

import java.util.List;

public final class ANRHandler {
    private ANRHandler() {
    }

    /** Orders reports by time. */
    public static int a(InstrumentData o1, InstrumentData o2) {
        return o1.compareTo(o2);
    }

    /** Called when an upload of the reports finished; nothing is uploaded here, so nothing is cleared. */
    public static void b(List reports, GraphResponse response) {
    }
}
