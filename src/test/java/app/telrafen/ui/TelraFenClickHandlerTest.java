/*
 * Opens the anchor's own live room, either through openOwnRoomWithTools or with a start intent
 * built directly. Each test then drives clickHandler's controls by tapping views and the dialogs
 * that ShadowDialog reports. Most tests poll roomOnServer until the server shows the change, and
 * some also check statusText, a toast, the clipboard or the coin balance. The backdrop tests share
 * openBackdropTheme, shownBackdrop and findBackdrop, which open the backdrop sheet and search the
 * latest dialog's views for a backdrop button by its BackdropItem title.
 */
package app.telrafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pk.BackdropItem;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PwdEditText;
import com.showself.ui.show.TelraFenActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The anchor's tools over the live room (TelraFenClickHandler): the show type, the entry setting, the share row, the backdrop. */
@RunWith(RobolectricTestRunner.class)
public class TelraFenClickHandlerTest extends AppTest {

    @Test
    public void theAnchorLocksTheRoomWithAPassword() throws Exception {
        int anchor = Accounts.liveAnchor("Locker");
        TelraFenActivity room = openOwnRoomWithTools(anchor);
        // The status starts at string_058f and is expected to read string_03c6 once the password
        // is kept.
        assertEquals(room.getString(R.string.string_058f), room.clickHandler.statusText.getText().toString());

        Clicks.tap(room.findViewById(R.id.id_0237));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup tabs = dialog.findViewById(R.id.slid_tab_06c8);
        // The slid tab's first child holds the tabs; its child 1 is the second tab, which should
        // bring up the password field.
        Clicks.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        assertTrue("no password page", waitFor(() -> dialog.findViewById(R.id.pwd_edit_text) != null));
        ((PwdEditText) dialog.findViewById(R.id.pwd_edit_text)).setText("2468");
        Clicks.tap(dialog.findViewById(R.id.confirm_button_00ce));

        // The server's room record is polled because the save completes after the tap returns.
        assertTrue("no password kept", waitFor(() -> "2468".equals(roomOnServer(anchor).optString("password"))));
        assertTrue("the dialog stayed open", waitFor(() -> !dialog.isShowing()));
        assertEquals(room.getString(R.string.string_03c6), room.clickHandler.statusText.getText().toString());
    }

    @Test
    public void theAnchorTakesTheTicketOff() throws Exception {
        int anchor = Accounts.liveAnchor("Seller");
        // The setting is saved before the room opens, so the room starts with a ticket of 80, and
        // tapping id_0237 brings clickHandler's popup menu rather than the setting dialog.
        Accounts.post(server.baseUrl() + "v2/yrooms/add/security/room/setting?accessToken="
                + AppUtils.getLoginInfo().getSessionId(), new JSONObject().put("roomId", anchor).put("roomType", 2).put("roomMoney", 80));
        TelraFenActivity room = openOwnRoomWithTools(anchor);

        // A room with a setting gets the menu: change it, or take it off.
        Clicks.tap(room.findViewById(R.id.id_0237));
        PopupWindow menu = room.clickHandler.popupWindow;
        Clicks.tap(menu.getContentView().findViewById(R.id.id_046e));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));

        // The -1 default keeps a missing ticketPrice from passing as 0.
        assertTrue("the ticket is still asked", waitFor(() -> roomOnServer(anchor).optInt("ticketPrice", -1) == 0));
        assertTrue(waitFor(() -> room.clickHandler.rechargePanel.roomType == 0));
        assertEquals(room.getString(R.string.string_058f), room.clickHandler.statusText.getText().toString());
    }

    @Test
    public void theStartPanelsAudioTabSwapsTheCameraToolsForTheAudioNote() throws Exception {
        // The room is opened with pushOrpull true and this account's own uid as roomid.
        int anchor = Accounts.signIn("Voice anchor", 0).uid;
        TelraFenActivity room = Robolectric.buildActivity(TelraFenActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TelraFenActivity.class).putExtra("roomid", anchor).putExtra("pushOrpull", true)).setup().get();
        assertTrue("no start panel", waitFor(() -> room.isLeaving));
        assertTrue(room.findViewById(R.id.id_0394).isShown());

        // the start panel's second tab (the audio show's start from it: AudioSeatControllerTest)
        Clicks.tap(((ViewGroup) room.clickHandler.slidingTab.getChildAt(0)).getChildAt(1));
        // After tapping child 1 of the sliding tab strip (the second tab), id_0394 is hidden and
        // the audio hint is shown.
        assertFalse(room.findViewById(R.id.id_0394).isShown());
        assertTrue(room.findViewById(R.id.telra_fen_audio_hint).isShown());
    }

    @Test
    public void theAnchorCopiesTheLinkOfItsLiveShow() throws Exception {
        int anchor = Accounts.liveAnchor("Linker");
        // The start syncs the resources, which hold the share templates.
        startApp();
        TelraFenActivity room = openOwnRoomWithTools(anchor);

        Clicks.tap(room.findViewById(R.id.id_0386));

        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns a null clip text into "null", so the check below fails with a
        // message instead of throwing.
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // The copied text is the failure message, and showid fills both the showid and source
        // parameters.
        assertTrue(copied, copied.contains("roomid=" + anchor + "&showid=" + room.loginInfo.getShowid()
                + "&source=" + room.loginInfo.getShowid()));
        assertEquals("Link copied", toast());
    }

    @Test
    public void theAnchorSellsTicketsNoCheaperThanTheMinimum() throws Exception {
        int anchor = Accounts.liveAnchor("Ticketer");
        TelraFenActivity room = openOwnRoomWithTools(anchor);

        // the ticket page starts at the minimum (10): a step down is refused
        Clicks.tap(room.findViewById(R.id.id_0237));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no ticket page", waitFor(() -> dialog.findViewById(R.id.resizing_text_edit_text) != null));
        EditText price = dialog.findViewById(R.id.resizing_text_edit_text);
        // The field opens at 10, and id_02ee steps the price down, so the value stays 10 and a
        // toast gives the reason.
        assertEquals("10", price.getText().toString());
        Clicks.tap(dialog.findViewById(R.id.id_02ee));
        assertEquals("10", price.getText().toString());
        assertEquals("The ticket is at least 10 coins", toast());

        // Setting the text directly skips the step buttons, and id_00cd then saves 120.
        price.setText("120");
        Clicks.tap(dialog.findViewById(R.id.id_00cd));
        assertTrue("no ticket kept", waitFor(() -> roomOnServer(anchor).optInt("ticketPrice") == 120));
    }

    @Test
    public void theAnchorPicksAFreeBackdropThenBuysAPaidOne() throws Exception {
        int anchor = Accounts.liveAnchor("Decorator", 600);
        TelraFenActivity room = openOwnRoomWithTools(anchor);

        // Stage is the free backdrop: one tap puts it up with no buy dialog handled before the
        // server check.
        View stage = openBackdropTheme(room, "Stage");
        Clicks.tap(stage);
        assertTrue("the free backdrop was not put up",
                waitFor(() -> roomOnServer(anchor).optString("backdrop").endsWith("/600.png")));
        assertTrue(waitFor(() -> ((BackdropItem) stage.getTag()).selected == 1));

        // the list is bound again after the free one is put up
        View nightSky = shownBackdrop("Night sky");
        // nightSky was looked up afresh after the list was bound again, from the latest dialog's
        // views.
        Clicks.tap(nightSky);
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.count_input)).setText("1");
        // With the days set to 1, logout_link in the buy dialog confirms the purchase.
        Clicks.tap(buy.findViewById(R.id.logout_link));

        assertTrue("the paid backdrop was not put up",
                waitFor(() -> roomOnServer(anchor).optString("backdrop").endsWith("/601.png")));
        // Only one backdrop stays selected, so buying Night sky clears Stage's flag.
        assertTrue(waitFor(() -> ((BackdropItem) nightSky.getTag()).selected == 1 && ((BackdropItem) stage.getTag()).selected == 0));
        // Starting from 600 passed to liveAnchor, a balance of 100 means the one-day buy took 500.
        assertEquals(100, Accounts.money(room.loginInfo));
    }

    @Test
    public void aPaidBackdropWithoutTheCoinsOffersARecharge() throws Exception {
        int anchor = Accounts.liveAnchor("Poor decorator", 100);
        TelraFenActivity room = openOwnRoomWithTools(anchor);

        Clicks.tap(openBackdropTheme(room, "Night sky"));
        Dialog buy = ShadowDialog.getLatestDialog();
        ((EditText) buy.findViewById(R.id.count_input)).setText("1");
        Clicks.tap(buy.findViewById(R.id.logout_link));

        // The recharge prompt (its confirm opens the wallet) comes instead.
        assertTrue("no recharge prompt", waitFor(() -> ShadowDialog.getLatestDialog() != buy
                && ShadowDialog.getLatestDialog().findViewById(R.id.count_input) == null
                && ShadowDialog.getLatestDialog().findViewById(R.id.logout_link) != null));
        // The wait above tells the prompt from the buy dialog: it is a different dialog that has
        // logout_link but no count_input.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Recharge", ((TextView) prompt.findViewById(R.id.logout_link)).getText().toString());
        // The refused buy leaves the backdrop empty and the coins at 100, the amount passed to
        // liveAnchor.
        assertEquals("", roomOnServer(anchor).optString("backdrop"));
        assertEquals(100, Accounts.money(room.loginInfo));
    }

    @Test
    public void aBuyKeepsTheDaysBoughtWhenTheFieldIsClearedBeforeTheReply() throws Exception {
        int anchor = Accounts.liveAnchor("Hasty decorator", 600);
        TelraFenActivity room = openOwnRoomWithTools(anchor);

        View nightSky = openBackdropTheme(room, "Night sky");
        Clicks.tap(nightSky);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.count_input)).setText("1");
        // The first buy goes out with 1 day, and the second tap opens a new dialog whose field is
        // emptied before the reply lands.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.logout_link));
        // before the reply, the backdrop is tapped again and the new dialog's days are cleared
        Clicks.tap(nightSky);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.count_input)).setText("");

        assertTrue("the paid backdrop was not put up", waitFor(() -> ((BackdropItem) nightSky.getTag()).selected == 1));
        // quantity must still be 1, so the days bought come from the first dialog's input and not
        // from the field shown when the reply arrives.
        assertEquals(1, ((BackdropItem) nightSky.getTag()).quantity);
    }

    /** Opens the backdrop sheet and its one theme; returns the button of the named backdrop. */
    private static View openBackdropTheme(TelraFenActivity room, String name) throws Exception {
        Clicks.tap(room.findViewById(R.id.id_0465));
        RecyclerView themes = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_0639);
        // Exactly one theme is expected, and child 0 is then tapped to open its backdrops.
        assertTrue("no backdrop themes", waitFor(() -> themes.getChildCount() == 1));
        Clicks.tap(themes.getChildAt(0));
        return shownBackdrop(name);
    }

    /** The backdrop's button of that name in the sheet shown, once it is there. */
    private static View shownBackdrop(String name) throws InterruptedException {
        // A one-element array lets the lambda store the found view, since a captured local cannot
        // be assigned.
        View[] button = new View[1];
        // Each poll restarts the search from the latest dialog's decor view, so a sheet shown or
        // rebound after the call is picked up.
        assertTrue("no backdrop " + name, waitFor(() ->
                (button[0] = findBackdrop(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name)) != null));
        return button[0];
    }

    private static View findBackdrop(View view, String name) {
        // Any view with id getBtn is cast to a BackdropItem tag, and the match is on that tag's
        // title.
        if (view.getId() == R.id.getBtn && name.equals(((BackdropItem) view.getTag()).title)) {
            return view;
        }
        // The search is depth-first over children in order, returning the first match, or null
        // when the subtree has none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findBackdrop(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TelraFenActivity openOwnRoomWithTools(int anchor) throws Exception {
        TelraFenActivity room = openOwnRoom(anchor);
        // clickHandler is set after the room opens, so it is polled before any tool is tapped.
        assertTrue("the anchor's tools were not made", waitFor(() -> room.clickHandler != null));
        return room;
    }
}
