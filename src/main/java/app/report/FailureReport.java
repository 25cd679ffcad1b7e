package app.report;

import app.log.file.Settings;

/**
 * A failure record to hand to the log reporter: createFail() makes one, storeValues fills it, and
 * target holds the Settings record that is reported.
 */
public final class FailureReport {

    public Object target;

    private FailureReport() {
        this.target = new Settings();
    }

    public static FailureReport createFail() {
        return new FailureReport();
    }

    /** Stores the status code, the message, the detail (such as the url) and the page. */
    public void storeValues(int code, String name, String summary, String title) {
        Settings settings = (Settings) this.target;
        settings.code = code;
        settings.name = name;
        settings.title = title;
        settings.summary = summary;
    }
}
