package app.config;

import android.content.Context;
import android.os.HandlerThread;

import app.common.AppUtils;
import app.live.tasks.MessageDispatcher;
import dialog.DbSettings;
import dialog.LogUploader;

import java.io.File;

/**
 * App-wide configuration: where the log files go (the whole log, the daily files and the
 * per-session files), the context the log writer last used, the file log writer, the upload and
 * diagnosis log holders, the error reports' uploader, and the logged-in user's show id for the logs. ShowSelfApp calls init.
 */
public final class AppConfig {
    public static AppConfig instance;
    public static AppUtils logWriter;
    public static DbSettings dbSettings;
    /**
     * The error log's uploader. Its context is the application's, so the reply to an automatic
     * report shows no link (ResponseDispatcher kind 12 shows it on an activity only).
     */
    public static LogUploader logUploader;
    /**
     * The error reports' uploader (MessageDispatcher kind 2 with logUploader): each line sent to
     * it as what 1 is appended to the file, and the file is uploaded (sys/uploadErrorLog).
     */
    public static MessageDispatcher errorReports;
    /**
     * The logged-in user's show id, written into diagnosis logs.
     */
    public static int counterR;

    public Context context;
    public String logDir;
    public String dailyLogDir;
    public String sessionLogDir;

    private AppConfig(Context context) {
        this.context = context;
        File root = context.getExternalFilesDir("sjlog");
        if (root == null) {
            root = new File(context.getFilesDir(), "sjlog");
        }
        this.logDir = root.getAbsolutePath();
        this.dailyLogDir = new File(root, "daily").getAbsolutePath();
        this.sessionLogDir = new File(root, "session").getAbsolutePath();
        new File(this.dailyLogDir).mkdirs();
        new File(this.sessionLogDir).mkdirs();
    }

    public static void init(Context context) {
        instance = new AppConfig(context);
        logWriter = new AppUtils();
        logUploader = new LogUploader();
        logUploader.context = context;
        logUploader.primary = LogUploader.buildLogFilePath();
        HandlerThread thread = new HandlerThread("errorReports");
        thread.start();
        errorReports = new MessageDispatcher(logUploader, thread.getLooper(), 2);
    }
}
