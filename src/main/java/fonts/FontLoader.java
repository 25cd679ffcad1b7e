/*
 * Loads typefaces through a font provider and memoizes them by key. fetchTypeface first checks a
 * 16-entry LRU cache, then asks FontProvider.fetchFonts for entries, folds the provider status and
 * per-font codes into one result code, and builds a Typeface only when that code is 0. A
 * single-worker executor is kept here for running loads off the caller's thread, while loadLock
 * and pendingCallbacks are the shared state FontRequestCallback locks and drains when a result for
 * a key arrives.
 */
package fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import dialog.ResultHolder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import typeface.TypefaceBuilder;

public abstract class FontLoader {
    public static final LruCache typefaceCache = new LruCache(16);
    public static final Object loadLock = new Object();
    public static final SimpleArrayMap pendingCallbacks = new SimpleArrayMap();
    public static final ThreadPoolExecutor executor;


    static {
        // Core size 0, a maximum of 1 and an unbounded deque mean queued tasks run one at a time
        // on a single thread made by FontThreadFactory kind 0.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), new FontThreadFactory(0));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    /**
     * Example of the code mapping: provider status 1 gives -2 and any other non-zero status gives
     * -3; status 0 with no entries gives 1; the first entry with code -5 gives -3, and one with
     * code 2 gives 2. NameNotFoundException from the lookup gives -1, and style is passed through
     * to the builder.
     */
    public static FontResult fetchTypeface(String cacheKey, Context context, FontRequest fontRequest, int style) {
        int result;
        LruCache lruCache = typefaceCache;
        Typeface typeface = (Typeface) lruCache.get(cacheKey);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            ResultHolder fontFamilyResult = FontProvider.fetchFonts(context, fontRequest);
            FontEntry[] fonts = fontFamilyResult.target;
            int status = fontFamilyResult.arg;
            if (status != 0) {
                result = status != 1 ? -3 : -2;
            } else if (fonts == null || fonts.length == 0) {
                result = 1;
            } else {
                // The first entry with a non-zero code decides the result
                result = 0;
                for (FontEntry font : fonts) {
                    int code = font.resultCode;
                    if (code != 0) {
                        result = code < 0 ? -3 : code;
                        break;
                    }
                }
            }
            if (result != 0) {
                return new FontResult(result);
            }
            // A null Typeface from the builder is reported as -3 and is not cached, so a later
            // call with the same key tries the provider again.
            Typeface created = TypefaceBuilder.impl.createFromFontInfo(context, fonts, style);
            if (created != null) {
                lruCache.put(cacheKey, created);
                return new FontResult(created);
            }
            return new FontResult(-3);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontResult(-1);
        }
    }
}
