/*
 * Runs one end-to-end scenario under Robolectric. One account uploads a photo and a second account
 * follows it. The second account then goes from the Me page's follows list to the owner's card and
 * the photo viewer, likes the photo, comments on it and deletes the comment. Each screen is built
 * by hand from the intent the previous one started, because Robolectric only records started
 * activities and does not launch them. Results are checked against the server state from
 * serverState() and against the screens' own lists. waitFor polls until the asynchronous requests
 * land, and the steps must run in this order because each screen is reached only through the one
 * before.
 */
package com.elbetix.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.ActivityMessageInfo;
import com.elbetix.mycard.activity.FollowAndFansActivity;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.ui.activity.PhotoScrollActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A followed user's photo, reached from my follows list, the user's card and the photo viewer: I
 * like it, comment on it and delete my comment.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoCommentsTest extends AppTest {

    /**
     * The id of a comment row's text view; the last steps tap it on my own comment to bring up the
     * delete dialog.
     */
    private static final int COMMENT_TEXT = R.id.time_text_0878;

    /** A view of a list's rows, once the list has laid them out. */
    private static View inList(ListView list, int id) {
        // Running the main looper's pending tasks first lets the list lay out its rows; until then
        // findViewById finds none of them, and once rows exist it returns the first match, the top
        // row.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(id);
    }

    /**
     * The path is users, then the uid as a string key, then photos[0]; the opt calls give null on
     * a missing key, so a missing user or photo ends in a NullPointerException inside the waiting
     * lambda.
     */
    private static JSONObject photoOnServer(int owner) {
        return serverState().optJSONObject("users").optJSONObject(String.valueOf(owner)).optJSONArray("photos").optJSONObject(0);
    }

    @Test
    public void followedUsersPhotoIsLikedAndMyCommentOnItIsWrittenAndDeleted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Accounts owner = Accounts.signIn("owner40", 1000);
        // A real 8x8 JPEG is written to the cache dir, so the upload has a decodable file to send.
        File jpg = new File(app.getCacheDir(), "p40.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The upload runs as owner40, who is signed in at this point; this is the photo that
        // photoOnServer later reads at index 0.
        HolaApiClient.uploadPhoto(app, "beach", jpg.getPath(), null);
        // Signing in again switches the current account, so the follow and every screen after it
        // act as critic40.
        Accounts me = Accounts.signIn("critic40", 1000);
        HolaApiClient.getInstance().followUser(owner.uid, app, 1);
        startApp();

        FollowAndFansActivity follows = openFromMePage(openMePage(), R.id.summaryFollowings, FollowAndFansActivity.class);
        // The follows list must hold exactly the one user followed above, so the single row tapped
        // next is the owner.
        assertTrue("my follows never loaded", waitFor(() -> follows.friends.size() == 1));
        Clicks.tap(inList(follows.listView, R.id.friend_layout));
        UserProfileActivity card = Robolectric.buildActivity(UserProfileActivity.class, nextStarted(follows)).setup().get();
        // photoHelper may still be null while the card loads, hence the null check before counting
        // the one uploaded photo.
        assertTrue("the album never loaded", waitFor(() -> card.photoHelper != null && card.photoHelper.items.size() == 1));
        // Selecting the first position after the header views brings the album rows into the
        // layout, so inList can find the photo's view.
        card.contentList.setSelection(card.contentList.getHeaderViewsCount());
        Clicks.tap(inList(card.contentList, R.id.ll_takephoto));
        // The viewer is started for a result, so its intent comes from
        // getNextStartedActivityForResult and not from nextStarted.
        PhotoScrollActivity viewer = Robolectric.buildActivity(PhotoScrollActivity.class,
                shadowOf(card).getNextStartedActivityForResult().intent).setup().get();

        Clicks.tap(viewer.findViewById(R.id.lay_item_one));
        // praisedBy must be exactly a one-element array holding my uid; a double like or another
        // user's like fails the string compare.
        assertTrue("the like never reached the server", waitFor(() ->
                photoOnServer(owner.uid).optJSONArray("praisedBy").toString().equals("[" + me.uid + "]")));

        Clicks.tap(viewer.findViewById(R.id.lay_item_five));
        Intent toComments = shadowOf(viewer).getNextStartedActivityForResult().intent;
        assertEquals(PhotoCommentsActivity.class.getName(), toComments.getComponent().getClassName());
        // The controller is kept, not just the activity, so the list can be driven through its
        // lifecycle later.
        ActivityController<PhotoCommentsActivity> list = Robolectric.buildActivity(PhotoCommentsActivity.class, toComments).setup();
        Clicks.tap(list.get().sendButton);
        AddPhotoCommentActivity form = Robolectric.buildActivity(AddPhotoCommentActivity.class, nextStarted(list.get())).setup().get();
        form.commentInput.setText("lovely");
        Clicks.tap(form.submitButton);
        // The form finishing is the sign that the server accepted the comment.
        assertTrue("the comment was not accepted", waitFor(form::isFinishing));
        // The new comment is taken to be the last entry of the server's comments array.
        JSONArray comments = serverState().optJSONArray("comments");
        assertEquals("the comment is not addressed to the photo's owner", owner.uid,
                comments.optJSONObject(comments.length() - 1).optInt("toUid"));
        // The cycle pause, stop, restart, start, resume imitates returning from the form; the
        // assertion below depends on the list reloading along this path.
        list.pause().stop().restart().start().resume();
        assertTrue("the comment is not listed", waitFor(() -> list.get().comments.size() == 1
                && "lovely".equals(((ActivityMessageInfo) list.get().comments.get(0)).getText())));

        // my own comment: tapping its text offers to delete it
        Clicks.tap(inList(list.get().listView, COMMENT_TEXT));
        // The check below passes only once the list, reloaded after this dialog button is tapped,
        // comes back empty.
        Clicks.tap(list.get().adapter.dialog.findViewById(R.id.button2_00da));
        // the list reloads from the server, which no longer has the comment
        assertTrue("my comment was not deleted", waitFor(() -> list.get().comments.isEmpty()));
    }
}
