/*
 * Compares the server's resource version with a locally known version. Depending on the result, it
 * either rebuilds gifts from what the provider already holds or fetches data first and rebuilds in
 * GiftSyncPartialDataCallback.
 */
package app.live.tasks;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.showself.ui.show.TelraFenActivity;

public final class GiftSyncPartialVersionCallback implements DefaultResourceProvider.GetVersionCallBack {

    public final int localVersion;
    public final TelraFenActivity activity;
    public final GiftResourceLoader loader;
    public final DefaultResourceProvider provider;

    public GiftSyncPartialVersionCallback(GiftResourceLoader loader, DefaultResourceProvider provider, int localVersion, TelraFenActivity activity) {
        this.loader = loader;
        this.provider = provider;
        this.localVersion = localVersion;
        this.activity = activity;
    }

    @Override
    public void callBackVersion(int version) {
        GiftResourceLoader loader = this.loader;
        DefaultResourceProvider provider = this.provider;
        // A version of -1 skips fetching and builds from the provider's current data.
        if (version == -1) {
            GiftResourceLoader.loadGifts(loader, provider);
        } else {
            int localVersion = this.localVersion;
            if (version != localVersion) {
                // A local version newer than the server's is replaced by 0. For example, local 12
                // with server 10 requests (10, 0), while local 8 with server 10 requests (10, 8).
                if (localVersion > version) {
                    localVersion = 0;
                }
                GiftSyncPartialDataCallback callback = new GiftSyncPartialDataCallback(this);
                provider.getRsData(activity, version, localVersion, callback);
            } else {
                // Equal versions need no fetch, so gifts are built at once.
                GiftResourceLoader.loadGifts(loader, provider);
            }
        }
    }
}
