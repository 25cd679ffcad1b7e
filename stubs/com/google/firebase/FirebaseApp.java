// Stand-in for Firebase core (com.google.firebase; push service, needs Play services): the
// default app, kept in memory once initialized.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final List<FirebaseApp> APPS = new ArrayList<>();

    private final Context applicationContext;
    private final String name;

    private FirebaseApp(Context applicationContext, String name) {
        this.applicationContext = applicationContext;
        this.name = name;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return new ArrayList<>(APPS);
    }

    /** Initializes the default app; a second call returns the one already there. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Firebase reads the app's options from resources and returns null when they are missing;
        // this stub needs no options and always creates the default app.
        for (FirebaseApp app : APPS) {
            if (DEFAULT_APP_NAME.equals(app.name)) {
                return app;
            }
        }
        FirebaseApp app = new FirebaseApp(context.getApplicationContext(), DEFAULT_APP_NAME);
        APPS.add(app);
        return app;
    }

    public static synchronized FirebaseApp getInstance() {
        for (FirebaseApp app : APPS) {
            if (DEFAULT_APP_NAME.equals(app.name)) {
                return app;
            }
        }
        throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return name;
    }
}
