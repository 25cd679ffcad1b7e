// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the error report handler, whose report
// comparator is merged into app/util/KindComparator.
package com.facebook.internal.instrument.errorreport;

public final class ErrorReportHandler {
    private ErrorReportHandler() {
    }

    /** Orders reports by time. */
    public static int c(ErrorReportData o1, ErrorReportData o2) {
        return o1.compareTo(o2);
    }
}
