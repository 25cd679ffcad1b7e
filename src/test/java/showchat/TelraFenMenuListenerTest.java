/*
 * Robolectric tests that tap the anchor's room menu and then check what each item changed: the
 * room-type label and field, the beauty dialog and the settings it stores on the server, the
 * camera's facing, and the capture volume and mirror mode the Zego engine reports. Each test
 * creates its own anchor account, enters that anchor's room, and opens the popup from the bar's
 * more button before each item tap. Results that arrive later are polled with waitFor, while
 * camera and engine state are asserted right after the tap.
 */
package showchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import camera.CameraHolder;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.HomeActivity;
import com.showself.ui.show.TelraFenActivity;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The room's menu, which the anchor opens from the bar's more button: room type, beauty, camera, microphone, mirror. */
@RunWith(RobolectricTestRunner.class)
public class TelraFenMenuListenerTest extends AppTest {

    @Test
    public void theAnchorMakesTheRoomPrivateFromTheMenu() throws Exception {
        int anchor = Accounts.liveAnchor("Host");
        TelraFenActivity activity = enterRoom(anchor);

        Clicks.tap(activity.findViewById(R.id.id_00cf));
        TelraFenMenuListener menu = activity.liveShowFragment.popupHelper;
        // The popup must be showing before its content view is searched, or the item tap below
        // would hit a detached view.
        assertTrue("no menu", menu.popupWindow.isShowing());
        Clicks.tap(menu.popupWindow.getContentView().findViewById(R.id.ll_audio_show_menu_type));

        TextView label = menu.popupWindow.getContentView().findViewById(R.id.menu_room_type_label);
        String closed = activity.getString(R.string.room_status_private);
        // The label is polled rather than read at once, so a change that lands after the tap
        // returns still passes.
        assertTrue("room type not changed", waitFor(() -> closed.contentEquals(label.getText())));
        // Value 1 is the type that goes with the private label checked just above.
        assertEquals(1, menu.roomType);
    }

    @Test
    public void theAnchorOpensTheBeautyPanelAndSwitchesTheCameraFromTheMenu() throws Exception {
        int anchor = Accounts.liveAnchor("Pretty");
        // the home screen sets the effect engine up (its licence fails: no effect is applied)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The room opens only after the splash shows, so the effect engine the home screen sets up
        // is in place before the beauty panel is used.
        assertTrue(waitFor(() -> home.isSplashShown));
        TelraFenActivity room = openOwnRoom(anchor);

        View menu = openMenu(room);
        Clicks.tap(menu.findViewById(R.id.menu_beauty));
        Dialog beauty = ShadowDialog.getLatestDialog();
        assertTrue("no beauty panel", beauty != null && beauty.isShowing());
        RecyclerView choices = beauty.findViewById(R.id.rv_beauty_face);
        assertTrue("no beauty choices", choices.getAdapter().getItemCount() > 0);
        // the panel's settings go to the server on closing over Wi-Fi only (app.log2.AppUtils.isNetworkConnected)
        shadowOf(room.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The network is set to Wi-Fi before dismissing, because closing the panel is what sends
        // its settings and that send depends on Wi-Fi.
        beauty.dismiss();
        assertTrue("beauty settings not kept", waitFor(() -> roomOnServer(anchor).has("beautyParams")));

        // The facing is read before the tap, so the inequality below proves exactly one switch.
        boolean front = CameraHolder.getInstance().frontFacing;
        Clicks.tap(openMenu(room).findViewById(R.id.menu_switch_camera));
        assertNotEquals(front, CameraHolder.getInstance().frontFacing);
        // Switching must not end the show: playback and the active flag are both still expected.
        assertTrue("the show stopped", room.liveFragment.playback != null && room.isActive);
    }

    @Test
    public void theAnchorMutesTheMicrophoneAndMirrorsTheFrontCameraFromTheMenu() throws Exception {
        int anchor = Accounts.liveAnchor("Quiet");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(waitFor(() -> home.isSplashShown));
        TelraFenActivity room = openOwnRoom(anchor);
        // Volume and mirror are read from the engine only once publishing has started.
        assertTrue("the stream is not published", waitFor(() -> room.pushController.pushStarted));
        ZegoExpressEngine engine = ZegoExpressEngine.getEngine();

        View menu = openMenu(room);
        Clicks.tap(menu.findViewById(R.id.menu_mute));
        // Muting drops capture volume to 0; the second tap restores 100.
        assertEquals(0, engine.captureVolumeForTest());
        assertEquals("Unmute", ((TextView) menu.findViewById(R.id.menu_mute_label)).getText().toString());
        Clicks.tap(openMenu(room).findViewById(R.id.menu_mute));
        assertEquals(100, engine.captureVolumeForTest());
        // This reads the label from the first opened view, so it holds only while reopening the
        // menu shows the same content view.
        assertEquals("Mute", ((TextView) menu.findViewById(R.id.menu_mute_label)).getText().toString());

        // the mirror is the front camera's
        Clicks.tap(openMenu(room).findViewById(R.id.menu_switch_camera));
        Clicks.tap(openMenu(room).findViewById(R.id.menu_mirror));
        // The first mirror tap gives NO_MIRROR and the next gives BOTH_MIRROR, so each tap toggles
        // between the two.
        assertEquals(ZegoVideoMirrorMode.NO_MIRROR, engine.mirrorModeForTest());
        Clicks.tap(openMenu(room).findViewById(R.id.menu_mirror));
        assertEquals(ZegoVideoMirrorMode.BOTH_MIRROR, engine.mirrorModeForTest());
    }

    /**
     * Opens the popup through the bottom bar's more button and returns its content view, so a
     * caller can tap an item in one line.
     */
    private static View openMenu(TelraFenActivity room) throws Exception {
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00cf));
        return room.liveShowFragment.popupHelper.popupWindow.getContentView();
    }
}
