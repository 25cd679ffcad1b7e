// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the crash report handler, whose report
// comparator and upload callback are merged into app/util/KindComparator and ListCallback (called on its
// companion). Nothing is uploaded here.
package com.facebook.internal.instrument.crashreport;

import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;

import java.util.List;

public final class CrashHandler {
    private CrashHandler() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Called when an upload of the reports finished; nothing is uploaded here, so nothing is cleared. */
        public static void a(List reports, GraphResponse response) {
        }

        /** Orders reports by time. */
        public static int b(InstrumentData o1, InstrumentData o2) {
            return o1.compareTo(o2);
        }
    }
}
