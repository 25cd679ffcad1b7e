/*
 * Walks the phone login screen as a user does. Its static helpers, shared with other tests, reach
 * the screen, tap, type, read the visible box hints and pick a country. Reaching the screen goes
 * from the launcher intent to the login list, then through the phone button to the phone screen.
 * From there, each test types and taps, then reads the next started intent, the toast, the
 * server's last SMS code or the saved preferences. The reset tests go on into
 * FindPassEnterNewPasswordActivity and prove the new password with a direct mobile-password login
 * whose statuscode must be 0.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.RegionsInfo;
import com.elbetix.ui.login.FindPassEnterNewPasswordActivity;
import com.elbetix.ui.login.FindPassGetIdentifyActivity;
import com.elbetix.ui.login.LoginListActivity;
import com.elbetix.utils.AppUtils;

import app.api.HolaApiClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Logging in by phone: password or SMS code, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MyPhoneRegActivityTest extends AppTest {


    /**
     * Goes the user's way to the phone screen: the launcher (which syncs the resources) opens the
     * login list, whose phone button opens this screen. The user has allowed the location look-up.
     */
    public static MyPhoneRegActivity open() throws Exception {
        // Granted before any screen is built, so the permissions are already held when the look-up
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // The intent returned by startApp serves as the login list's launch intent.
        LoginListActivity list = Robolectric.buildActivity(LoginListActivity.class, startApp()).setup().get();
        click(list, R.id.btn_loginPhone);
        Intent toPhone = nextStarted(list);
        // Fails here if the phone button opens any other screen.
        assertEquals(MyPhoneRegActivity.class.getName(), toPhone.getComponent().getClassName());
        return Robolectric.buildActivity(MyPhoneRegActivity.class, toPhone).setup().get();
    }

    /**
     * The id must be found in the activity's current view tree for the tap to reach a view.
     */
    static void click(Activity activity, int id) throws Exception {
        Clicks.tap(activity.findViewById(id));
    }

    /**
     * Sets the text directly, so no key events or input method are involved.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The hints of the boxes shown below this view, top to bottom: each tells what goes in it. */
    public static List<String> shownHints(View view) {
        // Walks depth first, children in index order, so hints come out in layout order: a phone
        // box above a password box yields Phone number, then Password. Only shown EditTexts count;
        // a hidden EditText adds nothing, and neither does any other leaf view. A null hint
        // becomes the string null through String.valueOf.
        List<String> hints = new ArrayList<>();
        if (view instanceof EditText && view.isShown()) {
            hints.add(String.valueOf(((EditText) view).getHint()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                hints.addAll(shownHints(((ViewGroup) view).getChildAt(i)));
            }
        }
        return hints;
    }

    @Test
    public void passwordLoginOpensHome() throws Exception {
        String phone = Accounts.phone("pass123");
        MyPhoneRegActivity activity = open();
        // The screen opens on SMS code login; this switches it to password login.
        click(activity, R.id.tv_password_login);
        // password login shows the password box, not the code box nor its button
        assertEquals(List.of("Phone number", "Password"), shownHints(activity.getWindow().getDecorView()));
        assertFalse(activity.findViewById(R.id.tv_get_pin).isShown());
        type(activity, R.id.phone_phoneNum_edit, phone);
        type(activity, R.id.phone_pwd_edit_pwd, "pass123");
        click(activity, R.id.phone_next_btn);
        Intent next = nextStarted(activity);
        assertNotNull("no screen after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The typed phone is what AppUtils keeps as the phone number.
        assertEquals(phone, AppUtils.getPhoneNum());
        // the typed password is not kept in the app's preferences
        for (String prefs : List.of("myLoginInfo", "countryInfo")) {
            // Checks every stored value of both preference files, not just one key, for the typed
            // password.
            assertFalse(prefs, RuntimeEnvironment.getApplication().getSharedPreferences(prefs, 0).getAll().containsValue("pass123"));
        }
    }

    /** The device details a password login sends name the CPU, which needs no phone-state permission. */
    @Test
    public void loginDetailsNameTheCpu() throws Exception {
        // The shadow telephony manager denies READ_PHONE_STATE, and the shared SystemInfo is
        // cleared so no earlier value is reused.
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication().getSystemService("phone")).setReadPhoneStatePermission(false);
        com.elbetix.domain.SystemInfo.setShareSystem(null);
        org.json.JSONObject details = new org.json.JSONObject();
        HolaApiClient.putCommonParams(details, false, RuntimeEnvironment.getApplication());
        // optString falls back to null, so a missing cpuInfo fails here; the expected value is the
        // supported ABIs joined by commas with no spaces.
        assertEquals(String.join(",", android.os.Build.SUPPORTED_ABIS), details.optString("cpuInfo", null));
    }

    @Test
    public void smsCodeLoginOpensHome() throws Exception {
        String phone = Accounts.phone(null);
        MyPhoneRegActivity activity = open();
        // Without the switch, the screen shows the code box rather than the password box.
        assertEquals(List.of("Phone number", "Verification code"), shownHints(activity.getWindow().getDecorView()));
        type(activity, R.id.phone_phoneNum_edit, phone);
        click(activity, R.id.tv_get_pin);
        // The code is sent asynchronously, so the test waits until the stub server holds one for
        // this phone.
        waitFor(() -> server.lastSmsCode(phone) != null);
        type(activity, R.id.phone_pwd_edit, server.lastSmsCode(phone));
        click(activity, R.id.phone_next_btn);
        Intent next = nextStarted(activity);
        assertNotNull("no screen after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        String phone = Accounts.phone("pass123");
        MyPhoneRegActivity activity = open();
        click(activity, R.id.tv_password_login);
        type(activity, R.id.phone_phoneNum_edit, phone);
        type(activity, R.id.phone_pwd_edit_pwd, "wrong1");
        click(activity, R.id.phone_next_btn);
        // Waits for any toast, then requires it to be the server's message.
        waitFor(() -> toast() != null);
        assertEquals("wrong password", toast());
        // After the failure, the password box is emptied and no screen is started.
        assertEquals("", ((TextView) activity.findViewById(R.id.phone_pwd_edit_pwd)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetBySmsThenLogsIn() throws Exception {
        String phone = Accounts.phone("old123");
        MyPhoneRegActivity activity = open();
        click(activity, R.id.tv_password_login);
        // From here on, the code box and the get-code button are used to prove the phone.
        click(activity, R.id.forget_pwd);
        type(activity, R.id.phone_phoneNum_edit, phone);
        click(activity, R.id.tv_get_pin);
        waitFor(() -> server.lastSmsCode(phone) != null);
        type(activity, R.id.phone_pwd_edit, server.lastSmsCode(phone));
        click(activity, R.id.phone_next_btn);
        // A correct code here starts the new-password screen instead of home.
        Intent toNewPassword = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindPassEnterNewPasswordActivity.class.getName(), toNewPassword.getComponent().getClassName());

        FindPassEnterNewPasswordActivity newPassword =
                Robolectric.buildActivity(FindPassEnterNewPasswordActivity.class, toNewPassword).setup().get();
        assertEquals(List.of("Enter a new password"), shownHints(newPassword.getWindow().getDecorView()));
        type(newPassword, R.id.password_edit, "new456");
        click(newPassword, R.id.confirm_button);
        waitFor(newPassword::isFinishing);
        // The new-password screen finishes with RESULT_OK, which is handed back to the phone
        // screen below.
        assertEquals(Activity.RESULT_OK, shadowOf(newPassword).getResultCode());
        assertEquals("the account kept is not the phone", phone, RuntimeEnvironment.getApplication()
                .getSharedPreferences("login_info", 0).getString("account", null));
        // Hands the new-password screen's result back, as the system would when that screen
        // finishes.
        shadowOf(activity).receiveResult(toNewPassword, Activity.RESULT_OK, null);

        // back on password login: the new password lets the user in
        type(activity, R.id.phone_phoneNum_edit, phone);
        type(activity, R.id.phone_pwd_edit_pwd, "new456");
        click(activity, R.id.phone_next_btn);
        Intent next = nextStarted(activity);
        assertNotNull("no screen after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void passwordResetOnTheCodeScreenLetsTheUserIn() throws Exception {
        String phone = Accounts.phone("old123");
        startApp();
        FindPassGetIdentifyActivity identify = Robolectric.buildActivity(FindPassGetIdentifyActivity.class).setup().get();
        type(identify, R.id.accountEdit, phone);
        // The region row opens the country picker; its result sets the region before the code is
        // sent.
        click(identify, R.id.regionListView);
        Intent toPicker = shadowOf(identify).getNextStartedActivity();
        ChooseCountryActivity picker = Robolectric.buildActivity(ChooseCountryActivity.class, toPicker).setup().get();
        pick(picker, "Egypt");
        shadowOf(identify).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(identify, R.id.send_code);
        // the screen counts down once the code is sent
        assertTrue("no code sent", waitFor(() -> identify.countdown > 0));
        type(identify, R.id.identifyCodeEdit, server.lastSmsCode(phone));
        click(identify, R.id.next_button);
        FindPassEnterNewPasswordActivity newPassword =
                Robolectric.buildActivity(FindPassEnterNewPasswordActivity.class, nextStarted(identify)).setup().get();
        type(newPassword, R.id.password_edit, "new456");
        click(newPassword, R.id.confirm_button);
        assertTrue("the password was not changed", waitFor(newPassword::isFinishing));
        assertEquals("the account kept is not the phone", phone, RuntimeEnvironment.getApplication()
                .getSharedPreferences("login_info", 0).getString("account", null));
        // Logs in straight through a new API client with the new password; the test takes
        // statuscode 0 as a successful login.
        assertEquals(0, new HolaApiClient(10).loginWithMobilePassword(
                RuntimeEnvironment.getApplication(), phone, "new456", "20").get("statuscode"));
    }

    @Test
    public void passwordChangedFromSettingsLetsTheUserIn() throws Exception {
        Accounts user = Accounts.signIn("forgetful", 0);
        startApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        FragmentContainerActivity settings = openSettings();
        // Changing the password from settings opens the same phone screen used for login.
        click(settings, R.id.setting_item_change_password);
        MyPhoneRegActivity activity = Robolectric.buildActivity(MyPhoneRegActivity.class, nextStarted(settings)).setup().get();
        type(activity, R.id.phone_phoneNum_edit, user.phone);
        click(activity, R.id.tv_get_pin);
        waitFor(() -> server.lastSmsCode(user.phone) != null);
        type(activity, R.id.phone_pwd_edit, server.lastSmsCode(user.phone));
        click(activity, R.id.phone_next_btn);
        FindPassEnterNewPasswordActivity newPassword = Robolectric.buildActivity(FindPassEnterNewPasswordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Three tries check the validation in order: empty, then too short at 2 characters, then
        // newer789 at 8 characters, inside the 6 to 20 range.
        click(newPassword, R.id.confirm_button);
        assertEquals("Please enter a new password", toast());
        type(newPassword, R.id.password_edit, "ab");
        click(newPassword, R.id.confirm_button);
        assertEquals("The password must be 6 to 20 letters or digits", toast());
        type(newPassword, R.id.password_edit, "newer789");
        click(newPassword, R.id.confirm_button);
        assertTrue("the password was not changed", waitFor(newPassword::isFinishing));
        // Proves the change on the server by a direct password login with the new password.
        assertEquals(0, new HolaApiClient(10).loginWithMobilePassword(
                RuntimeEnvironment.getApplication(), user.phone, "newer789", "966").get("statuscode"));
    }

    @Test
    public void pickedCountryGivesTheDiallingCode() throws Exception {
        MyPhoneRegActivity activity = open();
        click(activity, R.id.tv_login_country);
        Intent toPicker = shadowOf(activity).getNextStartedActivity();
        ChooseCountryActivity picker = Robolectric.buildActivity(ChooseCountryActivity.class, toPicker).setup().get();
        pick(picker, "Egypt");
        // Picking a row finishes the picker at once.
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the main looper 300 ms ahead, so work the result posted there, including anything
        // delayed by up to 300 ms, has run before the label is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Egypt's dialling code, shown with a plus sign.
        assertEquals("+20", ((TextView) activity.findViewById(R.id.tv_login_country)).getText().toString());
    }

    @Test
    public void wrongSmsCodeShowsTheServerMessageAndClearsTheCode() throws Exception {
        String phone = Accounts.phone(null);
        MyPhoneRegActivity activity = open();
        type(activity, R.id.phone_phoneNum_edit, phone);
        click(activity, R.id.tv_get_pin);
        waitFor(() -> server.lastSmsCode(phone) != null);
        // Picks a code sure to differ from the one sent: 111111 when the real code is 000000,
        // otherwise 000000.
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        type(activity, R.id.phone_pwd_edit, wrong);
        click(activity, R.id.phone_next_btn);
        waitFor(() -> "wrong verification code".equals(toast()));
        assertEquals("wrong verification code", toast());
        // The code box is emptied after the failure.
        assertEquals("", ((TextView) activity.findViewById(R.id.phone_pwd_edit)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the country of that name in the country picker's list. */
    static void pick(ChooseCountryActivity picker, String country) throws Exception {
        // Stays -1 if no row matches; then no view holder is found and the tap fails with a
        // NullPointerException.
        int row = -1;
        // Scans every row, so with duplicate names the last match is tapped.
        for (int i = 0; i < picker.displayList.size(); i++) {
            if (country.equals(((RegionsInfo) picker.displayList.get(i)).getDisplayText())) {
                row = i;
            }
        }
        picker.recyclerView.scrollToPosition(row);
        // The scroll takes effect only once the main looper runs, which lays out and binds the row
        // so its view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        Clicks.tap(picker.recyclerView.findViewHolderForAdapterPosition(row).itemView);
    }
}
