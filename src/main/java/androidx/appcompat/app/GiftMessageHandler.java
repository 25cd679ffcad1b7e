package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.elbetix.domain.CatchData;
import com.elbetix.view.CustomShowMessageView;

import java.lang.ref.WeakReference;

import app.telrafen.ui.MessageItemViews;

/**
 * The gift message handler of CustomShowMessageView (kind 1), merged by R8 into this package (not
 * AppCompat code). viewRef holds the view weakly. what 6 carries a new gift (merged into a row already
 * on screen, else shown in a new row); any other what is a row's 3 s hide timer, whose row goes.
 */
public final class GiftMessageHandler extends Handler {

    public final int kind;
    public WeakReference viewRef;

    public GiftMessageHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        CustomShowMessageView view = this.viewRef == null ? null : (CustomShowMessageView) this.viewRef.get();
        if (view == null) {
            return;
        }
        if (message.what == 6) {
            CatchData data = (CatchData) message.obj;
            if (!view.updateExistingGift(data)) {
                view.showNewMessage(data);
            }
            return;
        }
        MessageItemViews row = (MessageItemViews) message.obj;
        if (row != null) {
            row.rootLayout.clearAnimation();
            row.rootLayout.setVisibility(View.GONE);
        }
    }
}
