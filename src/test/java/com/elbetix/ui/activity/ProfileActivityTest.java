package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.UserPageInfo;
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

/** Editing my profile: a new nickname typed in the editor is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTest {

    @Test
    public void newNicknameIsSaved() throws Exception {
        HolaApiClient.instance = null; // a fresh start of the app: the shared client caches the login
        Accounts me = Accounts.signIn("Wombat", 1000);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("id", me.uid);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertTrue("my profile never loaded", waitFor(() -> profile.isSelf));

        Clicks.tap(profile.findViewById(R.id.nickname_layout));
        ShadowActivity.IntentForResult toEditor = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), toEditor.intent.getComponent().getClassName());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, toEditor.intent).setup().get();
        EditText text = editor.findViewById(R.id.edit_text);
        assertEquals("Wombat", text.getText().toString());
        text.setText("Platypus");
        Clicks.tap(editor.findViewById(R.id.submit_button_00af));
        assertTrue(editor.isFinishing());
        shadowOf(profile).receiveResult(toEditor.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertTrue("the new nickname never reached the server", waitFor(() -> "Platypus".equals(nicknameOf(me.uid))));
    }

    @Test
    public void photoPickedFromTheAlbumBecomesTheAvatar() throws Exception {
        HolaApiClient.instance = null;
        Accounts me = Accounts.signIn("Koala", 0);
        // (the upload is refused under 12: the profile has a birthday in 1990, in epoch seconds)
        Accounts.post(server.baseUrl() + "v2/users/" + me.uid + "/detailinfo?accessToken="
                + AppUtils.getLoginInfo().getSessionId(), new JSONObject().put("field", "birthday").put("birthday", "643161600"));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        File jpg = new File(app.getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent open = new Intent(app, ProfileActivity.class).putExtra("id", me.uid);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertTrue("my profile never loaded", waitFor(() -> profile.isSelf));

        Clicks.tap(profile.avatarView);
        Clicks.tap(profile.loadingDialog.findViewById(ALBUM));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        assertTrue("the avatar never reached the server", waitFor(() -> !serverState().optJSONObject("users")
                .optJSONObject(String.valueOf(me.uid)).optString("avatar").isEmpty()));
    }

    private static final int ALBUM = 2131296436;

    private static String nicknameOf(int uid) {
        Object user = HolaApiClient.getUserProfile(uid, RuntimeEnvironment.getApplication(), 1).get("user");
        return ((UserPageInfo) user).getUsername();
    }
}
