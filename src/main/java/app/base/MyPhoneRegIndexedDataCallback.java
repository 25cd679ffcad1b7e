/*
 * This is the completion step for the data fetch made by MyPhoneRegIndexedVersionCallback. Once
 * the data arrives, it calls returnToHome on the activity held by that version callback.
 */
package app.base;

import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.MyPhoneRegActivity;

public final class MyPhoneRegIndexedDataCallback implements DefaultResourceProvider.GetDataCallBack {
    public final MyPhoneRegIndexedVersionCallback versionCallback;

    public MyPhoneRegIndexedDataCallback(MyPhoneRegIndexedVersionCallback myPhoneRegIndexedVersionCallback) {
        this.versionCallback = myPhoneRegIndexedVersionCallback;
    }

    @Override
    public final void callBackData() {
        MyPhoneRegActivity.returnToHome(versionCallback.activity);
    }
}
