/*
 * Buys two avatar frames through the API, opens the frames list from the Me page, and checks the
 * listed beans. It then taps the unworn frame's button and reads the server's state for the worn
 * frame. A second test opens the list for an account with no frames and checks that the list view
 * is hidden.
 */
package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.show.bean.PropShallBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Avatar frames, from the Me page: my bought frames are listed by name, and the one I tap is worn. */
@RunWith(RobolectricTestRunner.class)
public class FramesActivityTest extends AppTest {

    /**
     * Starts the app and taps the Me page entry with id joinAgency, which opens FramesActivity.
     */
    private static FramesActivity openMyFrames() throws Exception {
        startApp();
        return openFromMePage(openMePage(), R.id.joinAgency, FramesActivity.class);
    }

    @Test
    public void boughtFramesAreListedAndTheTappedOneIsWorn() throws Exception {
        int uid = Accounts.signIn("framed", 5000).uid;
        HolaApiClient.buyAvatarFrame(uid, RuntimeEnvironment.getApplication(), 201);
        HolaApiClient.buyAvatarFrame(uid, RuntimeEnvironment.getApplication(), 202);
        FramesActivity activity = openMyFrames();
        assertTrue("frames never loaded", waitFor(() -> activity.tags != null && activity.tags.size() == 2));
        // Frame 201 was bought first and is first in tags, with 30 remaining.
        PropShallBean silver = (PropShallBean) activity.tags.get(0);
        assertEquals("Silver frame", silver.getName());
        assertEquals(30, silver.getRemain());

        // the last one bought is worn; the other offers "Use"
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns the first tv_status among the laid-out rows, which belongs to frame
        // 201; the idle above lets the list lay out its rows first.
        TextView use = activity.listView.findViewById(R.id.tv_status);
        assertEquals("Use", use.getText().toString());
        Clicks.tap(use);
        assertTrue("the frame was never worn", waitFor(() -> serverState().optJSONObject("users")
                .optJSONObject(String.valueOf(uid)).optInt("avatarFrame") == 201));
        // Once the frame is worn on the server, the list entry's status must also change to 1.
        assertTrue(waitFor(() -> ((PropShallBean) activity.tags.get(0)).getStatus() == 1));
    }

    @Test
    public void noFramesShowsTheEmptyView() throws Exception {
        Accounts.signIn("bare", 1000);
        FramesActivity activity = openMyFrames();
        assertTrue("the empty view never showed", waitFor(() -> activity.listView.getVisibility() == View.GONE));
    }
}
