package com.dorsara.bytedeffect.welcom;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.context.AppContext;

/**
 * Prepares the beauty engine's resources (models, licence bag, composer and filter bundles): the
 * app's "resource" asset folder is copied once to the external files folder
 * (assets/resource), where the effect helper loads it from. A marker file records a finished copy.
 */
public class WelcomePresenter {
    private static final String TAG = "WelcomePresenter";
    private static final String ASSET_DIR = "resource";
    private static final String READY_MARKER = ".resource_ready";

    /** The folder the resources are copied to. */
    public static File resourceDir(Context context) {
        File base = context.getExternalFilesDir("assets");
        if (base == null) {
            base = new File(context.getFilesDir(), "assets");
        }
        return new File(base, ASSET_DIR);
    }

    public boolean resourceReady() {
        Context context = AppContext.context;
        return new File(resourceDir(context), READY_MARKER).isFile();
    }

    /** Copies the resources on a background thread; the marker is written only after a full copy. */
    public void startTask() {
        final Context context = AppContext.context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = resourceDir(context);
                try {
                    int copied = copyAssets(context.getAssets(), ASSET_DIR, target);
                    if (copied > 0) {
                        new File(target, READY_MARKER).createNewFile();
                    } else {
                        Log.w(TAG, "no beauty resources in the app's assets");
                    }
                } catch (IOException e) {
                    Log.e(TAG, "copy beauty resources failed", e);
                }
            }
        }, "beauty-resource-copy").start();
    }

    /** Copies an asset file or folder; answers the number of files copied. */
    private static int copyAssets(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children == null || children.length == 0) {
            // Either a file or an empty (missing) folder: a file opens, a folder does not.
            InputStream in;
            try {
                in = assets.open(path);
            } catch (IOException notAFile) {
                return 0;
            }
            target.getParentFile().mkdirs();
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return 1;
        }
        target.mkdirs();
        int count = 0;
        for (String child : children) {
            count += copyAssets(assets, path + "/" + child, new File(target, child));
        }
        return count;
    }
}
