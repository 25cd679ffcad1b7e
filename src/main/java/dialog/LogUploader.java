package dialog;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The log files of an upload in progress (files: name to File) and the context that asked for
 * it. Once the server has the upload, onUploaded deletes those files so the next logs start
 * fresh.
 */
public final class LogUploader {
    public Context context;
    public HashMap files = new HashMap();
    /** The path of the log file written since the last upload. */
    public Object primary;

    /** A new log file path in the log folder, named by the time it was made. */
    public static String buildLogFilePath() {
        return logfile.LogFile.getDirectory() + System.currentTimeMillis() + ".txt";
    }

    public void onUploaded() {
        Iterator iterator = files.values().iterator();
        while (iterator.hasNext()) {
            Object file = iterator.next();
            if (file instanceof File) {
                ((File) file).delete();
            }
        }
        files.clear();
    }
}
