package app.dialog;

import android.os.CountDownTimer;

import app.valdania.ValdaNiaPanel;

/**
 * One-second countdown for the PK screens; kind picks the target:
 * 0, a CountdownDialog: its result text shows the time left of the PK match search, and the
 * dialog closes when it runs out;
 * 4, a ValdaNiaPanel: the anchor's PK clock shows the time left and ends on "00:00".
 */
public final class CountDownTickTimer extends CountDownTimer {
    public final Object target;
    public final int kind;

    public CountDownTickTimer(Object target, long millis, int kind) {
        super(millis, 1000L);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000L);
        if (kind == 4) {
            ValdaNiaPanel panel = (ValdaNiaPanel) target;
            panel.views.pkTimeText.setText(panel.formatTime(String.valueOf(seconds)));
        } else {
            CountdownDialog dialog = (CountdownDialog) target;
            dialog.remainingSeconds = seconds;
            dialog.showRemaining();
        }
    }

    @Override
    public void onFinish() {
        if (kind == 4) {
            ((ValdaNiaPanel) target).views.pkTimeText.setText("00:00");
        } else {
            ((CountdownDialog) target).dismiss();
        }
    }
}
