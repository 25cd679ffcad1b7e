/*
 * Wraps one typeface fetch as a Callable so it can run on an executor: call() hands the stored
 * family name, context, request and result id to FontLoader.fetchTypeface and returns its
 * FontResult, and both branches of the kind switch make that same call.
 */
package fonts;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FontLoadCallable implements Callable {
    public final int kind;
    public final String familyName;
    public final Context context;
    public final FontRequest request;
    public final int resultId;

    public FontLoadCallable(String familyName, Context context, FontRequest request, int resultId, int kind) {
        this.kind = kind;
        this.familyName = familyName;
        this.context = context;
        this.request = request;
        this.resultId = resultId;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                return FontLoader.fetchTypeface(familyName, context, request, resultId);
            default:
                return FontLoader.fetchTypeface(familyName, context, request, resultId);
        }
    }
}
