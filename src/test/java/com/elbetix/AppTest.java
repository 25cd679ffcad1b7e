package com.elbetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import com.taltatec.TaltaTecConstant;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * Base of the tests that run the app against the API server's replacement, started once on this
 * machine and pointed at through the app's server setting.
 */
public abstract class AppTest {

    protected static ApiServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        synchronized (AppTest.class) {
            if (server == null) {
                server = ApiServer.start(0);
            }
        }
        TaltaTecConstant.setServerBase(server.baseUrl());
    }

    /** Runs the main looper until the condition holds (requests run on worker threads). */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen the activity started, waiting for it. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
