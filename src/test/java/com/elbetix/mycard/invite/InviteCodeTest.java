package com.elbetix.mycard.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.LoginResultInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 49: a friend types a user's invite code; the server binds the friend to the inviter. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest extends AppTest {

    private static final int SUBMIT = 2131298586;
    private static final int DIALOG_TIP = 2131298226;

    private String submit(String code) throws Exception {
        InputInviteCodeActivity input = Robolectric.buildActivity(InputInviteCodeActivity.class).setup().get();
        input.codeInput.setText(code);
        Accounts.forgetTaps();
        input.findViewById(SUBMIT).performClick();
        assertTrue("no answer shown", waitFor(() -> input.inviteCodeHolder != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(DIALOG_TIP)).getText().toString();
    }

    @Test
    public void friendBindsTheInviteCode() throws Exception {
        LoginResultInfo inviter = Accounts.create("inviter", 0).login();
        String code = Accounts.post(server.baseUrl() + "v2/user/promotion/code/gen?accessToken="
                + inviter.getSessionId(), new JSONObject()).getString("invitationCode");
        LoginResultInfo friend = Accounts.create("friend", 0).login();

        submit(code);

        JSONArray invited = Accounts.post(server.baseUrl() + "v2/user/promotion/code/users?accessToken="
                + inviter.getSessionId(), new JSONObject()).getJSONArray("list");
        assertEquals(1, invited.length());
        assertEquals(friend.getUserId(), invited.getJSONObject(0).getInt("uid"));
    }

    @Test
    public void unknownCodeShowsTheServersMessage() throws Exception {
        Accounts.signIn("payer", 0);
        assertEquals("unknown invitation code", submit("NOSUCHCODE"));
    }
}
