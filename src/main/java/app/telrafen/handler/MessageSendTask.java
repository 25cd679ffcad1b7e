/*
 * Runs one of two jobs for TelraFenActivity, chosen by mode. Mode 0 shows the first pending room
 * message in a dialog, capped by a per-day count stored through AppUtils. Any other mode passes
 * the stored state to appToCocoXMPPState with a fixed first argument of 2.
 */
package app.telrafen.handler;

import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.SharedHolders;
import app.misc.helpers.VariantHolder;
import app.resource.ResourceLookup;

import java.util.ArrayList;

public final class MessageSendTask implements Runnable {

    public final int mode;
    public final TelraFenActivity activity;
    public final int state;

    public MessageSendTask(TelraFenActivity activity, int state, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (mode) {
            default: {
                int st = this.state;
                this.activity.appToCocoXMPPState(2, st);
                break;
            }
            case 0: {
                TelraFenActivity ctx = this.activity;
                if (((ArrayList) ctx.roomLoader.pendingMessages).size() > 0) {
                    // 按天计数，超过每日上限后不再发送
                    String today = Utils.getTodayDate();
                    // When the stored date is not today, the count is reset to 0 under today's
                    // date, so the cap applies per calendar day.
                    if (!AppUtils.getDailyDate().equals(today)) {
                        AppUtils.saveDailyDateAndTimes(0, today);
                    }
                    int sentToday = AppUtils.getDailyTimes();
                    // Example: with a limit of 5 and 4 sent today, the count becomes 5 and the
                    // dialog shows. At 5, nothing more is shown until the date changes.
                    if (sentToday < ResourceLookup.getPmDayLimit()) {
                        sentToday++;
                        AppUtils.saveDailyDateAndTimes(sentToday, today);
                        MessageInfo msgInfo = (MessageInfo) ((ArrayList) ctx.roomLoader.pendingMessages).get(0);
                        SharedHolders.sharedListener.showMessageDialog(ctx, "room", msgInfo, (MessageUserInfo) ctx.roomLoader.messageUser, new VariantHolder(this, msgInfo, 25));
                    }
                }
                break;
            }
        }
    }
}
