/*
 * Comparator whose constructor argument picks one of four orderings: kinds 0 to 2 hand the pair to
 * comparison methods of the Facebook SDK's ANR, crash and error-report handlers, and any other
 * kind orders PropImageBean items by sort id. Both arguments must be of the class the chosen kind
 * casts to, or compare throws ClassCastException.
 */
package app.util;

import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;
import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;
import com.elbetix.show.bean.PropImageBean;

import java.util.Comparator;

public final class KindComparator implements Comparator {
    public final int kind;

    public KindComparator(int i) {
        kind = i;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return ANRHandler.a((InstrumentData) o1, (InstrumentData) o2);
            case 1:
                return ((CrashHandler.Companion) null).b((InstrumentData) o1, (InstrumentData) o2);
            case 2:
                return ErrorReportHandler.c((ErrorReportData) o1, (ErrorReportData) o2);
            default:
                // Sorts ascending by sort id. Equal ids return 0.
                PropImageBean propImageBean = (PropImageBean) o1;
                PropImageBean propImageBean2 = (PropImageBean) o2;
                // Comparing with greater-than and less-than rather than subtracting keeps the
                // result at -1, 0 or 1 and cannot overflow for ids far apart.
                if (propImageBean.getSortId() > propImageBean2.getSortId()) {
                    return 1;
                }
                if (propImageBean.getSortId() < propImageBean2.getSortId()) {
                    return -1;
                }
                return 0;
        }
    }
}
