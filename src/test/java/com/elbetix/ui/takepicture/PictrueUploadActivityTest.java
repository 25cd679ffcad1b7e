package com.elbetix.ui.takepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.PhotoInfo;
import com.elbetix.service.UploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photo upload: the chosen picture and note go to the upload service, which puts it in the album. */
@RunWith(RobolectricTestRunner.class)
public class PictrueUploadActivityTest extends AppTest {

    private static File picture(Application app, String name) throws Exception {
        File jpg = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return jpg;
    }

    @Test
    public void submittedPictureLandsInTheAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int uid = Accounts.signIn("uploader40", 1000).uid;
        File jpg = picture(app, "u40.jpg");
        Intent start = new Intent(app, PictrueUploadActivity.class).putExtra("picPath", jpg.getPath());
        PictrueUploadActivity activity = Robolectric.buildActivity(PictrueUploadActivity.class, start).setup().get();
        activity.tvPictureDiscrible.setText("sunset");
        activity.btnSubmmit.performClick();
        assertTrue(activity.isFinishing());

        Intent upload = shadowOf(app).getNextStartedService();
        assertNotNull("the upload service was not started", upload);
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        UploadService service = Robolectric.buildIntentService(UploadService.class, upload).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(upload));
        worker.start();
        assertTrue("the upload never finished", waitFor(() -> !worker.isAlive()));

        List<?> album = (List<?>) HolaApiClient.getAlbums(uid, 0, 0, 20, app).get("album");
        assertEquals(1, album.size());
        assertEquals("sunset", ((PhotoInfo) album.get(0)).getNote());
    }
}
