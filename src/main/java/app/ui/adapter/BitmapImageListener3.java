/*
 * Volley image callback that runs each delivered bitmap through Utils.transformBitmap and shows
 * the result in target; load errors change nothing.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.showself.utils.Utils;

public final class BitmapImageListener3 implements ImageLoader.ImageListener {
   /**
    * Must be set before the listener is used, because onResponse dereferences it.
    */
   public ImageView target;

   @Override
   public final void onErrorResponse(VolleyError error) {
   }

   @Override
   public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
      this.target.setImageBitmap(Utils.transformBitmap(container.getBitmap()));
   }
}
