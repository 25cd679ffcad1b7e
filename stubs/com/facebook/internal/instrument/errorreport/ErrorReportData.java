// Stand-in for the Facebook SDK (analytics and sign-in; not served here): an error report, ordered by its time.
package com.facebook.internal.instrument.errorreport;

public class ErrorReportData implements Comparable<ErrorReportData> {
    public final long timestamp;

    public ErrorReportData(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(ErrorReportData other) {
        return Long.compare(this.timestamp, other.timestamp);
    }
}
