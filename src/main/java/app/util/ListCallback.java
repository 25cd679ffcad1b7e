/*
 * Graph request callback that passes the completed response, together with the list given at
 * construction, to an instrumentation handler: kind 0 goes to ANRHandler.b and any other kind to
 * the crash handler companion's a method.
 */
package app.util;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashreport.CrashHandler;

import java.util.List;

public final class ListCallback implements GraphRequest.Callback {
    public final int kind;
    public final List list;

    public ListCallback(List list, int i) {
        kind = i;
        this.list = list;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse graphResponse) {
        switch (kind) {
            case 0:
                ANRHandler.b(list, graphResponse);
                return;
            default:
                ((CrashHandler.Companion) null).a(list, graphResponse);
                return;
        }
    }
}
