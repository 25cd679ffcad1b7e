/*
 * Runs when the resource data fetched after a version check has arrived. It moves LoadingActivity
 * on to its next page, reaching the activity through the version callback's activity field.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.LoadingActivity;

public final class LoadingDataCallback implements DefaultResourceProvider.GetDataCallBack {
    public final LoadingVersionCallback versionCallback;

    public LoadingDataCallback(LoadingVersionCallback loadingVersionCallback) {
        this.versionCallback = loadingVersionCallback;
    }

    @Override
    public final void callBackData() {
        LoadingActivity activity = versionCallback.activity;
        int none = LoadingActivity.NONE;
        activity.openNextPage();
    }
}
