package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.mycard.activity.LogoutConditionActivity;
import com.elbetix.ui.activity.AdviceActivity;
import com.elbetix.ui.activity.BindPhoneActivity;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.R;
import com.elbetix.ui.activity.FragmentContainerActivity;
import com.elbetix.view.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings, in the one-fragment host: the move-to-background switch shows and stores the choice,
 * and the rows open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends AppTest {

    private static void tap(SlipButton button, float x) {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void backgroundSwitchIsStored() throws Exception {
        Accounts.signIn("settler", 0);
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("className", SettingsFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, host).setup().get();
        SettingsFragment settings = (SettingsFragment) activity.fragment;
        assertTrue(settings.isResumed());

        SlipButton background = settings.soundSwitch;
        assertFalse("the switch starts off", background.getState());
        tap(background, background.getWidth() - 2);
        assertTrue(background.getState());
        assertTrue(activity.getSharedPreferences("myLoginInfo", 0).getBoolean("sound", false));
        tap(background, 2);
        assertFalse(activity.getSharedPreferences("myLoginInfo", 0).getBoolean("sound", true));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        Accounts.signIn("rower", 0);
        Intent host = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("className", SettingsFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, host).setup().get();

        Clicks.tap(activity.findViewById(R.id.setting_item_Feedback));
        Intent next = nextStarted(activity);
        assertEquals(AdviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));

        Clicks.tap(activity.findViewById(R.id.setting_item_mobile_2));
        next = nextStarted(activity);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the phone the user signed up with is bound", 1, next.getIntExtra("bindPhoneStatus", -1));

        Clicks.tap(activity.findViewById(R.id.setting_item_agree));
        assertEquals(HtmlDisplayActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        Clicks.tap(activity.findViewById(R.id.setting_item_delete_account));
        assertEquals(LogoutConditionActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
