package app.common;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.AppConfig;
import app.log.file.LogWriter;
import app.log.file.Settings;

/**
 * The file log writer: each line goes, time-stamped, to a file of a log folder (append). Its own
 * writeLog puts a tag's records in one file a day in the daily log folder of AppConfig, for example
 * daily/sjlog-20240131.log; DbSettings and Utils.writeLog use other folders. Before AppConfig.init
 * writeLog writes nothing.
 */
public final class AppUtils {

    public void writeLog(String tag, Settings record) {
        AppConfig config = AppConfig.instance;
        if (config != null && record != null) {
            append(config.dailyLogDir, tag + "-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log",
                    "[" + tag + "] " + describe(record));
        }
    }

    /** A record as a log line: its code, then its name, title and summary where they are set. */
    public static String describe(Settings record) {
        StringBuilder line = new StringBuilder("code=").append(record.code);
        for (String part : new String[]{record.name, record.title, record.summary}) {
            if (part != null && part.length() > 0) {
                line.append(' ').append(part);
            }
        }
        return line.toString();
    }

    /** Appends the line behind the time to the named file in the folder, which is made when missing. */
    public static synchronized void append(String folder, String fileName, String line) {
        LogWriter writer = new LogWriter();
        writer.logFilePath = folder + File.separator + fileName;
        LogWriter.writeLine(writer, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + line);
    }
}
