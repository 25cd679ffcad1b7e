package dialog;

import app.common.AppUtils;
import app.config.AppConfig;
import app.log.file.Settings;

/**
 * The diagnosis log of the current session: each record goes, time-stamped, to one file per tag
 * in the session log folder of AppConfig (for example session/network.log), the files that are
 * uploaded when the user sends a diagnosis. Before AppConfig.init nothing is written.
 */
public final class DbSettings {

    public void writeLog(String tag, Settings record) {
        AppConfig config = AppConfig.instance;
        if (config != null && record != null) {
            AppUtils.append(config.sessionLogDir, tag + ".log", AppUtils.describe(record));
        }
    }
}
