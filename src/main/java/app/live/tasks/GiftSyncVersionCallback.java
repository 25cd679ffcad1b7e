/*
 * Version callback that builds the gift catalogue straight from the provider's current data when
 * the server reports -1. For any other version it first requests data and rebuilds in
 * GiftSyncDataCallback.
 */
package app.live.tasks;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.showself.ui.show.TelraFenActivity;

public final class GiftSyncVersionCallback implements DefaultResourceProvider.GetVersionCallBack {

    public final GiftResourceLoader loader;
    public final TelraFenActivity activity;
    public final DefaultResourceProvider provider;

    public GiftSyncVersionCallback(GiftResourceLoader loader, DefaultResourceProvider provider, TelraFenActivity activity) {
        this.loader = loader;
        this.provider = provider;
        this.activity = activity;
    }

    @Override
    public void callBackVersion(int version) {
        DefaultResourceProvider provider = this.provider;
        if (version == -1) {
            GiftResourceLoader.loadGifts(loader, provider);
        } else {
            GiftSyncDataCallback callback = new GiftSyncDataCallback(this);
            // Unlike the partial variant, the local version passed here is always 0, whatever is
            // stored.
            provider.getRsData(activity, version, 0, callback);
        }
    }
}
