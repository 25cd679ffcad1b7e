/*
 * For MyPhoneRegActivity, a reported version of -1 returns home at once. Any other version has its
 * resource data fetched, and MyPhoneRegDataCallback returns home after that.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.MyPhoneRegActivity;

public final class MyPhoneRegVersionCallback implements DefaultResourceProvider.GetVersionCallBack {
    public final MyPhoneRegActivity activity;
    public final DefaultResourceProvider provider;

    public MyPhoneRegVersionCallback(MyPhoneRegActivity myPhoneRegActivity, DefaultResourceProvider defaultResourceProvider) {
        this.activity = myPhoneRegActivity;
        this.provider = defaultResourceProvider;
    }

    @Override
    public final void callBackVersion(int version) {
        MyPhoneRegActivity activity = this.activity;
        if (version != -1) {
            // No comparison with a current version is made here, so any value other than -1
            // triggers a fetch with a third argument of 0.
            provider.getRsData(activity, version, 0, new MyPhoneRegDataCallback(this));
            return;
        }
        MyPhoneRegActivity.returnToHome(activity);
    }
}
