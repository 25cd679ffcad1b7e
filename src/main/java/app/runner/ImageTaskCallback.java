/*
 * Glide target that handles a loaded resource in one of three ways, chosen by mode; host and data
 * hold different types in each mode. Mode 0 saves a Bitmap to a private file and stores that path
 * and flags from a Bundle on a PictureAcitivityPreview. It then binds the preview's views and
 * loads the thumbnail from the saved file. Mode 1 turns a Drawable into a Bitmap for a
 * BitmapCallback, keyed by an image URL. Any other mode shows a bottom-anchored crop dialog whose
 * view is sized to fit the Bitmap on screen.
 */
package app.runner;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.bitmap.BitmapCallback;
import app.chat.task.ViewClickListener;
import app.crop.CropCallback;
import app.dialog.CropClickListener;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import com.elbetix.R;
import com.elbetix.ui.takepicture.PictureAcitivityPreview;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.view.CropImageView;
import com.showself.utils.Utils;

import java.io.File;

public final class ImageTaskCallback extends com.bumptech.glide.request.target.CustomTarget {
    public final int mode;
    public final Object host;
    public final Object data;

    // Mode 1: Drawable passed to a BitmapCallback; other modes: crop dialog for a Bitmap
    public ImageTaskCallback(Object data, Object host, int mode) {
        // The arguments arrive as data first, then host. In mode 1 host must be the URL String and
        // data the BitmapCallback; in other modes host is a CropCallback and data the Activity.
        this.mode = mode;
        this.data = data;
        this.host = host;
    }

    // Mode 0: Bitmap
    public ImageTaskCallback(PictureAcitivityPreview preview, Bundle bundle) {
        this.mode = 0;
        this.host = preview;
        this.data = bundle;
    }

    @Override
    public final void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
        // nothing is held that needs releasing
    }

    @Override
    public void onResourceReady(Object result, com.bumptech.glide.request.transition.Transition transition) {
        Object obj = result;
        switch (mode) {
            case 0:
                // Bitmap callback for preview
                File file = ImageFileUtils.saveBitmapToPrivateFile((Bitmap) obj);
                PictureAcitivityPreview pictureAcitivityPreview = (PictureAcitivityPreview) host;

                // picPath has to be set before loadThumbnail below, because that call reads it.
                pictureAcitivityPreview.picPath = file.getPath();
                Bundle bundle = (Bundle) data;
                // isPutvideo is overwritten only when the bundle has the key, otherwise the
                // activity keeps its current value; isfinish falls back to false.
                if (bundle.containsKey("isPutvideo")) {
                    pictureAcitivityPreview.isPutvideo = bundle.getInt("isPutvideo");
                }
                pictureAcitivityPreview.isFinish = bundle.getBoolean("isfinish", false);
                pictureAcitivityPreview.ivPicture = (ImageView) pictureAcitivityPreview.findViewById(R.id.preview_image);
                pictureAcitivityPreview.tvTitle = (TextView) pictureAcitivityPreview.findViewById(R.id.preview_title);
                pictureAcitivityPreview.tvDelete = (TextView) pictureAcitivityPreview.findViewById(R.id.preview_tip);

                GlideImageLoader imageLoader = ManagerHolder.manager.getOrCreateInstance();
                ImageView imageView = pictureAcitivityPreview.ivPicture;
                imageLoader.loadThumbnail(pictureAcitivityPreview.picPath, imageView);

                // The preview activity itself is the click listener for both the title and tip
                // views.
                pictureAcitivityPreview.tvTitle.setOnClickListener(pictureAcitivityPreview);
                pictureAcitivityPreview.tvDelete.setOnClickListener(pictureAcitivityPreview);
                return;
            case 1:
                // Drawable callback
                Drawable drawable = (Drawable) obj;
                String imageUrl = (String) host;
                BitmapCallback callback = (BitmapCallback) data;
                try {
                    // A BitmapDrawable gives its bitmap directly, and for a GifDrawable the first
                    // frame is used. Any other drawable type reaches no callback at all.
                    if (drawable instanceof BitmapDrawable) {
                        callback.onGetBitmap(imageUrl, ((BitmapDrawable) drawable).getBitmap());
                    } else if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                        com.bumptech.glide.load.resource.gif.GifDrawable wrapper = ((com.bumptech.glide.load.resource.gif.GifDrawable) drawable);
                        callback.onGetBitmap(imageUrl, wrapper.getFirstFrame());
                    }
                } catch (Exception e) {
                    // An exception while extracting the bitmap is reported as a null bitmap, so
                    // the callback still hears back for that URL.
                    callback.onGetBitmap(imageUrl, null);
                }
                return;
            default:
                // Dialog display
                Bitmap bitmap = (Bitmap) obj;
                Activity activity = (Activity) data;
                CropCallback cropCallback = (CropCallback) host;
                Dialog dialog = new Dialog(activity, R.style.dialog_style);
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_avatar_crop, null);
                // The crop view is kept in a static field on Utils, so it can be reached beyond
                // this dialog.
                Utils.cropImageView = (CropImageView) view.findViewById(R.id.croper);
                view.findViewById(R.id.reset_photo).setOnClickListener(new ViewClickListener(dialog, 4));
                view.findViewById(R.id.complete).setOnClickListener(new CropClickListener(cropCallback, dialog));

                int screenWidth = AppUtils.getScreenWidth();
                // Usable height is the screen height minus the status bar. If the bitmap scaled to
                // full width fits in that height, the height shrinks to match; otherwise the width
                // shrinks. With 1080 wide and 1840 usable, a 2000x1000 bitmap gives 1080x540, and
                // a 1000x4000 bitmap gives 460x1840. Integer division truncates.
                int screenHeight = AppUtils.getScreenHeight() - com.elbetix.utils.AppUtils.getStatusBarHeight();
                if (screenHeight > ((bitmap.getHeight() * screenWidth) / bitmap.getWidth())) {
                    screenHeight = (bitmap.getHeight() * screenWidth) / bitmap.getWidth();
                } else {
                    screenWidth = (bitmap.getWidth() * screenHeight) / bitmap.getHeight();
                }
                Utils.cropImageView.getLayoutParams().width = screenWidth;
                Utils.cropImageView.getLayoutParams().height = screenHeight;
                CropImageView cropImageView = Utils.cropImageView;
                // The drawable, a fixed 200 by 200 crop size and the changed flag are all set
                // before invalidate() asks for the redraw.
                cropImageView.drawable = new BitmapDrawable(bitmap);
                cropImageView.cropWidth = 200;
                cropImageView.cropHeight = 200;
                cropImageView.drawableChanged = true;
                cropImageView.invalidate();
                dialog.setContentView(view);
                // The window fills the screen, sits at the bottom and uses the AnimBottom
                // animation. A touch outside the content cancels the dialog.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                return;
        }
    }
}
