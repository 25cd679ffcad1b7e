package com.elbetix.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.ActivityMessageInfo;
import com.elbetix.domain.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Photo comments: another user writes a comment on an uploaded photo and it shows in the list. */
@RunWith(RobolectricTestRunner.class)
public class PhotoCommentsTest extends AppTest {

    @Test
    public void writtenCommentShowsUnderThePhoto() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Accounts owner = Accounts.signIn("owner40", 1000);
        File jpg = new File(app.getCacheDir(), "p40.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        HashMap<String, Object> up = HolaApiClient.uploadPhoto(app, "beach", jpg.getPath(), null);
        assertEquals("upload: " + up, 0, up.get("statuscode"));
        List<?> album = (List<?>) HolaApiClient.getAlbums(owner.uid, 0, 0, 20, app).get("album");
        int pid = ((PhotoInfo) album.get(0)).getPid();

        Accounts.signIn("critic40", 1000);
        Intent intent = new Intent(app, PhotoCommentsActivity.class)
                .putExtra("pid", pid).putExtra("fuid", owner.uid).putExtra("fnickname", "owner40");
        ActivityController<PhotoCommentsActivity> list = Robolectric.buildActivity(PhotoCommentsActivity.class, intent).setup();
        list.get().sendButton.performClick();
        Intent add = nextStarted(list.get());
        assertNotNull("the comment form did not open", add);
        assertEquals(AddPhotoCommentActivity.class.getName(), add.getComponent().getClassName());

        AddPhotoCommentActivity form = Robolectric.buildActivity(AddPhotoCommentActivity.class, add).setup().get();
        form.commentInput.setText("lovely");
        form.submitButton.performClick();
        assertTrue("the comment was not accepted", waitFor(form::isFinishing));
        assertEquals(888, shadowOf(form).getResultCode());

        list.pause().stop().restart().start().resume();
        assertTrue("the comment is not listed", waitFor(() -> list.get().comments.stream()
                .anyMatch(c -> "lovely".equals(((ActivityMessageInfo) c).getText()))));
    }
}
