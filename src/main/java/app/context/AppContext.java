package app.context;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.elbetix.ui.activity.ShowSelfApp;

/**
 * Process-wide holder of the application: it is itself a Context wrapping the application, and it
 * keeps the application as {@code context}/{@code app} and its resources for code that has no
 * Context at hand. ShowSelfApp fills it in its onCreate.
 */
public final class AppContext extends ContextWrapper {
    public static AppContext instance;
    public static Application context;
    public static Resources resources;

    public final ShowSelfApp app;

    private AppContext(ShowSelfApp app) {
        super(app);
        this.app = app;
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static void init(ShowSelfApp app) {
        instance = new AppContext(app);
        context = app;
        resources = app.getResources();
    }
}
