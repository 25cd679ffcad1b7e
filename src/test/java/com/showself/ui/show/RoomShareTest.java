/*
 * Covers two routes to sharing from a live room. Tapping the room's Share box opens a sheet whose
 * option puts the room link on the clipboard. A screenshot broadcast opens a popup sheet that
 * shows the room's show id. Both tests create an anchor, sign in a viewer, run startApp so the
 * room's boxes are synced, and enter the room before acting. The second test first waits for
 * anchorInfo, because the sheet's id text comes from it.
 */
package com.showself.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a room from the room's game box: the share sheet copies the room's share link. */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest extends AppTest {

    @Test
    public void theShareSheetCopiesTheRoomsShareLink() throws Exception {
        int anchor = Accounts.liveAnchor("Sharer");
        int viewer = Accounts.signIn("Viewer", 0).uid;
        // The start syncs the resources, which hold the room's boxes and the share templates.
        startApp();
        TelraFenActivity activity = enterRoom(anchor);

        tapRoomBox(activity, "Share");
        // The share sheet is held in pkDialog of the room's show fragment and must already be
        // showing right after the tap.
        assertTrue("no share sheet", activity.liveShowFragment.pkDialog != null && activity.liveShowFragment.pkDialog.isShowing());
        // This option's tap must fill the clipboard, which the next lines read.
        Clicks.tap(activity.liveShowFragment.pkDialog.findViewById(R.id.tv_share4));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // String.valueOf turns the clip's CharSequence into a String, and yields "null" if the
        // item carries no text.
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        // The link must name the anchor as roomid and must not carry showid=0.
        assertTrue(copied, copied.contains("roomid=" + anchor) && !copied.contains("showid=0"));
    }

    @Test
    public void aScreenshotOfTheRoomIsOfferedInTheShareSheet() throws Exception {
        int anchor = Accounts.liveAnchor("Snapped");
        Accounts.signIn("Snapper", 0);
        startApp();
        TelraFenActivity activity = enterRoom(anchor);
        // The sheet's text is built from anchorInfo, so the room must have loaded it before the
        // screenshot arrives.
        assertTrue(waitFor(() -> activity.anchorInfo != null));

        // The room watches the pictures (MediaStore) with its screenshot observer; what the observer
        // broadcasts when a screenshot is saved:
        assertTrue("no screenshot observer", shadowOf(activity.getContentResolver())
                .getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).contains(activity.screenshotObserver));
        // Any readable PNG serves, since the broadcast passes only its path.
        File picture = new File(activity.getCacheDir(), "Screenshot_room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This sends the same broadcast the observer sends, so the room handles it as a real
        // screenshot.
        activity.sendBroadcast(new Intent("com.showself.receive_screenshot").putExtra("filePath", picture.getPath()));
        assertTrue("no share sheet", waitFor(() -> activity.popupWindow != null && activity.popupWindow.isShowing()));
        View sheet = activity.popupWindow.getContentView();
        // The sheet shows the id as "ID:" followed by the show id; the non-zero check next keeps
        // the case where both sides are 0 from passing.
        assertEquals("ID:" + activity.anchorInfo.getShowId(), ((TextView) sheet.findViewById(R.id.id_view)).getText().toString());
        assertTrue(activity.anchorInfo.getShowId() != 0);
    }
}
