package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.UserPageInfo;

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

    private static String nicknameOf(int uid) {
        Object user = HolaApiClient.getUserProfile(uid, RuntimeEnvironment.getApplication(), 1).get("user");
        return ((UserPageInfo) user).getUsername();
    }
}
