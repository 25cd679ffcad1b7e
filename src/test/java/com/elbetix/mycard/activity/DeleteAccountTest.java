/*
 * Drives account deletion through the real screens. Settings opens the conditions page, whose link
 * leads to the reminder page, whose confirm dialog deletes the account. One test signs in a signed
 * anchor who holds diamonds and checks that the link stays off. The other signs in a fresh phone
 * account, goes through every step, and then tries the old credentials against the server. The
 * helpers sign in by phone and password, find a dialog button by its text, and open the conditions
 * page from Settings.
 */
package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.FragmentContainerActivity;
import com.elbetix.ui.login.LoginListActivity;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Deleting the account from Settings: the conditions (no diamonds, not signed) checked, five-second reminder
 * with agreement, confirm, back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends AppTest {

    /**
     * Signs in through the API with the password that the deleting test registers its account
     * with, and returns the server's reply map, whose statuscode is 0 on success.
     */
    private static HashMap<String, Object> login(String phone) {
        return new HolaApiClient(10).loginWithMobilePassword(RuntimeEnvironment.getApplication(), phone, "pass123", "966");
    }

    /**
     * Searches the view tree depth-first for a Button whose text equals the given text exactly.
     * Children are tried in index order, so the first match wins, and null comes back when no
     * button matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The conditions page, from Settings' delete-account row. */
    private static LogoutConditionActivity openConditions() throws Exception {
        // The conditions activity is built from the intent that Settings started, so it receives
        // the same extras it would get in the app.
        FragmentContainerActivity settings = openSettings();
        Clicks.tap(settings.findViewById(R.id.setting_item_delete_account));
        return Robolectric.buildActivity(LogoutConditionActivity.class, nextStarted(settings)).setup().get();
    }

    @Test
    public void aSignedAnchorWithDiamondsCannotGoOnToDelete() throws Exception {
        // The account is signed and holds diamonds (900), so neither deletion condition can be
        // met.
        Accounts.createSigned("anchor7", 0, 900).login();
        LogoutConditionActivity condition = openConditions();
        String pending = condition.getString(R.string.string_052e);
        // The status and detail texts both show the same pending string once the checks have
        // answered, and the link's state is only read after that wait.
        assertTrue("the conditions never came", waitFor(() -> pending.contentEquals(condition.statusText.getText())));
        assertEquals(pending, condition.detailText.getText().toString());
        assertFalse(condition.logoutLink.isEnabled());
    }

    @Test
    public void deletedAccountReturnsToLoginAndCannotSignIn() throws Exception {
        // A new account is registered with this password, and its first login must succeed so that
        // the refusal after deletion shows a real change.
        String phone = Accounts.phone("pass123");
        assertEquals(0, login(phone).get("statuscode"));

        LogoutConditionActivity condition = openConditions();
        // no diamonds and not signed: both conditions are met and the link goes on
        assertTrue("the link never became usable", waitFor(condition.logoutLink::isEnabled));
        Clicks.tap(condition.findViewById(R.id.logout_link));
        Intent toReminder = shadowOf(condition).getNextStartedActivity();
        LogoutReminderActivity reminder = Robolectric.buildActivity(LogoutReminderActivity.class, toReminder).setup().get();
        // Six seconds of main-looper time runs past the five-second reminder; only then are the
        // agreement box and the confirm button tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Clicks.tap(reminder.findViewById(R.id.check_box));
        Clicks.tap(reminder.findViewById(R.id.confirm_button_0828));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no confirm dialog", dialog);
        // The dialog's button is found by its label text, taken from the same string resource the
        // reminder screen uses.
        Clicks.tap(button(dialog.getWindow().getDecorView(), reminder.getString(R.string.string_052c)));

        Intent next = nextStarted(reminder);
        assertNotNull("no screen after deleting", next);
        assertEquals(LoginListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Your account has been deleted", toast());
        // The credentials that logged in with status 0 before the deletion now get status -92023
        // from the server.
        assertEquals(-92023, login(phone).get("statuscode"));
    }
}
