package com.showself.ui.show;

import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a room: the share sheet over a saved room picture copies the room's share link. */
@RunWith(RobolectricTestRunner.class)
public class RoomShareTest extends AppTest {

    @Test
    public void copyLinkPutsTheRoomsShareLinkOnTheClipboard() throws Exception {
        int anchor = Accounts.liveAnchor("Sharer");
        Accounts.signIn("Viewer", 0);
        // The start syncs the resources, which hold the share templates.
        startApp();
        TelraFenActivity activity = enterRoom(anchor);
        assertTrue(waitFor(() -> activity.anchorInfo != null));

        // What the room's picture saver hands the screen: message 10 with the saved file.
        File picture = new File(activity.getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 10, picture.getPath()));
        assertTrue("no share sheet", waitFor(() -> activity.popupWindow != null && activity.popupWindow.isShowing()));
        Clicks.tap(activity.popupWindow.getContentView().findViewById(R.id.tv_share4));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(copied, copied.contains("roomid=" + anchor));
    }
}
