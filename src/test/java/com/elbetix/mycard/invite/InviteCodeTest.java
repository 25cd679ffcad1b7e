/*
 * Drives the invite-code flow end to end against the test server that AppTest provides. The
 * inviter's code comes from a direct server call. A second account then submits it on the input
 * screen. Finally the inviter's invite screen is checked for the listed friend, the share text and
 * the rewards link. submit builds a fresh input activity each time, so it acts as whichever
 * account is logged in when it is called. The friend must therefore log in before submit, and the
 * inviter must be stored again before the invite screen is built.
 */
package com.elbetix.mycard.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.utils.AppUtils;

import app.invite.user.InvitedFriend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A friend types a user's invite code; the inviter then sees the friend, shares the code and opens
 * the invite rewards page.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest extends AppTest {

    private static final int SUBMIT = R.id.submit_button_091a;
    private static final int DIALOG_TIP = R.id.tip_view;

    /**
     * Returns the text of the latest dialog's tip view, so callers compare the server's answer,
     * success or error, as a plain string; inviteCodeHolder turning non-null is taken as the sign
     * that the reply came back, and if it never does the assertion fails before any dialog is
     * read.
     */
    private String submit(String code) throws Exception {
        InputInviteCodeActivity input = Robolectric.buildActivity(InputInviteCodeActivity.class).setup().get();
        input.codeInput.setText(code);
        Clicks.tap(input.findViewById(SUBMIT));
        assertTrue("no answer shown", waitFor(() -> input.inviteCodeHolder != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(DIALOG_TIP)).getText().toString();
    }

    @Test
    public void friendBindsTheInviteCodeAndTheInviterSeesThem() throws Exception {
        LoginResultInfo inviter = Accounts.create("inviter", 0).login();
        // The code is generated with the inviter's session as accessToken, so it belongs to the
        // inviter and not to whoever is logged in later.
        String code = Accounts.post(server.baseUrl() + "v2/user/promotion/code/gen?accessToken="
                + inviter.getSessionId(), new JSONObject()).getString("invitationCode");
        Accounts friend = Accounts.create("friend", 0);
        // Logging in makes the friend the current account, so the submit below binds the code as
        // the friend.
        friend.login();

        assertEquals("Invitation code bound", submit(code));

        // back as the inviter, with the resources (the share text) synced as the app syncs them
        AppUtils.saveLoginInfo(inviter);
        startApp();
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The wait covers both the list and the code text, so no assertion below reads a
        // half-loaded screen.
        assertTrue("the invited friend or the code is not shown", waitFor(() -> invite.list.size() == 1
                && invite.inviteCodeText.getText().length() > 0));
        assertEquals("friend", ((InvitedFriend) invite.list.get(0)).nickname);
        assertEquals("Invite friends and earn rewards. Reward rules", invite.rewardLinkText.getText().toString());
        assertEquals("Join me: " + server.baseUrl() + "static/h5/download.html invitation code " + code,
                invite.inviteCodeText.getText().toString());
        // the link line opens the invite rewards page the server's constants name
        Clicks.forgetTaps();
        // The listener is called directly instead of tapping the view; nextStarted then yields the
        // intent it started, whose "url" extra names the page.
        invite.rewardLinkClickListener.onClick(invite.rewardLinkText);
        assertEquals(server.baseUrl() + "static/h5/invite-reward.html", nextStarted(invite).getStringExtra("url"));
    }

    @Test
    public void unknownCodeShowsTheServersMessage() throws Exception {
        Accounts.signIn("payer", 0);
        // A made-up code gets the server's error message into the same tip view that submit reads.
        assertEquals("unknown invitation code", submit("NOSUCHCODE"));
    }
}
