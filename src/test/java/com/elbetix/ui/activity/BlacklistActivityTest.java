/*
 * Exercises the block list screen against blocks made on the server through the app's API client.
 * The first test blocks one user, checks the row, unblocks it by long press and confirm dialog,
 * then checks the server's list. The second blocks eleven users so the list pages, unblocks one
 * from the first page of ten, then loads again to see the next page fill the gap. shows looks for
 * a text anywhere in a view tree.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The block list, opened from Settings: users the signed-in user blocked are listed from the server, and a long press unblocks one. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest extends AppTest {

    @Test
    public void blockedUserIsListed() throws Exception {
        // Only the blocked account's uid is kept; signing in as the blocker afterwards makes that
        // the current user for blockUser.
        int pestUid = Accounts.signIn("pest", 0).uid;
        Accounts me = Accounts.signIn("blocker", 0);
        new HolaApiClient(10).blockUser(pestUid, RuntimeEnvironment.getApplication(), 1);

        FragmentContainerActivity settings = openSettings();
        Clicks.tap(settings.findViewById(R.id.setting_item_blacklist));
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class, nextStarted(settings)).setup().get();
        assertTrue("the block list never loaded", waitFor(() -> activity.blockUsers.size() == 1));
        // The adapter builds the row directly, so its text can be searched without depending on
        // the list's layout.
        View row = activity.mUserListView.getAdapter().getView(0, null, activity.mUserListView);
        assertTrue("the row shows the blocked user's name", shows(row, "pest"));

        // a long press offers to take the user off the list
        activity.mUserListView.getChildAt(0).performLongClick();
        // The long press opens a confirm dialog, and tapping its confirm button sends the unblock.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue("the user stays listed", waitFor(() -> activity.blockUsers.isEmpty()));
        // The server's list is compared as a string, so the check is that the uid's digits appear
        // nowhere in it.
        assertFalse("the server still blocks the user",
                listOnServer("blocks", me.uid).toString().contains(String.valueOf(pestUid)));
    }

    @Test
    public void nextPageAfterAnUnblockListsTheRest() throws Exception {
        // Eleven blocks is one more than the first page of ten awaited below, so a second page
        // exists.
        int[] pests = new int[11];
        for (int i = 0; i < pests.length; i++) {
            pests[i] = Accounts.create("pest" + i, 0).uid;
        }
        Accounts.signIn("blocker", 0);
        for (int pest : pests) {
            new HolaApiClient(10).blockUser(pest, RuntimeEnvironment.getApplication(), 1);
        }

        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        assertTrue("the first page never loaded", waitFor(() -> activity.blockUsers.size() == 10));
        activity.mUserListView.getChildAt(0).performLongClick();
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue("the user stays listed", waitFor(() -> activity.blockUsers.size() == 9));

        // as scrolling to the end of the list does
        activity.loadBlockList();
        // The server still holds ten blocks, so loading again must start after the nine still
        // listed and bring the count back to ten.
        assertTrue("the next page skipped a blocked user", waitFor(() -> activity.blockUsers.size() == 10));
    }

    static boolean shows(View v, String text) {
        // A contains check is used, so the text may be part of a longer one.
        return anyText(v, t -> t.getText().toString().contains(text));
    }
}
