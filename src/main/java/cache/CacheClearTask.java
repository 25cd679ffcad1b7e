package cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bumptech.glide.Glide;

import java.security.SecureRandom;

/**
 * Background cache work, by kind:
 * 0: prepares the sign-in token encryption: creates the salt the stored LINE tokens are encrypted
 *    with, once, so the first login does not wait for it;
 * 1: clears the image loader's disk cache (memory caches are cleared on the main thread).
 */
public final class CacheClearTask implements Runnable {
    public static final String SALT_PREFS = "com.linecorp.linesdk.sharedpreference.encryptionsalt";
    public static final String SALT_KEY = "salt";

    public final Context context;
    public final int kind;

    public CacheClearTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                SharedPreferences prefs = context.getSharedPreferences(SALT_PREFS, Context.MODE_PRIVATE);
                if (prefs.getString(SALT_KEY, null) == null) {
                    byte[] salt = new byte[16];
                    new SecureRandom().nextBytes(salt);
                    prefs.edit().putString(SALT_KEY, Base64.encodeToString(salt, Base64.NO_WRAP)).apply();
                }
                return;
            }
            default:
                Glide.get(context).clearDiskCache();
                return;
        }
    }
}
