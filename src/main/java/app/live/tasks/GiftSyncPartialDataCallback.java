/*
 * Data callback for GiftSyncPartialVersionCallback: once the requested data arrives, it rebuilds
 * the gift catalogue through loadGifts using the outer callback's loader and provider.
 */
package app.live.tasks;

import com.elbetix.rsparser.DefaultResourceProvider;

public final class GiftSyncPartialDataCallback implements DefaultResourceProvider.GetDataCallBack {

    public final GiftSyncPartialVersionCallback outer;

    public GiftSyncPartialDataCallback(GiftSyncPartialVersionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void callBackData() {
        GiftSyncPartialVersionCallback o = outer;
        GiftResourceLoader.loadGifts(o.loader, o.provider);
    }
}
