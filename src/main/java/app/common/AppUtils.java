package app.common;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.config.AppConfig;
import app.log.file.Settings;

/**
 * The file log writer: appends records, time-stamped, to one file per tag and day in the daily log
 * folder of AppConfig, for example daily/sjlog-20240131.log. Before AppConfig.init nothing is
 * written.
 */
public final class AppUtils {

    public synchronized void writeLog(String tag, Settings record) {
        AppConfig config = AppConfig.instance;
        if (config == null || record == null) {
            return;
        }
        Date now = new Date();
        File dir = new File(config.dailyLogDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, tag + "-" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now));
        line.append(" [").append(tag).append("] code=").append(record.code);
        if (record.name != null && record.name.length() > 0) {
            line.append(' ').append(record.name);
        }
        if (record.title != null && record.title.length() > 0) {
            line.append(' ').append(record.title);
        }
        if (record.summary != null && record.summary.length() > 0) {
            line.append(' ').append(record.summary);
        }
        line.append('\n');
        Writer writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(line.toString());
        } catch (IOException e) {
            // A log line that cannot be written is dropped.
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
