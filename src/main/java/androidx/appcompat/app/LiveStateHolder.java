package androidx.appcompat.app;

import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.utils.UserActionListener;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhe;

import app.liveshow.fragment.TelraFenPageFragment;
import app.range.RoomNavigator;
import app.telrafen.handler.ShowUiTask;

/**
 * The app's holder classes that R8 merged into one class in this package (not AppCompat code):
 * the live state kept in AppGlobals.helper and ZegoRoomManager.userInfo (flag = the voice room flag,
 * value = the user id, first, cylaRaActive), the billing logger slot of MessageStore kind 9
 * (value = the transport, flag = its setup failed), and the confirm listener of the "leave the live
 * show" dialog built with (fragment, forward).
 */
public final class LiveStateHolder implements UserActionListener {

    public boolean flag;
    public Object value;
    public Object first;
    public boolean cylaRaActive;

    private final TelraFenPageFragment fragment;
    private final boolean forward;

    public LiveStateHolder() {
        this.fragment = null;
        this.forward = false;
    }

    public LiveStateHolder(TelraFenPageFragment fragment, boolean forward) {
        this.fragment = fragment;
        this.forward = forward;
    }

    /**
     * Billing logger: sends one event through the transport, unless setting the transport up
     * failed. A failure to send is logged and dropped.
     */
    public final void logEvent(zzhe event) {
        if (this.flag) {
            zzb.zzk("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        try {
            ((Transport) this.value).send(Event.ofData(event));
        } catch (Throwable t) {
            zzb.zzl("BillingLogger", "logging failed.", t);
        }
    }

    /**
     * The second button of the dialog confirms leaving the show: the live fragment is released
     * and the room list moves on (forward or back). The first keeps the show: the pager comes back
     * to its room, unlocked, the room's timers, stopped for the switch, run again, and a swipe down
     * puts back the pending room it took.
     */
    @Override
    public final void userAction(boolean confirmed) {
        if (this.fragment != null && !confirmed) {
            this.fragment.verticalPager.setNoScroll(false);
            this.fragment.verticalPager.setCurrentItem(this.fragment.pageCount);
            new ShowUiTask(this.fragment.activity, 5).run();
            if (!this.forward) {
                this.fragment.pendingImages.add(new AttentionRoomInfo(this.fragment.firstIndex, this.fragment.fallbackUrl));
            }
        }
        if (!confirmed || this.fragment == null) {
            return;
        }
        TelraFenPageFragment page = this.fragment;
        page.liveFragment.release();
        page.activity.preLiveStatus = 0;
        RoomNavigator.navigate(page.activity, page.firstIndex, this.forward ? 2 : 3, "", this.forward ? 403 : 404);
    }
}
