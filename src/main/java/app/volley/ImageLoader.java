package app.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's image loader over Volley's: one shared instance (getInstance) with a memory cache of
 * decoded bitmaps, and displayImage / displayShowImage that load a URL into an ImageView. The
 * listener types (ImageListener, ImageContainer) are Volley's own, inherited from the real class.
 * A view that is handed a new URL drops the request it still had running, so a recycled row
 * never receives the image of an earlier one.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private static ImageLoader instance;

    /** The request still running for each view, cancelled when the view gets a new URL. */
    private final Map<ImageView, WeakReference<ImageContainer>> running = new WeakHashMap<>();

    private ImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }

    /** The shared loader; its queue and cache live on the application context. */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            instance = new ImageLoader(Volley.newRequestQueue(app), new BitmapCache());
        }
        return instance;
    }

    /** Loads url into view; the view keeps what it showed until the bitmap arrives. */
    public void displayImage(String url, ImageView view) {
        displayImage(url, view, getImageListener(view, 0, 0));
    }

    /** Loads url for view; the listener puts the bitmap into the view. */
    public void displayImage(String url, ImageView view, ImageListener listener) {
        WeakReference<ImageContainer> previousRef = running.remove(view);
        ImageContainer previous = previousRef != null ? previousRef.get() : null;
        if (previous != null) {
            previous.cancelRequest();
        }
        if (TextUtils.isEmpty(url)) {
            listener.onErrorResponse(new VolleyError("empty image url"));
            return;
        }
        running.put(view, new WeakReference<>(get(url, listener)));
    }

    /** Loads url into view, showing placeholder while it loads and when it fails (or url is empty). */
    public void displayImage(String url, ImageView view, int placeholder) {
        displayImage(url, view, placeholder, getImageListener(view, placeholder, placeholder));
    }

    /** As displayImage, with placeholder shown in the view while the bitmap loads. */
    public void displayImage(String url, ImageView view, int placeholder, ImageListener listener) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        displayImage(url, view, listener);
    }

    /** Makes view visible and loads url for it through the listener. */
    public void displayShowImage(String url, ImageView view, ImageListener listener) {
        view.setVisibility(View.VISIBLE);
        displayImage(url, view, listener);
    }

    /** Decoded bitmaps by cache key, up to an eighth of the heap. */
    private static final class BitmapCache extends LruCache<String, Bitmap> implements ImageCache {

        BitmapCache() {
            super((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
