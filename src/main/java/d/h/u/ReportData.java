package d.h.u;

import app.log.file.Settings;

/** One report line: a code and three texts, built into the app's report record. */
public final class ReportData {
    private final Settings record = new Settings();

    public static ReportData obtain() {
        return new ReportData();
    }

    public void set(int code, String name, String summary, String title) {
        record.code = code;
        record.name = name;
        record.summary = summary;
        record.title = title;
    }

    public Settings build() {
        return record;
    }
}
