/*
 * Counts down a PK invite in whole seconds, refreshing the countdown text every 1000 ms and
 * closing the dialog when the time runs out.
 */
package app.dialog;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.range.MessageFormatter;
import com.elbetix.R;
import org.greenrobot.eventbus.EventBus;
import com.elbetix.event.NewsClickEvent;

public final class InviteCountdownTimer extends CountDownTimer {
    public final InviteCountdownDialog dialog;
    public final TextView countdownText;

    public InviteCountdownTimer(InviteCountdownDialog inviteCountdownDialog, long millisInFuture, TextView textView) {
        super(millisInFuture, 1000L);
        dialog = inviteCountdownDialog;
        countdownText = textView;
    }

    @Override
    public final void onFinish() {
        // Closes the dialog only; unlike the zero-second branch of onTick, it posts no PK icon
        // event.
        dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {

        // Integer division truncates: 4999 ms gives 4 and 999 ms gives 0. The value must fit in an
        // int, or parseInt throws.
        int seconds = Integer.parseInt(String.valueOf(millisUntilFinished)) / 1000;

        if (seconds > 0) {
            countdownText.setText(MessageFormatter.format(R.string.string_01b6, seconds));
        } else {
            // A tick with less than a full second left closes the dialog, stops the timer and
            // resets the PK icon.
            dialog.dismiss();
            dialog.countdownTimer.cancel();
            EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, false));
        }
    }

}
