/*
 * Walks the phone and e-mail binding screens with real taps against the test server, reading the
 * codes it would have sent through server.lastSmsCode, keyed by the number or address. Each test
 * signs a user in and opens its screen either as the app does or from a built intent. The app's
 * ways in are the Me page's account-safety page and the mobile row in Settings. The test then
 * types the code and checks the outcome on the server or by signing in with the number. A screen
 * started by another is built from the intent nextStarted captures, so each step runs with the
 * intent the screen before it made.
 */
package com.elbetix.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.elbetix.ui.activity.MyPhoneRegActivityTest.shownHints;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.api.HolaApiClient;
import app.profile.ProfileFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.BindPhoneActivity;
import com.elbetix.ui.activity.FragmentContainerActivity;
import com.elbetix.utils.AppUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Binding a phone number (with its country code) or an e-mail address from the account-safety page or
 * Settings: the code sent to it verifies it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest extends AppTest {

    /**
     * Signs in by number with the password "pass123" and country code 966, returning
     * HolaApiClient's reply map; the tests expect statuscode 0 from a login that works.
     */
    private static HashMap<String, Object> login(String phone) {
        return new HolaApiClient(10).loginWithMobilePassword(RuntimeEnvironment.getApplication(), phone, "pass123", "966");
    }

    @Test
    public void boundPhoneCanSignIn() throws Exception {
        // The account that logs in gets the password the helper uses; the number to bind is made
        // with null.
        String phone = Accounts.phone("pass123");
        String newPhone = Accounts.phone(null);
        assertEquals(0, login(phone).get("statuscode"));

        // as BindPhoneAndEmailActivity opens it for a number typed there
        Intent intent = new Intent().putExtra("areaCode", "+20").putExtra("phoneNum", newPhone)
                .putExtra("uid", AppUtils.getLoginInfo().getUserId()).putExtra("bindType", 1);
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        // The screen sends a code to the new number as it opens; this waits for that code to reach
        // the server.
        waitFor(() -> server.lastSmsCode(newPhone) != null);
        // after the countdown, "Get code" with the number box emptied asks for a number and leaves
        // no Loading dialog up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        bind.phoneInput.setText("");
        // shownHints lists the hints of the inputs on screen in order: the number box, then the
        // code box.
        assertEquals(List.of("Phone number", "Verification code"), shownHints(bind.getWindow().getDecorView()));
        Clicks.tap(bind.sendCodeButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter your phone number", toast());
        // The latest dialog is one the tap may have opened for loading; it must not still be
        // showing.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse("the Loading dialog stays up", loading.isShowing());
        ((EditText) bind.findViewById(R.id.verify_input)).setText(server.lastSmsCode(newPhone));
        Clicks.tap(bind.findViewById(R.id.verify_button));
        waitFor(bind::isFinishing);
        assertEquals(111, shadowOf(bind).getResultCode());
        // The bound number now signs in with the same password as the account it was bound to.
        assertEquals(0, login(newPhone).get("statuscode"));
        // the account-safety page shows the number with the country code it was bound with
        ProfileFragment page = openMePage();
        assertTrue("my profile never loaded", waitFor(() -> page.userInfo != null));
        BindPhoneAndEmailActivity safety = openFromMePage(page, R.id.tv_bind_action, BindPhoneAndEmailActivity.class);
        // The country code shows as +20, the one the intent carried, not the 966 used to log in.
        assertEquals("+20", safety.areaCodeText.getText().toString());
    }

    @Test
    public void anEmailIsBoundOnlyWithTheCodeSentToIt() throws Exception {
        Accounts user = Accounts.signIn("mailer", 0);
        // Built from the uid, so each account gets its own address.
        String email = "mailer" + user.uid + "@mail.test";
        // the address typed on the account-safety page, in the box that asks for it; the code goes at once
        ProfileFragment page = openMePage();
        assertTrue("my profile never loaded", waitFor(() -> page.userInfo != null));
        BindPhoneAndEmailActivity safety = openFromMePage(page, R.id.tv_bind_action, BindPhoneAndEmailActivity.class);
        // On the account-safety page the e-mail box comes before the phone box.
        assertEquals(List.of("Email address", "Phone number"), shownHints(safety.getWindow().getDecorView()));
        ((EditText) safety.findViewById(R.id.email_input)).setText(email);
        Clicks.tap(safety.findViewById(R.id.email_action));
        // Tapping the e-mail action starts the binding screen, built here from the intent
        // nextStarted returns.
        BindActivity bind = Robolectric.buildActivity(BindActivity.class, nextStarted(safety)).setup().get();
        assertTrue("no code sent", waitFor(() -> server.lastSmsCode(email) != null));
        String code = server.lastSmsCode(email);
        assertEquals(List.of("Email address", "Verification code"), shownHints(bind.getWindow().getDecorView()));
        EditText input = bind.findViewById(R.id.verify_input);
        // Picks a code that always differs from the real one: 654321 if the real code is 123456,
        // otherwise 123456.
        input.setText(code.equals("123456") ? "654321" : "123456");
        Clicks.tap(bind.findViewById(R.id.verify_button));
        assertTrue("a made-up code was not refused", waitFor(() -> "wrong verification code".equals(toast())));
        input.setText(code);
        Clicks.tap(bind.findViewById(R.id.verify_button));
        assertTrue(waitFor(bind::isFinishing));
        // The server's state keeps users under their uid as a string; this user's email field must
        // now be the bound address.
        assertEquals(email, serverState().optJSONObject("users").optJSONObject(String.valueOf(user.uid)).optString("email"));
    }

    @Test
    public void theBoundPhoneShowsWithOnlyItsMiddleDigitsMasked() throws Exception {
        // a number whose masked fourth to seventh digits come again at its end, as 138 1234 1234
        String four = Accounts.phone(null).substring(5);
        // With four = "1234" this gives 13812341234.
        String phone = "138" + four + four;
        Accounts.post(server.baseUrl() + "stub/users", new JSONObject().put("phone", phone).put("password", "secret1"));
        new HolaApiClient().loginWithMobilePassword(RuntimeEnvironment.getApplication(), phone, "secret1", "");
        FragmentContainerActivity settings = openSettings();
        Clicks.tap(settings.findViewById(R.id.setting_item_mobile_2));
        BindPhoneActivity bound = Robolectric.buildActivity(BindPhoneActivity.class, nextStarted(settings)).setup().get();
        // Only the digits after "138" up to the repeated tail are masked, so 13812341234 shows as
        // 138****1234; masking every copy of those digits would hide the tail as well.
        assertEquals("138****" + four, bound.maskedMobileView.getText().toString());
    }

    @Test
    public void boundPhoneChangedInSettingsCanSignIn() throws Exception {
        Accounts user = Accounts.signIn("mover", 0);
        // this screen takes 11-digit numbers; test users' numbers start with 13
        String newPhone = "14" + user.phone.substring(2);

        // the number bound now is confirmed with a code sent to it, which sets it free
        FragmentContainerActivity settings = openSettings();
        Clicks.tap(settings.findViewById(R.id.setting_item_mobile_2));
        BindPhoneActivity bound = Robolectric.buildActivity(BindPhoneActivity.class, nextStarted(settings)).setup().get();
        // With a number bound, the screen asks only for the code sent to it.
        assertEquals(List.of("Verification code"), shownHints(bound.getWindow().getDecorView()));
        Clicks.tap(bound.findViewById(R.id.send_code));
        // the screen counts down once the code is sent
        assertTrue("no code sent to the bound number", waitFor(() -> bound.countingDown));
        ((EditText) bound.findViewById(R.id.verify_code_input)).setText(server.lastSmsCode(user.phone));
        Clicks.tap(bound.findViewById(R.id.next_button));
        // Once the old number is confirmed, the same Settings row opens the form for binding a new
        // one.
        assertTrue(waitFor(bound::isFinishing));

        // the row now binds the new number typed
        Clicks.tap(settings.findViewById(R.id.setting_item_mobile_2));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, nextStarted(settings)).setup().get();
        // The unbound form asks for a number and then a code.
        assertEquals(List.of("Please enter your phone number", "Verification code"), shownHints(bind.getWindow().getDecorView()));
        ((EditText) bind.findViewById(R.id.mobile_input)).setText(newPhone);
        Clicks.tap(bind.findViewById(R.id.send_code));
        assertTrue("no code sent to the new number", waitFor(() -> bind.countingDown));
        ((EditText) bind.findViewById(R.id.code_input_015a)).setText(server.lastSmsCode(newPhone));
        Clicks.tap(bind.findViewById(R.id.next_button));
        assertTrue(waitFor(bind::isFinishing));
        // The new number signs in with the password "secret1" and no country code.
        assertEquals(0, new HolaApiClient(10).loginWithMobilePassword(
                RuntimeEnvironment.getApplication(), newPhone, "secret1", "").get("statuscode"));
    }
}
