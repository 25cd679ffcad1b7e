package logfile;

import java.io.File;

import app.config.AppConfig;

/**
 * One log file of the app: its name and the path it is written to.
 */
public final class LogFile {

    public String name;
    public String path;

    /** The folder the log files live in, with a trailing separator. */
    public static String getDirectory() {
        return AppConfig.instance.logDir + File.separator;
    }
}
