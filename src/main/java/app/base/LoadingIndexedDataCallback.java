/*
 * Runs once the resource data requested by LoadingIndexedVersionCallback has arrived. It lets
 * LoadingActivity open its next page, reaching the activity through that version callback.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.LoadingActivity;

public final class LoadingIndexedDataCallback implements DefaultResourceProvider.GetDataCallBack {
    public final LoadingIndexedVersionCallback versionCallback;

    public LoadingIndexedDataCallback(LoadingIndexedVersionCallback loadingIndexedVersionCallback) {
        this.versionCallback = loadingIndexedVersionCallback;
    }

    @Override
    public final void callBackData() {
        LoadingActivity activity = versionCallback.activity;
        int none = LoadingActivity.NONE;
        activity.openNextPage();
    }
}
