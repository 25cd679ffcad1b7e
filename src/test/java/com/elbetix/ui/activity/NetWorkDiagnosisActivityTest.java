package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.SystemInfo;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * About and network diagnosis. About, opened from Settings, shows the app's version and opens customer service from the
 * agreement link. Network diagnosis: the screen fetches the hosts to test from the server (loopback here), runs the
 * diagnosis and shows its log, then uploads the log on request.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkDiagnosisActivityTest extends AppTest {

    @Test
    public void diagnosisOfTheServersHostsIsShown() throws Exception {
        int uid = Accounts.signIn("diagnosed", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        NetWorkDiagnosisActivity activity = Robolectric.buildActivity(NetWorkDiagnosisActivity.class).setup().get();

        assertTrue("the diagnosis never finished", waitFor(() -> activity.statusView.isEnabled()));
        String log = activity.detailView.getText().toString();
        assertTrue(log, log.contains("127.0.0.1"));
        assertTrue(log, log.contains("Connect"));
        assertTrue(activity.hintView.isEnabled());

        // The finished log is uploaded to the server's network test route for this user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.statusView.performClick();
        assertTrue("the log was not uploaded", waitFor(() -> serverState().toString().contains("networktest " + uid + " ")));
        String uploaded = activity.getString(R.string.string_0647);
        assertTrue(waitFor(() -> uploaded.equals(toast())));
    }

    @Test
    public void aboutShowsTheVersionAndOpensCustomerService() throws Exception {
        Accounts.signIn("about", 0);
        FragmentContainerActivity settings = openSettings();
        Clicks.tap(settings.findViewById(R.id.setting_item_about));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(settings)).setup().get();
        assertEquals("V" + SystemInfo.getShareSystem().getA_appver(),
                ((TextView) about.findViewById(R.id.id_0743)).getText().toString());
        about.findViewById(R.id.tv_user_agreement).performClick();
        Intent next = nextStarted(about);
        assertNotNull("the agreement link opened nothing", next);
        assertEquals(ChatServiceCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
