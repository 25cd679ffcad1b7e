package d.h.u;

import app.log.file.Settings;
import com.showself.utils.Utils;

/** Sends report records through the app's report log. */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(Settings record) {
        Utils.sendReport(record);
    }
}
