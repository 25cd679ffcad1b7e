/*
 * Once the fetched resource data has arrived, sends MyPhoneRegActivity back to home. It reaches
 * the activity through the version callback that made the request.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.MyPhoneRegActivity;

public final class MyPhoneRegDataCallback implements DefaultResourceProvider.GetDataCallBack {
    public final MyPhoneRegVersionCallback versionCallback;

    public MyPhoneRegDataCallback(MyPhoneRegVersionCallback myPhoneRegVersionCallback) {
        this.versionCallback = myPhoneRegVersionCallback;
    }

    @Override
    public final void callBackData() {
        MyPhoneRegActivity.returnToHome(versionCallback.activity);
    }
}
