// Stand-in for the Facebook SDK (analytics and sign-in; not served here): an instrument report (crash or ANR),
// ordered by its time, as the report comparators merged into app/util/KindComparator use it.
package com.facebook.internal.instrument;

public class InstrumentData implements Comparable<InstrumentData> {
    public final long timestamp;

    public InstrumentData(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(InstrumentData other) {
        return Long.compare(this.timestamp, other.timestamp);
    }
}
