/*
 * Runs the same version comparison as the indexed loading callback, but each outcome leads to
 * MyPhoneRegActivity.returnToHome. That happens either directly or through
 * MyPhoneRegIndexedDataCallback once the data is fetched.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.MyPhoneRegActivity;

public final class MyPhoneRegIndexedVersionCallback implements DefaultResourceProvider.GetVersionCallBack {
    public final MyPhoneRegActivity activity;
    public final int currentVersion;
    public final DefaultResourceProvider provider;

    public MyPhoneRegIndexedVersionCallback(MyPhoneRegActivity myPhoneRegActivity, int version, DefaultResourceProvider defaultResourceProvider) {
        this.activity = myPhoneRegActivity;
        this.currentVersion = version;
        this.provider = defaultResourceProvider;
    }

    @Override
    public final void callBackVersion(int version) {
        MyPhoneRegActivity activity = this.activity;
        // A reported version of -1 means no fetch, and the user goes straight back home.
        if (version == -1) {
            MyPhoneRegActivity.returnToHome(activity);
            return;
        }
        int current_version = currentVersion;
        if (version != current_version) {
            // The third argument is currentVersion if that is at most the reported version, and 0
            // otherwise. For example, current 3 and reported 7 gives 3, while current 7 and
            // reported 3 gives 0.
            provider.getRsData(activity, version, current_version > version ? 0 : current_version, new MyPhoneRegIndexedDataCallback(this));
        } else {
            MyPhoneRegActivity.returnToHome(activity);
        }
    }
}
