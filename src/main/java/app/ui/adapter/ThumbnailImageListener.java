/*
 * Volley image callback bound to one ImageView at construction; it shows each delivered bitmap
 * after Utils.transformBitmap and ignores load errors.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class ThumbnailImageListener implements ImageLoader.ImageListener {
   public final ImageView imageView;

   public ThumbnailImageListener(ImageView imageView) {
      this.imageView = imageView;
   }

   @Override
   public final void onErrorResponse(VolleyError error) {
   }

   @Override
   public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
      // Volley's ImageLoader calls this once when the request is made, with the bitmap only if it
      // was cached, and again after an uncached load finishes.
      Bitmap bitmap = Utils.transformBitmap(container.getBitmap());
      this.imageView.setImageBitmap(bitmap);
   }
}
