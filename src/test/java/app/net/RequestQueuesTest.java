/*
 * Registers an about screen as waiting for a reply through addTask, then checks that
 * RequestQueues.pendingRequests holds it until its controller destroys it.
 */
package app.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.elbetix.AppTest;
import com.elbetix.ui.activity.AboutActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Replies go to the screens listed as waiting; a destroyed screen leaves that list. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueuesTest extends AppTest {

    @Test
    public void aDestroyedScreenNoLongerWaitsForReplies() {
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        // The empty map and 0 only give addTask a request to queue. What the test checks is the
        // screen passed with it.
        screen.get().addTask(new MapHolder(new HashMap(), 0), screen.get());
        assertTrue(RequestQueues.pendingRequests.contains(screen.get()));
        // Pause and stop come before destroy to keep lifecycle order.
        screen.pause().stop().destroy();
        assertFalse(RequestQueues.pendingRequests.contains(screen.get()));
    }
}
