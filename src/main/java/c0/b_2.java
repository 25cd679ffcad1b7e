package c0;

import android.content.Context;

/**
 * The file logger that MessageDispatcher kind 2 writes for: b is the log file path, d the context
 * the upload runs with.
 */
public final class b_2 {

    public String b;
    public Context d;
}
