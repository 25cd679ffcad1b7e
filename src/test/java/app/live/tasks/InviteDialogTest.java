package app.live.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.HolaApiClient;
import app.liveshow.fragment.CategoryHallFragment;
import app.telrafen.ui.SharedHolders;

import com.elbetix.Accounts;
import com.elbetix.ChatAppTest;
import com.elbetix.Clicks;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.RecomLanguageView;
import com.showself.ui.show.TelraFenActivity;

import im.zego.zegoexpress.ZegoExpressEngine;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A room invitation (to talk) from a live anchor of an audio show reaching the hall's discover page: the invitee declines or accepts it. */
@RunWith(RobolectricTestRunner.class)
public class InviteDialogTest extends ChatAppTest {

    private int anchor;
    private int invitee;

    @Test
    public void acceptingJoinsTheRoomAndOpensIt() throws Exception {
        HomeActivity home = homeWithInvite();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Clicks.tap(home.inviteTask.nicknameView.getRootView().findViewById(com.elbetix.R.id.allow_btn));

        Intent next = nextStarted(home);
        assertNotNull("accepting opened no room", next);
        assertEquals(TelraFenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(roomOnServer(anchor)
                .getJSONArray("members").toString().contains(String.valueOf(invitee)));
        // The accepted invitation to talk puts the invitee on the room's first free seat.
        assertEquals(invitee, roomOnServer(anchor).getJSONObject("seats").getInt("1"));
        // in the audio show the room opened, the invitee is on the mic and heard
        TelraFenActivity room = Robolectric.buildActivity(TelraFenActivity.class, next).setup().get();
        assertTrue("not on the mic", waitFor(room::isOnMic));
        assertTrue(ZegoExpressEngine.streamsForTest("audio_chat_" + anchor).contains("audio_chat_" + anchor + "_" + invitee));
    }

    @Test
    public void decliningClosesThePopupAndTellsTheServer() throws Exception {
        HomeActivity home = homeWithInvite();
        Clicks.tap(home.inviteTask.nicknameView.getRootView().findViewById(com.elbetix.R.id.close_btn));

        assertFalse(home.inviteTask.popup.isShowing());
        assertTrue("no refusal reached the server", waitFor(() -> ledgerHas("invite-refused")));
        // the refused invitation is used up: an accept after it seats no one
        String seats = roomOnServer(anchor).getJSONObject("seats").toString();
        try {
            Accounts.post(server.baseUrl() + "audio/chat/accept", new JSONObject()
                    .put("sessionid", AppUtils.getLoginInfo().getSessionId()).put("roomId", anchor));
            fail("an accept after the refusal was taken");
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("no invitation to this room"));
        }
        assertEquals(seats, roomOnServer(anchor).getJSONObject("seats").toString());
    }

    /**
     * The invitee on the hall's discover page, with the invitation a live anchor sent through the
     * server shown: it comes over the chat server once the home screen's chat service logs in.
     */
    private HomeActivity homeWithInvite() throws Exception {
        Accounts guest = Accounts.create("guest", 0);
        invitee = guest.uid;
        anchor = Accounts.signIn("host", 0).uid; // live with an audio show (show type 1)
        HolaApiClient.enterRoom(anchor, 1, "hello", anchor, true, 0, RuntimeEnvironment.getApplication(), 1);
        HolaApiClient.sendRoomInvite(invitee, anchor); // on the anchor's phone, as its user card sends it
        guest.login();
        guest.storeAsPhoneLogin();
        HomeActivity home = homeShowingTheInvitation();
        assertEquals("host", home.inviteTask.nicknameView.getText().toString());
        int showid = serverState().getJSONObject("users").getJSONObject(String.valueOf(anchor)).getInt("showid");
        assertEquals("ID:" + showid, ((TextView) home.inviteTask.nicknameView.getRootView()
                .findViewById(com.elbetix.R.id.id_text_08fc)).getText().toString());
        return home;
    }

    /** The signed-in user's home, started from the launcher, showing the invitation sent to it. */
    public static HomeActivity homeShowingTheInvitation() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
        // the new user first answers the hall's language dialog with its second language, which
        // puts up a new hall: the invitation is to show on the hall shown
        assertTrue("no language dialog", waitFor(() -> ShadowDialog.getShownDialogs().contains(SharedHolders.sharedDialog.target)));
        Dialog languages = (Dialog) SharedHolders.sharedDialog.target;
        ((RecomLanguageView) ((ViewGroup) languages.findViewById(com.elbetix.R.id.tab_layout_04a8)).getChildAt(1)).checkBox.performClick();
        Fragment first = home.getSupportFragmentManager().findFragmentByTag("liveshow");
        Clicks.tap(languages.findViewById(com.elbetix.R.id.confirm_view));
        Fragment[] shown = new Fragment[1];
        assertTrue(waitFor(() -> (shown[0] = home.getSupportFragmentManager().findFragmentByTag("liveshow")) != first
                && ((CategoryHallFragment) shown[0]).tags.size() > 0));
        CategoryHallFragment hall = (CategoryHallFragment) shown[0];
        for (int i = 0; i < hall.tags.size(); i++) {
            if (((BoardTagPerson) hall.tags.get(i)).getTag_id() == 8) {
                hall.viewPager.setCurrentItem(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(ShowselfService.class, shadowOf(home).getNextStartedService()).create();

        assertTrue("no invitation shown", waitFor(() -> home.inviteTask != null));
        assertTrue(home.inviteTask.popup.isShowing());
        return home;
    }

    private boolean ledgerHas(String kind) {
        try {
            JSONArray ledger = serverState().getJSONArray("ledger");
            for (int i = 0; i < ledger.length(); i++) {
                JSONObject e = ledger.getJSONObject(i);
                if (kind.equals(e.optString("kind")) && e.optInt("from") == invitee) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
