/*
 * Handles the reported resource version for LoadingActivity. A value of -1 goes straight to the
 * next page. Any other value fetches that version's data, and LoadingDataCallback then opens the
 * next page.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.LoadingActivity;

public final class LoadingVersionCallback implements DefaultResourceProvider.GetVersionCallBack {
    public final LoadingActivity activity;
    public final DefaultResourceProvider provider;

    public LoadingVersionCallback(LoadingActivity loadingActivity, DefaultResourceProvider defaultResourceProvider) {
        this.activity = loadingActivity;
        this.provider = defaultResourceProvider;
    }

    @Override
    public final void callBackVersion(int version) {
        LoadingActivity activity = this.activity;
        if (version != -1) {
            // Unlike the indexed variant, the third argument is always 0.
            provider.getRsData(activity, version, 0, new LoadingDataCallback(this));
            return;
        }
        int none = LoadingActivity.NONE;
        activity.openNextPage();
    }
}
