/*
 * Sets up a picture cache folder named "pics" under the app cache directory. Constructing an
 * instance creates that folder if needed and checks that the platform offers MD5, failing
 * otherwise.
 */
package app.piccache;

import android.widget.RelativeLayout;

import app.context.AppContext;
import app.core.CallbackHub;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class PicCache {
    /**
     * The path is built from the cache directory's absolute path, the platform file separator and
     * "pics", through appendAndGet.
     */
    public static final String picsDir = android.support.v4.media.session.AppOutlineHelper.appendAndGet(new StringBuilder()
            .append(AppContext.instance.getCacheDir().getAbsolutePath()), File.separator, "pics");

    static {
        AppContext.instance.getCacheDir().getAbsolutePath();
    }

    public PicCache(CallbackHub callbackHub, RelativeLayout layout) {
        new ArrayList();
        File picDir = new File(PicCache.picsDir);
        // mkdirs also creates any missing parent folders. Its boolean result is not checked here.
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        // The digest is not kept. The call only checks availability, and it turns
        // NoSuchAlgorithmException into an unchecked IllegalStateException.
        try {
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("System doesn\'t support MD5 algorithm.");
        }
    }

}
