/*
 * Drives the photo-taking screens under Robolectric. Picking from the album must lead from
 * TakePictureActivity through PictureAcitivityPreview to PictrueUploadActivity, each screen built
 * by hand from the intent the one before started. A single back press on the camera or on the
 * upload form must show a dialog instead of finishing the screen. The album's answer is injected
 * with receiveResult, and picture() puts a real JPEG on disk so the screens get a decodable file.
 */
package com.elbetix.ui.takepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.elbetix.AppTest;

import com.elbetix.R;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Taking a photo from the album: the picked picture goes through the preview to the upload form. */
@RunWith(RobolectricTestRunner.class)
public class TakePictureActivityTest extends AppTest {

    /**
     * Writes a 16x16 JPEG into the app's cache dir under the given name and returns it; the tests
     * pass distinct names.
     */
    private static File picture(Application app, String name) throws Exception {
        File jpg = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return jpg;
    }

    @Test
    public void albumPickGoesThroughThePreviewToTheUploadForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File jpg = picture(app, "t40.jpg");
        TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        camera.albumButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick comes back as RESULT_OK with a file: URI to the JPEG as its data, the shape of
        // answer an album app returns to ACTION_PICK.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        Intent preview = nextStarted(camera);
        assertNotNull("no preview after the pick", preview);
        assertEquals(PictureAcitivityPreview.class.getName(), preview.getComponent().getClassName());

        PictureAcitivityPreview crop = Robolectric.buildActivity(PictureAcitivityPreview.class, preview).setup().get();
        View use = crop.findViewById(R.id.preview_title);
        // The test taps this view only after it has a click listener, since a tap on it before
        // then has nothing to run.
        assertTrue("the preview never became usable", waitFor(() -> use.hasOnClickListeners()));
        use.performClick();
        Intent form = nextStarted(crop);
        assertEquals(PictrueUploadActivity.class.getName(), form.getComponent().getClassName());
        // The path handed to the upload form must name a file that exists on disk.
        assertTrue(new File(form.getStringExtra("picPath")).isFile());
    }

    @Test
    public void aSingleBackPressAsksBeforeTheCameraCloses() {
        TakePictureActivity camera = Robolectric.buildActivity(TakePictureActivity.class).setup().get();
        // Both halves of a key press are sent, DOWN and then UP, as a real back key delivers them.
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The screen not finishing and a dialog showing together mean the press turned into a
        // question.
        assertFalse("one back press closed the camera without asking", camera.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSingleBackPressAsksBeforeTheUploadFormCloses() throws Exception {
        File jpg = picture(RuntimeEnvironment.getApplication(), "t41.jpg");
        // The form is built directly with a picPath extra, skipping the pick and the preview,
        // since only its back behaviour is tested here.
        PictrueUploadActivity form = Robolectric.buildActivity(PictrueUploadActivity.class,
                new Intent().putExtra("picPath", jpg.getPath())).setup().get();
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("one back press closed the form without asking", form.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
