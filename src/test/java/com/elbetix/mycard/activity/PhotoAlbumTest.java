/*
 * Exercises the photo album on the user's own card against the test server. One test goes from the
 * album's add cell through the phone's picker, the preview and the upload form. It then runs the
 * UploadService intent by hand on a worker thread and checks both the server and the card's
 * reloaded album. Another test uploads straight through the API after the session was expired on
 * the server, and checks the stored note. The last test uploads first, opens the photo from the
 * album in the viewer and deletes it there. Shared helpers write a small JPEG to the cache, open
 * the card once its album has loaded, and count the server's photos.
 */
package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.service.UploadService;
import com.elbetix.ui.activity.PhotoScrollActivity;
import com.elbetix.ui.takepicture.PictrueUploadActivity;
import com.elbetix.ui.takepicture.PictureAcitivityPreview;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** My photo album on my card: a photo picked from the phone's album is uploaded, shown and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends AppTest {

    /** The dialog button the app answers "yes" to (ConfirmDialog passes true for it). */
    private static final int DIALOG_YES = R.id.confirm_btn;
    /**
     * The preview screen's control that accepts the picture carries this id, and it is tapped only
     * after it has a click listener.
     */
    private static final int USE_PICTURE = R.id.preview_title;

    private static File picture(String name) throws Exception {
        // The file goes in the app's cache directory and is overwritten when a test reuses a name.
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A 24 by 24 bitmap compressed as JPEG at quality 90 gives a real image file for the
            // upload path to read.
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return jpg;
    }

    /** My card from the start and the Me page, once its album has loaded. */
    static UserProfileActivity openMyCard() throws Exception {
        startApp();
        UserProfileActivity card = openFromMePage(openMePage(), R.id.userInfoLayout, UserProfileActivity.class);
        // The card is returned only once photoHelper exists and is no longer loading, so tests can
        // read its items directly.
        assertTrue("my album never loaded", waitFor(() -> card.photoHelper != null && !card.photoHelper.loading));
        return card;
    }

    /** A cell of the album's first row, scrolled to as a user scrolls past the card's header. */
    private static View firstRowCell(UserProfileActivity card, int cell) {
        // Selecting the position just past the header rows brings the album's first row into the
        // list, and the idle lets the list lay it out so that findViewById can reach the cell.
        card.contentList.setSelection(card.contentList.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        return card.contentList.findViewById(cell);
    }

    private static int photosOnServer(int uid) {
        // Counts the photos in the array stored for this uid in the server's state.
        return serverState().optJSONObject("users").optJSONObject(String.valueOf(uid)).optJSONArray("photos").length();
    }

    @Test
    public void photoPickedFromThePhonesAlbumIsUploadedToMyAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Accounts me = Accounts.signIn("Lyrebird", 0);
        // Camera and storage permissions are granted and external storage is mounted before the
        // card opens, so the pick flow runs with both available.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserProfileActivity card = openMyCard();

        Clicks.tap(firstRowCell(card, R.id.ll_takephoto));
        Clicks.tap(card.photoHelper.dialog.findViewById(R.id.btnPhotoPickAlbum));
        // The pick is started for a result; answering it with RESULT_OK and the file's URI hands
        // the card the chosen photo, after which it starts the preview.
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("gum.jpg"))));
        Intent toPreview = nextStarted(card);
        assertEquals(PictureAcitivityPreview.class.getName(), toPreview.getComponent().getClassName());
        PictureAcitivityPreview preview = Robolectric.buildActivity(PictureAcitivityPreview.class, toPreview).setup().get();
        View use = preview.findViewById(USE_PICTURE);
        // The use control may not have a click listener at first, so it is tapped only after it
        // has one.
        assertTrue("the preview never became usable", waitFor(use::hasOnClickListeners));
        Clicks.tap(use);
        PictrueUploadActivity form = Robolectric.buildActivity(PictrueUploadActivity.class, nextStarted(preview)).setup().get();
        form.tvPictureDiscrible.setText("Gum tree");
        Clicks.tap(form.btnSubmmit);
        assertTrue("no message shown", waitFor(() -> toast() != null));
        assertEquals("Uploading your photo", toast());

        Intent upload = shadowOf(app).getNextStartedService();
        // The app may have started other services first, and those are skipped until the
        // UploadService intent comes up.
        while (!UploadService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(app).getNextStartedService();
        }
        Intent uploadIntent = upload;
        UploadService service = Robolectric.buildIntentService(UploadService.class, uploadIntent).create().get();
        // onHandleIntent is called on a separate thread, as an IntentService's own worker would
        // call it, and the test waits for that thread to end before it reads the server.
        Thread worker = new Thread(() -> service.onHandleIntent(uploadIntent));
        worker.start();
        assertTrue("the upload never finished", waitFor(() -> !worker.isAlive()));
        assertEquals(1, photosOnServer(me.uid));
        // two seconds on, the upload's broadcast reloads my card, whose album then holds the photo
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The photo counted on the server must then be the album's only item.
        assertTrue("the photo never showed in my album", waitFor(() -> card.photoHelper.items.size() == 1));
    }

    @Test
    public void photoSentAfterMySessionEndedKeepsItsNote() throws Exception {
        Accounts me = Accounts.signIn("Weaverbird", 0);
        // Ends this user's session on the server before the upload, so the upload goes out on an
        // expired session.
        Accounts.post(server.baseUrl() + "stub/session/expire?uid=" + me.uid, new JSONObject());
        HolaApiClient.uploadPhoto(RuntimeEnvironment.getApplication(), "nest", picture("nest.jpg").getPath(), null);
        JSONObject mine = serverState().optJSONObject("users").optJSONObject(String.valueOf(me.uid));
        // The first stored photo must still carry the note it was sent with.
        assertEquals("nest", mine.optJSONArray("photos").optJSONObject(0).optString("note"));
    }

    @Test
    public void photoOpenedFromMyAlbumIsDeletedInTheViewer() throws Exception {
        Accounts me = Accounts.signIn("Bowerbird", 0);
        HolaApiClient.uploadPhoto(RuntimeEnvironment.getApplication(), "nest", picture("nest.jpg").getPath(), null);
        UserProfileActivity card = openMyCard();
        // The photo uploaded before the card opened is already in the album when openMyCard
        // returns.
        assertEquals(1, card.photoHelper.items.size());

        // the first row holds the add-photo cell, then my photo
        Clicks.tap(firstRowCell(card, R.id.frame2));
        PhotoScrollActivity viewer = Robolectric.buildActivity(PhotoScrollActivity.class,
                shadowOf(card).getNextStartedActivityForResult().intent).setup().get();
        // "1/1" means the viewer opened at the first of one photo.
        assertEquals("1/1", viewer.titleView.getText().toString());
        Clicks.tap(viewer.findViewById(R.id.lay_item_three));
        // The delete asks for confirmation, and the dialog's yes button is tapped to answer it.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(DIALOG_YES));
        assertTrue("the photo was never deleted", waitFor(() -> photosOnServer(me.uid) == 0));
    }
}
