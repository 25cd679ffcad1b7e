/*
 * Five separate flows are tested, each with a fresh anchor and a user. The first is a new user's
 * language pick leading to an offer of live anchors to follow. The others cover the room bar's
 * shop and rules buttons, the voice room header's host and hat, and the chat input's gift
 * recipient, recharge and emoji controls. Dialogs are found through ShadowDialog as the latest one
 * shown, so each step that opens a dialog is checked before the next tap.
 */
package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.api.HolaApiClient;
import app.telrafen.ui.SharedHolders;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.HtmlDisplayActivity;
import com.elbetix.view.RecomLanguageView;
import com.showself.ui.show.TelraFenActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The buttons of the room's bars, the voice room's header and the home's follow dialog, each tapped once. */
@RunWith(RobolectricTestRunner.class)
public class BarAndDialogButtonsTest extends AppTest {

    @Test
    public void afterTheLanguagePickANewUserFollowsTheLiveAnchorsOffered() throws Exception {
        int anchor = Accounts.liveAnchor("offered");
        // The account is created, logged in and stored as a phone login before the home screen
        // starts; the test expects this start to show the language dialog.
        Accounts me = Accounts.create("newcomer", 0);
        me.login();
        me.storeAsPhoneLogin();
        // The intent that startApp returns is the one the home activity is built with.
        Robolectric.buildActivity(HomeActivity.class, startApp()).setup();
        assertTrue("no language dialog", waitFor(() -> ShadowDialog.getShownDialogs().contains(SharedHolders.sharedDialog.target)));
        Dialog languages = (Dialog) SharedHolders.sharedDialog.target;
        ((RecomLanguageView) ((ViewGroup) languages.findViewById(R.id.tab_layout_04a8)).getChildAt(1)).checkBox.performClick();
        // With the second language ticked on the line above, confirming leads on to the anchor
        // offer.
        Clicks.tap(languages.findViewById(R.id.confirm_view));
        Dialog[] offer = new Dialog[1];
        // The offer dialog is recognised by its renew_now button, and the array keeps the dialog
        // found so that the taps below use that same dialog.
        assertTrue("no anchors offered", waitFor(() -> (offer[0] = ShadowDialog.getLatestDialog()).findViewById(R.id.renew_now) != null));

        Clicks.tap(offer[0].findViewById(R.id.renew_now)); // Follow, all ticked
        // This is a substring match of the anchor's id within the server's follows list for this
        // user.
        assertTrue("not followed", waitFor(() -> listOnServer("follows", me.uid).toString().contains(String.valueOf(anchor))));
        assertTrue(waitFor(() -> !offer[0].isShowing()));
    }

    @Test
    public void theRoomBarsShopAndRulesOpenTheShopPageAndTheRoomsNotice() throws Exception {
        int anchor = Accounts.liveAnchor("ruler"); // its greeting, hello, is the room's notice
        Accounts.signIn("shopper", 0);
        startApp();
        TelraFenActivity room = enterRoom(anchor);
        // A width of zero would mean the bar gave the button no space, as the failure message
        // says.
        assertTrue("the bar leaves no room for them", room.findViewById(R.id.id_008c).getWidth() > 0
                && room.findViewById(R.id.id_00d5).getWidth() > 0);
        Clicks.tap(room.findViewById(R.id.id_008c));
        Intent shop = nextStarted(room);
        assertEquals(HtmlDisplayActivity.class.getName(), shop.getComponent().getClassName());
        // Only the end of the url is checked, so whatever precedes mall.html does not matter.
        assertTrue(shop.getStringExtra("url").endsWith("mall.html"));
        Clicks.tap(room.findViewById(R.id.id_00d5));
        assertEquals(View.VISIBLE, room.ruleLayout.getVisibility());
        assertEquals("hello", ((TextView) room.findViewById(R.id.telra_fen_rule_text)).getText().toString());
    }

    @Test
    public void theVoiceRoomsHostAndHatOpenTheAnchorsCardAndTheHatPage() throws Exception {
        int anchor = Accounts.signIn("voicestar", 0).uid;
        // The anchor's own account opens its room here, before the listener signs in and becomes
        // the current user.
        HolaApiClient.enterRoom(anchor, 1, "hello", anchor, true, 0, RuntimeEnvironment.getApplication(), 1);
        Accounts.signIn("listener", 0);
        startApp();
        TelraFenActivity room = enterRoom(anchor);
        assertTrue(waitFor(() -> room.liveShowFragment.voiceRoomHolder != null));
        // The dialog showing before the tap is kept so that the wait below can tell the new card
        // dialog apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        Clicks.tap(room.findViewById(R.id.id_0255));
        assertTrue("no card", waitFor(() -> ShadowDialog.getLatestDialog() != before && anyText(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), t -> t.getText().toString().contains("voicestar"))));
        Dialog card = ShadowDialog.getLatestDialog();
        // Dismissing the card leaves the dialog that the hat tap opens as the latest one.
        card.dismiss();
        Clicks.tap(room.findViewById(R.id.id_0483));
        ShadowWebView page = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.web_dialog));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("/static/h5/hat.html?"));
        ShadowDialog.getLatestDialog().dismiss(); // the app's one shared web dialog, which other pages wait for
    }

    @Test
    public void theChatInputsGiftOptionsOpenTheRecipientListAndTheWallet() throws Exception {
        int anchor = Accounts.liveAnchor("giftee");
        Accounts.signIn("optioner", 0);
        startApp();
        TelraFenActivity room = enterRoom(anchor);
        Clicks.tap(room.findViewById(R.id.id_00d2)); // the chat input
        // The gift panel or its view may not exist right after the chat input tap, so it is waited
        // for.
        assertTrue(waitFor(() -> room.giftPanel != null && room.giftPanel.getView() != null));
        GiftPanel panel = room.giftPanel;
        Clicks.tap(panel.getView().findViewById(R.id.im_option_sendgift_category_all));
        // Checked without waiting: the recipient popup must be showing with at least one entry
        // right after the tap.
        assertTrue("no recipients", panel.micPopup.isShowing() && panel.micListView.getAdapter().getCount() > 0);
        // The popup is dismissed before the next tap on the panel.
        panel.micPopup.dismiss();
        Clicks.tap(panel.getView().findViewById(R.id.recharge_btn));
        assertEquals(WalletActivity.class.getName(), nextStarted(room).getComponent().getClassName());
    }

    @Test
    public void theChatInputsEmojiPagesHoldEveryEmoji() throws Exception {
        int anchor = Accounts.liveAnchor("smiler");
        Accounts.signIn("emojier", 0);
        startApp();
        TelraFenActivity room = enterRoom(anchor);
        Clicks.tap(room.findViewById(R.id.id_00d2)); // the chat input
        assertTrue(waitFor(() -> room.giftPanel != null && room.giftPanel.getView() != null));
        GiftPanel panel = room.giftPanel;
        Clicks.tap(panel.getView().findViewById(R.id.show_message_emotion_btn));
        Clicks.tap(panel.getView().findViewById(R.id.imbtn_mic)); // the emoji pages, 80 ms later
        // Robolectric's paused main looper runs delayed work only when its clock moves, so it is
        // idled for the 80 ms the pages are posted for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
        assertTrue("no emoji pages", panel.micPopupLayout != null);
        // U+1F600 through U+1F64F is 0x4F + 1 = 80 code points, so a total of 80 across all pages
        // means none was lost at a page boundary.
        assertEquals("the last page lost an emoji", 80, emojisIn(panel.micPopupLayout.findViewById(R.id.page_gift_vp))); // U+1F600 to U+1F64F
    }
}
