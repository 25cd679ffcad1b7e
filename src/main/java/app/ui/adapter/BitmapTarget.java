/*
 * Glide target that takes a loaded bitmap and uses targetType to choose what happens to it. The
 * bitmap is either shown with rounded corners in an ImageView, handed to a callback, or written as
 * a PNG into the app cache directory.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget {
    /**
     * Selects the branch in onResourceReady: 0 means target is an ImageView, 1 means it is a
     * Function1 callback, and any other value means it is a String whose md5 names the cache file.
     */
    public final int targetType;
    public final Object target;

    public BitmapTarget(Object target, int targetType) {
        this.targetType = targetType;
        this.target = target;
    }

    @Override
    public final void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
        // nothing is held that needs releasing
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        switch (this.targetType) {
            case 0:
                Bitmap bitmap = (Bitmap) resource;
                ((ImageView) this.target).setImageBitmap(Utils.toRoundCornerBitmap(bitmap, AppUtils.dpToPxDefault(6.0f)));
                return;
            case 1:
                Bitmap bitmap2 = (Bitmap) resource;
                ((Function1) this.target).invoke(bitmap2);
                return;
            default:
                Bitmap bitmap3 = (Bitmap) resource;
                // The file name is the md5 of the target string, so the same string always maps to
                // the same cache file and a later load overwrites it.
                String fileName = AppUtils.md5Encode((String) target);
                FileOutputStream fileOutputStream;
                try {
                    fileOutputStream = new FileOutputStream(new File(ShowSelfApp.appContext.getCacheDir(), fileName));
                    // The quality argument of 100 has no effect for PNG, which is lossless.
                    bitmap3.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (FileNotFoundException e) {
                    // If the cache file cannot be opened, nothing is written and the bitmap is
                    // dropped.
                    e.getMessage();
                    Toast toast = Utils.toast;
                    return;
                }
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
        }
    }
}
