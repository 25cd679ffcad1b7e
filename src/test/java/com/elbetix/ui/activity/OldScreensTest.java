/*
 * Drives the older login, friend-list and filter screens under Robolectric against the test server
 * that AppTest provides. Login tests build PhoneRegActivity, find the wanted tab fragment through
 * tab(), type into its fields and tap its button, then check the screen it starts or the toast it
 * shows. List tests make one account follow another through HolaApiClient before opening the list,
 * so the server already holds the relation when the screen loads. The filter test first puts the
 * region database where the helper looks for it, then checks the result the filter screen returns.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.api.HolaApiClient;
import app.config.RegionDbHelper;
import app.photo.PhotoListFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.FriendInfo;
import com.elbetix.ui.fragment.PasswordLoginFragment;
import com.elbetix.ui.fragment.VerifyCodeFragment;
import com.elbetix.ui.friend.FollowListFragment;
import com.elbetix.ui.relation.RelationFollowActivity;
import com.elbetix.utils.AppUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old-version screens: the two-tab phone login, the follows and fans lists, the filter. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest extends AppTest {

    /** The view of the login screen's tab of the given type. */
    private static View tab(PhoneRegActivity activity, Class<? extends Fragment> type) {
        // Running the main looper's pending work first lets the fragment transactions of a
        // just-built activity finish, so the tabs are attached before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The first attached fragment of the wanted type wins; its view is returned, which is null
        // if the fragment has no view.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // A missing tab fails the test with the tab's class name, rather than returning null and
        // failing later at findViewById.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The old login screen's password tab, submitted with this phone and password. */
    private PhoneRegActivity passwordTabSubmitted(String phone, String password) throws Exception {
        // The country info is stored before the activity is built, so it is already in place when
        // the screen starts.
        AppUtils.saveCountryInfo("+966", "");
        PhoneRegActivity activity = Robolectric.buildActivity(PhoneRegActivity.class).setup().get();
        // tab() idles the looper, so the password fragment's fields exist when they are filled in
        // below.
        View tab = tab(activity, PasswordLoginFragment.class);
        ((EditText) tab.findViewById(R.id.phone_phoneNum_edit)).setText(phone);
        ((EditText) tab.findViewById(R.id.phone_pwd_edit_pwd)).setText(password);
        Clicks.tap(tab.findViewById(R.id.phone_next_btn));
        // The activity is returned straight after the tap, with the login request possibly still
        // on its way; callers wait for its outcome through nextStarted or waitFor.
        return activity;
    }

    @Test
    public void passwordTabLogsInAndOpensHome() throws Exception {
        // The same string goes to Accounts.phone and into the password field; the refusal test
        // below uses the same phone but types "wrong1".
        String phone = Accounts.phone("pass123");
        PhoneRegActivity activity = passwordTabSubmitted(phone, "pass123");
        Intent next = nextStarted(activity);
        assertNotNull("no screen after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A login that succeeds also stores the phone number, which AppUtils reads back here.
        assertEquals(phone, AppUtils.getPhoneNum());
    }

    @Test
    public void passwordTabShowsTheRefusalAndClearsThePassword() throws Exception {
        PhoneRegActivity activity = passwordTabSubmitted(Accounts.phone("pass123"), "wrong1");
        // The tab is looked up again after the submission so that the password field checked below
        // belongs to the fragment now attached.
        View tab = tab(activity, PasswordLoginFragment.class);
        assertTrue("no refusal shown", waitFor(() -> "wrong password".equals(toast())));
        assertEquals("", ((EditText) tab.findViewById(R.id.phone_pwd_edit_pwd)).getText().toString());
        // No started activity means a refused login never goes on to the home screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void codeTabSendsTheCodeAndLogsIn() throws Exception {
        String phone = Accounts.phone(null);
        AppUtils.saveCountryInfo("+966", "");
        PhoneRegActivity activity = Robolectric.buildActivity(PhoneRegActivity.class).setup().get();
        View tab = tab(activity, VerifyCodeFragment.class);
        ((EditText) tab.findViewById(R.id.phone_phoneNum_edit)).setText(phone);
        Clicks.tap(tab.findViewById(R.id.tv_get_pin));
        // Waits until the test server has recorded a code for this phone; that same code is then
        // typed in, as a user would copy it from the message.
        assertTrue("no code sent", waitFor(() -> server.lastSmsCode(phone) != null));
        ((EditText) tab.findViewById(R.id.phone_pwd_edit)).setText(server.lastSmsCode(phone));
        Clicks.tap(tab.findViewById(R.id.phone_next_btn));
        Intent next = nextStarted(activity);
        assertNotNull("no screen after login", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void followsTabListsTheFollowedUser() throws Exception {
        Accounts other = Accounts.create("other", 1000);
        Accounts me = Accounts.signIn("me", 1000);
        // The follow is made after signing in as "me", so "me" follows "other"; the follows list
        // for me should then hold exactly that one user.
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class,
                new Intent().putExtra("fuid", me.uid).putExtra("tab", 1)).setup().get();
        // FriendActivity is opened with tab 1 for the follows, and its list fragment is found by
        // the tag "follow".
        FollowListFragment list = (FollowListFragment) activity.getSupportFragmentManager().findFragmentByTag("follow");
        assertTrue("the follows never came", waitFor(() -> list.items.size() == 1));
        // Both the count and the uid are checked, so a list that held a different single user
        // would still fail.
        assertEquals(other.uid, ((FriendInfo) list.items.get(0)).getUid());
    }

    @Test
    public void relationFollowListsTheFollowedUser() throws Exception {
        Accounts other = Accounts.create("other", 1000);
        Accounts me = Accounts.signIn("me", 1000);
        // The same follow as in the tests above; RelationFollowActivity takes the user's id under
        // the extra "id" rather than "fuid".
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        RelationFollowActivity activity = Robolectric.buildActivity(RelationFollowActivity.class,
                new Intent().putExtra("id", me.uid)).setup().get();
        ListView list = activity.findViewById(R.id.lv_relation_follow_rank);
        // one row and the footer
        assertTrue("the follows never came", waitFor(() -> list.getAdapter().getCount() == 2));
    }

    @Test
    public void fansTabListsTheFan() throws Exception {
        Accounts other = Accounts.create("other", 1000);
        Accounts me = Accounts.signIn("me", 1000);
        // Here the list is opened for "other" (fuid) on tab 2, the fans, so the one fan expected
        // is "me", the user who followed.
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        FriendActivity activity = Robolectric.buildActivity(FriendActivity.class,
                new Intent().putExtra("fuid", other.uid).putExtra("tab", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the list loads 200 ms after it opens
        // The fans tab is a PhotoListFragment found by the tag "fans", unlike the follows tab's
        // FollowListFragment.
        PhotoListFragment list = (PhotoListFragment) activity.getSupportFragmentManager().findFragmentByTag("fans");
        assertTrue("the fans never came", waitFor(() -> list.items.size() == 1));
        assertEquals(me.uid, ((FriendInfo) list.items.get(0)).getUid());
    }

    @Test
    public void filterReturnsTheChosenGenderAndArea() throws Exception {
        // RegionDbHelper copies the bundled region database to /data/data/<package>/databases, where
        // a device keeps databases; under Robolectric that folder is elsewhere, so it is put there.
        File db = RuntimeEnvironment.getApplication().getDatabasePath("china_Province_city_zone.db");
        // Creating the parent folders first lets the copy below succeed even when the databases
        // folder does not exist yet.
        db.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("china_Province_city_zone.db")) {
            // REPLACE_EXISTING lets the copy overwrite a file left by an earlier run instead of
            // throwing.
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Clearing the static instance makes the helper be created again on next use, so it opens
        // the file just copied rather than a copy set up before.
        RegionDbHelper.instance = null;
        // The screen starts with gender 2 and area "All"; the result checked below must show both
        // replaced by the user's choices.
        SiftActivity activity = Robolectric.buildActivity(SiftActivity.class,
                new Intent().putExtra("area_name", "All").putExtra("gender", 2)).setup().get();
        // Tapping the man button turns the starting gender 2 into 1 in the returned intent.
        Clicks.tap(activity.findViewById(R.id.btn_register_gender_man));
        ListView areas = activity.findViewById(R.id.lv_city_list);
        assertTrue("no areas", areas.getAdapter().getCount() > 0);
        // getView builds the first row as the adapter would for the list, and tapping it picks the
        // first area, which comes back as id 1 named "Beijing".
        Clicks.tap(areas.getAdapter().getView(0, null, areas));
        Clicks.tap(activity.findViewById(R.id.btn_board_right));
        assertTrue(activity.isFinishing());
        // The screen finishes with the result code 333, which the caller tells apart from other
        // results, so the exact value is checked.
        assertEquals(333, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("gender", 0));
        assertEquals(1, result.getIntExtra("area_id", 0));
        assertEquals("Beijing", result.getStringExtra("area_name"));
    }
}
