/*
 * Opens the profile editor the way a user reaches it and checks that each edit reaches the server.
 * openEditProfile starts the app, opens the Me page and then the user's card, and taps the card's
 * button that opens ProfileActivity; it waits until the card's data and the editor's own-profile
 * flag are loaded. Screens opened for a result (the text editor, the region picker, the album) are
 * built from the intent the editor sent, and their results are handed back through receiveResult.
 * Each change is checked by reading the profile back from the server through pageOf or from its
 * state.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.UserPageInfo;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile, reached as a user does: the start, the Me page, my name, my card's edit button. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTest {

    /**
     * Every test calls this after signing in, and the region test calls it twice to see what a
     * second load shows.
     */
    private static ProfileActivity openEditProfile() throws Exception {
        // a screen started before (the region picker) is not taken for the start's
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        startApp();
        // The card is opened by tapping the Me page's user info area.
        UserProfileActivity card = openFromMePage(openMePage(), R.id.userInfoLayout, UserProfileActivity.class);
        // The card's header buttons are used only after its page data has arrived.
        assertTrue("my card never loaded", waitFor(() -> card.pageInfo != null));
        // On the card's header, the view with the id ll_follow is the one that opens the profile
        // editor.
        Clicks.tap(card.headerView.findViewById(R.id.ll_follow));
        Intent edit = nextStarted(card);
        assertEquals(ProfileActivity.class.getName(), edit.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, edit).setup().get();
        // isSelf turns true once the editor has loaded the profile and found it to be the
        // signed-in user's, so the tests only edit after that.
        assertTrue("my profile never loaded", waitFor(() -> profile.isSelf));
        return profile;
    }

    /** My birthday in 1990 (edits are refused under 12), set as the birthday picker sets it. */
    private static void bornIn1990(Accounts me) throws Exception {
        // The update goes to the user's detailinfo route with the session id as access token,
        // carrying the same field and value form the birthday picker sends.
        Accounts.post(server.baseUrl() + "v2/users/" + me.uid + "/detailinfo?accessToken="
                + AppUtils.getLoginInfo().getSessionId(), new JSONObject().put("field", "birthday").put("birthday", "643161600"));
    }

    @Test
    public void newNicknameIsSavedAndATooShortOneIsRefusedByTheEditor() throws Exception {
        Accounts me = Accounts.signIn("Wombat", 1000);
        ProfileActivity profile = openEditProfile();

        Clicks.tap(profile.findViewById(R.id.nickname_layout));
        ShadowActivity.IntentForResult toEditor = shadowOf(profile).getNextStartedActivityForResult();
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, toEditor.intent).setup().get();
        EditText text = editor.findViewById(R.id.edit_text);
        // The editor opens holding the current nickname, the name the account was signed in with.
        assertEquals("Wombat", text.getText().toString());
        text.setText("Emu");
        Clicks.tap(editor.findViewById(R.id.submit_button_00af));
        // A 3-letter name leaves the editor open and shows the length warning, so nothing is
        // returned to the profile.
        assertFalse("a 3-letter nickname was let through", editor.isFinishing());
        assertEquals(editor.getString(R.string.can_not_lenth), ShadowToast.getTextOfLatestToast());

        text.setText("Platypus");
        Clicks.tap(editor.findViewById(R.id.submit_button_00af));
        assertTrue(editor.isFinishing());
        // The editor's result code and intent are handed to the profile, as the system would
        // deliver them, and the profile then sends the new name to the server.
        shadowOf(profile).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue("the new nickname never reached the server", waitFor(() -> "Platypus".equals(pageOf(me.uid).getUsername())));
    }

    @Test
    public void genderIsChangedOnceFromTheChooser() throws Exception {
        Accounts me = Accounts.signIn("Quoll", 0);
        // Without a birthday on record the gender edit would be refused, so one is set first.
        bornIn1990(me);
        ProfileActivity profile = openEditProfile();

        Clicks.tap(profile.findViewById(R.id.gender_layout));
        // The gender chooser opens in popupDialog; choosing male then brings up a confirmation
        // dialog.
        Clicks.tap(profile.popupDialog.dialog.findViewById(MALE));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(DIALOG_YES));
        assertTrue("the gender never reached the server", waitFor(() -> pageOf(me.uid).getGender() == 1));
        // After the one change the server's getIsGender field reads 0, which the test's name ties
        // to the gender being changed only once.
        assertEquals(0, pageOf(me.uid).getIsGender());
    }

    @Test
    public void regionPickedInThePickerComesBackOnTheNextLoad() throws Exception {
        Accounts me = Accounts.signIn("Dingo", 0);
        ProfileActivity profile = openEditProfile();

        Clicks.tap(profile.findViewById(REGION));
        ShadowActivity.IntentForResult toPicker = shadowOf(profile).getNextStartedActivityForResult();
        ChooseCountryActivity picker = Robolectric.buildActivity(ChooseCountryActivity.class, toPicker.intent).setup().get();
        // The picker is driven by the helper from the phone registration test, which chooses the
        // country by its name.
        MyPhoneRegActivityTest.pick(picker, "Egypt");
        shadowOf(profile).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picker's choice reaches the server as the code "EGY", while the screen shows the
        // name.
        assertTrue("the region never reached the server", waitFor(() -> "EGY".equals(pageOf(me.uid).getNationality())));

        // A second openEditProfile loads the profile from the server again, so the name shown
        // proves the choice was stored.
        ProfileActivity again = openEditProfile();
        assertEquals("Egypt", ((TextView) again.findViewById(REGION_TEXT)).getText().toString());
    }

    @Test
    public void photoPickedFromTheAlbumBecomesTheAvatar() throws Exception {
        Accounts me = Accounts.signIn("Koala", 0);
        bornIn1990(me);
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so that choosing a photo is not stopped by a
        // permission request.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        File jpg = new File(app.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A 16 by 16 JPEG at quality 90 is written to the cache folder to serve as the picked
            // photo.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ProfileActivity profile = openEditProfile();

        Clicks.tap(profile.avatarView);
        // The album button sits in the dialog that tapping the avatar opens; it starts the picker
        // for a result.
        Clicks.tap(profile.loadingDialog.findViewById(ALBUM));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The picker's answer is faked as RESULT_OK with the file's Uri, which the editor then
        // uploads.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        // The avatar is read from the server's raw state, under users and then the user's uid,
        // rather than from the profile reply.
        assertTrue("the avatar never reached the server", waitFor(() -> !serverState().optJSONObject("users")
                .optJSONObject(String.valueOf(me.uid)).optString("avatar").isEmpty()));
    }

    private static final int ALBUM = R.id.button_00b4;
    private static final int MALE = R.id.button_00ba;
    /** The dialog button the app answers "yes" to (ConfirmDialog passes true for it). */
    private static final int DIALOG_YES = R.id.confirm_btn;
    private static final int REGION = R.id.nationality_layout;
    private static final int REGION_TEXT = R.id.nationality_view;

    /**
     * The profile reply holds the user's data under the key "user"; it is fetched anew on each
     * call, so waitFor sees the server's latest values.
     */
    private static UserPageInfo pageOf(int uid) {
        return (UserPageInfo) HolaApiClient.getUserProfile(uid, RuntimeEnvironment.getApplication(), 1).get("user");
    }
}
