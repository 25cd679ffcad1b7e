package com.facebook.appevents.codeless;

import android.app.Activity;
import android.content.Context;

import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.RequestCallback;
import com.elbetix.domain.ConvertMoneyInfo;
import com.elbetix.ui.activity.ConvertMoneyActivity;
import com.elbetix.utils.UserActionListener;

import java.util.HashMap;

import app.net.MapHolder;
import app.profile.WalletExchangeFragment;

/**
 * The app's callbacks built with two objects, merged by R8 into one class in this package (not
 * Facebook SDK code). Kinds 3 and 4 are the voice room's request callbacks: the answer goes on to
 * the callback they carry while the room's screen is still there. Kinds 5 and 6 confirm a
 * diamond exchange (task 20011 with the item's c_id).
 */
public final class TwoObjectCallback implements RequestCallback, UserActionListener {

    public final Object target;
    public final Object payload;
    public final int kind;

    public TwoObjectCallback(Object first, Object second, int kind) {
        this.target = first;
        this.payload = second;
        this.kind = kind;
    }

    @Override
    public final void onRequestFinish(BaseHttpRequest request, Object result) {
        switch (this.kind) {
            case 3:
            case 4: {
                Context context = request.context;
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                ((RequestCallback) this.payload).onRequestFinish(request, result);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void userAction(boolean secondButton) {
        switch (this.kind) {
            case 5: {
                // The second button of this dialog is the positive one.
                if (!secondButton) {
                    return;
                }
                ConvertMoneyActivity activity = (ConvertMoneyActivity) this.target;
                HashMap map = new HashMap();
                map.put("c_id", Integer.valueOf(((ConvertMoneyInfo) this.payload).getC_id()));
                activity.addTask(new MapHolder(map, 20011), activity);
                return;
            }
            case 6: {
                // "OK" is the first button here.
                if (secondButton) {
                    return;
                }
                WalletExchangeFragment fragment = (WalletExchangeFragment) this.target;
                HashMap map = new HashMap();
                map.put("c_id", Integer.valueOf(((ConvertMoneyInfo) this.payload).getC_id()));
                fragment.activity.addTask(new MapHolder(map, 20011), fragment.activity, fragment.mHandler);
                return;
            }
            default:
                return;
        }
    }
}
