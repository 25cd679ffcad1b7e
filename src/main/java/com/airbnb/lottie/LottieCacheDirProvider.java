package com.airbnb.lottie;

import android.content.Context;

import com.airbnb.lottie.network.LottieNetworkCacheProvider;

import java.io.File;

/**
 * Holds a context: the image picker hands it to its background task (TypedDelegate.onDone),
 * and the animation loader keeps its network cache under that context's cache directory.
 */
public final class LottieCacheDirProvider implements LottieNetworkCacheProvider {

    public Context context;

    /** cacheDir/lottie_network_cache, made a directory if it is not one yet. */
    @Override
    public File getCacheDir() {
        File file = new File(context.getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
