/*
 * Data callback for GiftSyncVersionCallback: once the provider delivers the requested data, it
 * rebuilds the gift catalogue through loadGifts using that callback's loader and provider.
 */
package app.live.tasks;

import com.elbetix.rsparser.DefaultResourceProvider;

public final class GiftSyncDataCallback implements DefaultResourceProvider.GetDataCallBack {

    public final GiftSyncVersionCallback versionHolder;

    public GiftSyncDataCallback(GiftSyncVersionCallback versionHolder) {
        this.versionHolder = versionHolder;
    }

    @Override
    public void callBackData() {
        GiftSyncVersionCallback o = versionHolder;
        GiftResourceLoader.loadGifts(o.loader, o.provider);
    }
}
