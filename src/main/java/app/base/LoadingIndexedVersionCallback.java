/*
 * Compares the resource version reported by DefaultResourceProvider with the one held at
 * construction. It then either fetches that version's data or lets LoadingActivity move on.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.LoadingActivity;

public final class LoadingIndexedVersionCallback implements DefaultResourceProvider.GetVersionCallBack {
    public final LoadingActivity activity;
    public final int currentVersion;
    public final DefaultResourceProvider provider;

    public LoadingIndexedVersionCallback(LoadingActivity loadingActivity, int version, DefaultResourceProvider defaultResourceProvider) {
        this.activity = loadingActivity;
        this.currentVersion = version;
        this.provider = defaultResourceProvider;
    }

    @Override
    public final void callBackVersion(int version) {
        LoadingActivity activity = this.activity;
        // A reported version of -1, or one equal to currentVersion, skips the fetch and opens the
        // next page.
        if (version == -1) {
            int none = LoadingActivity.NONE;
            activity.openNextPage();
            return;
        }
        int current_version = currentVersion;
        if (version != current_version) {
            // The third argument is currentVersion only when it is not above the reported version.
            // For example, current 5 and reported 8 passes 5, while current 9 and reported 8
            // passes 0.
            provider.getRsData(activity, version, current_version > version ? 0 : current_version, new LoadingIndexedDataCallback(this));
        } else {
            int none = LoadingActivity.NONE;
            activity.openNextPage();
        }
    }
}
