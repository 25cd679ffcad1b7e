/*
 * Each test signs in a fresh account and opens the settings screen through openSettings. The first
 * test drives the SlipButton with raw touch events and reads the stored choice back from the
 * myLoginInfo preferences. The second taps every row in a table of expected screens, then the two
 * clear rows and the back button. The third fakes the running task list, confirms logout, and
 * checks the login screen, the session broadcast and the server's emptied token.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.mycard.activity.LogoutConditionActivity;
import com.elbetix.mycard.invite.InputInviteCodeActivity;
import com.elbetix.ui.activity.AboutActivity;
import com.elbetix.ui.activity.AdviceActivity;
import com.elbetix.ui.activity.BindPhoneActivity;
import com.elbetix.ui.activity.BlacklistActivity;
import com.elbetix.ui.activity.ChooseLanguageActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.MessageManageActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.R;
import com.elbetix.ui.activity.FragmentContainerActivity;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.view.SlipButton;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings, opened from the Me page: the move-to-background switch shows and stores the choice,
 * every row does what its handler case does, and logging out returns to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends AppTest {

    /**
     * Taps the switch at horizontal position x with a down event and an up event 50 ms apart, both
     * at y 5. Where x falls decides the state the switch ends in: the tests below use two pixels
     * from the right edge to turn it on and two from the left to turn it off.
     */
    private static void tap(SlipButton button, float x) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void backgroundSwitchIsStored() throws Exception {
        Accounts.signIn("settler", 0);
        FragmentContainerActivity activity = openSettings();
        SettingsFragment settings = (SettingsFragment) activity.fragment;
        assertTrue(settings.isResumed());

        SlipButton background = settings.soundSwitch;
        assertFalse("the switch starts off", background.getState());
        tap(background, background.getWidth() - 2);
        assertTrue(background.getState());
        // With a default of false, only a stored true passes.
        assertTrue(activity.getSharedPreferences("myLoginInfo", 0).getBoolean("sound", false));
        tap(background, 2);
        // Here the default is true, so this passes only if false was actually written, not merely
        // if the key is absent.
        assertFalse(activity.getSharedPreferences("myLoginInfo", 0).getBoolean("sound", true));
    }

    @Test
    public void everyRowDoesItsJob() throws Exception {
        Accounts.signIn("rower", 0);
        FragmentContainerActivity activity = openSettings();
        // Each pair is a row's view id and the activity class that tapping the row must start.
        // Rows that start no activity are checked after the loop.
        Object[][] rows = {
                {R.id.setting_item_Feedback, AdviceActivity.class},
                {R.id.setting_item_mobile_2, BindPhoneActivity.class},
                {R.id.setting_item_delete_account, LogoutConditionActivity.class},
                {R.id.setting_item_change_password, MyPhoneRegActivity.class},
                {R.id.setting_item_language, ChooseLanguageActivity.class},
                {R.id.setting_item_message_push, MessageManageActivity.class},
                {R.id.setting_item_blacklist, BlacklistActivity.class},
                {R.id.setting_item_invite_code, InputInviteCodeActivity.class},
                {R.id.setting_item_about, AboutActivity.class},
        };
        for (Object[] row : rows) {
            Clicks.tap(activity.findViewById((Integer) row[0]));
            // A row that starts nothing gives null here, which the next assertion reports with the
            // row's class name.
            Intent next = nextStarted(activity);
            assertNotNull("the row opened nothing: " + ((Class<?>) row[1]).getSimpleName(), next);
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
        }

        // Clearing the cache and the media starts no screen, so these rows are checked by their
        // toast text instead.
        Clicks.tap(activity.findViewById(R.id.setting_item_clear_cache));
        assertTrue(waitFor(() -> "Cache cleared".equals(toast())));
        Clicks.tap(activity.findViewById(R.id.setting_item_clear_media));
        assertTrue(waitFor(() -> "Media files cleared".equals(toast())));
        Clicks.tap(activity.findViewById(R.id.backBtn));
        // Back must finish the settings screen itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        int uid = Accounts.signIn("leaver", 0).uid;
        FragmentContainerActivity activity = openSettings();
        // the app moves to the login screen only while one of its screens is on top
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HomeActivity.class);
        // The "activity" system service is the ActivityManager, whose shadow then reports
        // HomeActivity as the top of the one running task.
        shadowOf((ActivityManager) app.getSystemService("activity")).setTasks(Collections.singletonList(top));

        Clicks.tap(activity.findViewById(R.id.setting_item_logout));
        // The logout row first asks for confirmation; only the confirm button goes on to log out.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // A one-element array lets the lambda below keep the intent it found, since a lambda
        // cannot assign to a captured local variable.
        Intent[] next = new Intent[1];
        // The wait's result is not asserted here; the assertNotNull below reports a missing screen
        // with its own message.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no screen after logging out", next[0]);
        assertEquals(LoginListActivity.class.getName(), next[0].getComponent().getClassName());
        // on a device only a broadcast to the app's own package reaches its receiver
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(sent ->
                "SHOWSELF_SESSION_EXPIRED_ACTION".equals(sent.getAction()) && app.getPackageName().equals(sent.getPackage())));
        // An empty loginToken in the server's record for this uid shows that the server side of
        // the session ended too.
        assertTrue("the server keeps the login", waitFor(() -> serverState().optJSONObject("users")
                .optJSONObject(String.valueOf(uid)).optString("loginToken").isEmpty()));
    }
}
