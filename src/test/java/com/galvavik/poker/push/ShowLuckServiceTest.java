/*
 * Tests the receiver and service that handle the awaken action. The receiver must start
 * ShowLuckService with the same action, and the service must stop itself when no poker login is
 * stored. After a failed login, the next start command must launch a new worker thread. The second
 * test sends the login to a local port where nothing listens and reads the mServiceThread field by
 * reflection to compare thread objects. It also destroys the poker singletons before and after, so
 * login state does not carry into other tests.
 */
package com.galvavik.poker.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elbetix.AppTest;
import com.galvavik.poker.PokerJavaCppBridge;
import com.galvavik.poker.PokerSharedPreferences;
import com.galvavik.poker.util.RobatXMPPUtil;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The lucky-poker push service (no game in this app stores a poker login): the receiver hands the
 * wake-up to the service, which stops itself when there is no poker user to connect as, and tries
 * again on the next wake-up when the login failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowLuckServiceTest extends AppTest {

    @Test
    public void awakenWithoutPokerUserStopsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onReceive is called directly, and the service it starts is only recorded, so it is
        // fetched and built by hand below.
        new ShowLuckReceiver().onReceive(app, new Intent(ShowLuckReceiver.ACTION_AWAKEN));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver started no service", started);
        assertEquals(ShowLuckService.class.getName(), started.getComponent().getClassName());
        assertEquals(ShowLuckReceiver.ACTION_AWAKEN, started.getAction());

        ServiceController<ShowLuckService> service = Robolectric.buildService(ShowLuckService.class, started).create();
        // This runs onStartCommand with flags 0 and start id 1; the stop is awaited with waitFor
        // in case it happens later.
        service.startCommand(0, 1);
        assertTrue("the service kept running without a poker user",
                waitFor(() -> shadowOf(service.get()).isStoppedBySelf()));
    }

    @Test
    public void awakenAfterAFailedLoginConnectsAgain() throws Exception {
        // Clears both singletons so no earlier test's login state is still held.
        PokerSharedPreferences.destroyInstance();
        RobatXMPPUtil.destroyInstance();
        int closed;
        // Binding port 0 takes a free port from the system, and closing the socket at once leaves
        // a port with no listener, so the connect fails quickly.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        try {
            // the game hands its login, where no chat server answers
            PokerJavaCppBridge.connectXmpp("player", "secret", "127.0.0.1", closed);
            ServiceController<ShowLuckService> service = Robolectric.buildService(ShowLuckService.class,
                    new Intent(ShowLuckReceiver.ACTION_AWAKEN)).create();
            service.startCommand(0, 1);
            // The field holds the thread the first start command launched; reflection reaches it
            // because the test cannot access it otherwise.
            Field thread = ShowLuckService.class.getDeclaredField("mServiceThread");
            thread.setAccessible(true);
            Thread first = (Thread) thread.get(service.get());
            // Waits up to 10 s for the first login attempt to end; join returns either way, so a
            // hung attempt only slows the test.
            first.join(10000);
            service.startCommand(0, 2);
            // A different thread object shows that the second start began a new attempt instead of
            // taking the failed login for a live connection.
            assertNotSame("the failed login was taken for a connection", first, thread.get(service.get()));
        } finally {
            // Runs even when an assertion fails, so the login pointing at the closed port is not
            // left behind.
            PokerSharedPreferences.destroyInstance();
            RobatXMPPUtil.destroyInstance();
        }
    }
}
