package app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.opensource.svgaplayer.SVGAParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.Inflater;

import app.state.BridgeTask;

/**
 * Decodes SVGA movies for the app's views: the bytes are read, inflated and parsed off the main
 * thread (BridgeTask mode 8), and the callback gets the movie or the failure on the main thread.
 */
public final class StreamUtils extends SVGAParser {

    private static final String TAG = "StreamUtils";

    public static final ThreadPoolExecutor threadPoolExecutor =
            new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public final Context context;

    public StreamUtils(Context context) {
        super(context);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Decodes the movie in the app's assets under name. */
    public void decodeFromAssets(String name, ParseCallback callback) {
        try {
            InputStream input = context.getAssets().open(name);
            decode(input, new File(context.getCacheDir(), cacheKey(name)).getAbsolutePath(), callback, true);
        } catch (Exception e) {
            reportException(e, callback);
        }
    }

    /**
     * Decodes the movie in input; cachePath is where the raw bytes are kept. The stream is closed
     * when the decode ends.
     */
    public void decode(InputStream input, String cachePath, ParseCallback callback, boolean closeInput) {
        threadPoolExecutor.execute(new BridgeTask(this, input, cachePath, callback));
    }

    public static byte[] readAsBytes(InputStream input) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "readAsBytes", e);
            return null;
        }
    }

    /** Inflates zlib-deflated bytes; null when they are not valid deflate data. */
    public static byte[] inflate(byte[] bytes) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes, 0, bytes.length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer, 0, buffer.length);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "inflate", e);
            return null;
        } finally {
            inflater.end();
        }
    }

    public static void reportError(String message, final ParseCallback callback) {
        Log.e(TAG, String.valueOf(message));
        postError(callback);
    }

    public static void reportException(Exception e, final ParseCallback callback) {
        Log.e(TAG, "decode failed", e);
        postError(callback);
    }

    private static void postError(final ParseCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }

    private static String cacheKey(String name) {
        return "svga_" + Integer.toHexString(name.hashCode());
    }
}
