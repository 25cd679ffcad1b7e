package dialog;

import app.config.AppConfig;
import app.log.file.Settings;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The diagnosis log of the current session: each record goes, time-stamped, to one file per tag
 * in the session log folder of AppConfig (for example session/network.log), the files that are
 * uploaded when the user sends a diagnosis. Before AppConfig.init nothing is written.
 */
public final class DbSettings {

    public synchronized void writeLog(String tag, Settings record) {
        AppConfig config = AppConfig.instance;
        if (config == null || record == null) {
            return;
        }
        File dir = new File(config.sessionLogDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        line.append(" code=").append(record.code);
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
        FileWriter writer = null;
        try {
            writer = new FileWriter(new File(dir, tag + ".log"), true);
            writer.write(line.toString());
        } catch (IOException e) {
            // A line that cannot be written is dropped.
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
