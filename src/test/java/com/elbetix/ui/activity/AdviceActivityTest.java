/*
 * Opens the feedback screen from Settings as a signed-in user. Sending with the field empty only
 * shows a toast. Sending real text finishes the page and stores the text in the server's state.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback written from Settings: an empty text is refused, a written one reaches the server and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest extends AppTest {

    private static final int CONTENT = R.id.et_content;
    private static final int SEND = R.id.submit_button_00af;

    @Test
    public void feedbackFromSettingsReachesTheServer() throws Exception {
        Accounts.signIn("critic", 0);
        FragmentContainerActivity settings = openSettings();
        Clicks.tap(settings.findViewById(R.id.setting_item_Feedback));

        // The activity is built from the intent Settings started, so it gets the same extras as a
        // real tap would pass.
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, nextStarted(settings)).setup().get();
        Clicks.tap(advice.findViewById(SEND));
        // The first tap, with the field still empty, must end in this toast.
        assertEquals("Please enter your feedback", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(CONTENT)).setText("the hall loads slowly");
        Clicks.tap(advice.findViewById(SEND));
        assertTrue("the page stays open", waitFor(advice::isFinishing));
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        // The newest entry is read, so entries already in the list do not affect the check.
        JSONArray stored = serverState().getJSONArray("feedback");
        assertEquals("the hall loads slowly", stored.getJSONObject(stored.length() - 1).getString("text"));
    }
}
