/*
 * Runs the main PK clock as a one-second countdown that writes the remaining time as mm:ss into
 * the controller's countdownText. For PK type 1, while the activity pushes its stream, it also
 * switches the controller's soon and end icons. bindPkInfo creates and starts it, cancelling any
 * earlier clock first. When endOnFinish is set, onFinish calls endPk, which cancels the
 * controller's timers and hides the PK views.
 */
package app.valdania;

import android.os.CountDownTimer;
import android.view.View;

public final class PkClockTimer extends CountDownTimer {
    public final PkController pk;
    public final boolean endOnFinish;
    public final int pkType;

    public PkClockTimer(PkController pkController, long millis, boolean endOnFinish, int pkType) {
        super(millis, 1000L);
        this.pk = pkController;
        this.endOnFinish = endOnFinish;
        this.pkType = pkType;
    }

    @Override
    public final void onFinish() {
        PkController p = this.pk;
        p.countdownText.setText("00:00");
        if (this.endOnFinish) {
            p.endPk();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        String valueOf = String.valueOf(millisUntilFinished);
        // Seconds are truncated, so 9999 ms left counts as 9 seconds. parseInt needs the remaining
        // milliseconds to fit in an int.
        int seconds = Integer.parseInt(valueOf) / 1000;
        StringBuffer sb = new StringBuffer();
        int minutes = seconds / 60;
        // Minutes are padded to two digits but not capped. For example, 125000 ms gives 2 minutes
        // and 5 seconds, shown as 02:05, and 6000 seconds shows as 100:00.
        if (minutes >= 10) {
            sb.append(minutes);
            sb.append(":");
        } else if (minutes < 10 && minutes > 0) {
            sb.append("0");
            sb.append(minutes);
            sb.append(":");
        } else {
            sb.append("00");
            sb.append(":");
        }
        int remainingSeconds = seconds % 60;
        if (remainingSeconds >= 10) {
            sb.append(remainingSeconds);
        } else if (remainingSeconds < 10 && remainingSeconds > 0) {
            sb.append("0");
            sb.append(remainingSeconds);
        } else {
            sb.append("00");
        }

        PkController p = this.pk;
        p.countdownText.setText(sb);

        if (this.pkType == 1 && p.activity.isPushStream) {
            // The timer's phase picks the icon: clocks that end the PK drive soonIcon and the
            // others drive endIcon. Each change first checks the current visibility, so
            // setVisibility is not called on every tick.
            if (this.endOnFinish) {
                // the soon icon is shown between 170 and 10 seconds left
                if (seconds <= 170 && seconds > 10 && p.soonIcon.getVisibility() != View.VISIBLE) {
                    // While soonIconShown is true the icon stays hidden; endPk resets the flag.
                    if (!p.soonIconShown) {
                        p.soonIcon.setVisibility(View.VISIBLE);
                    }
                } else if ((seconds <= 10 || seconds > 170) && p.soonIcon.getVisibility() != View.GONE) {
                    p.soonIcon.setVisibility(View.GONE);
                }
            } else {
                // the end icon stays visible until the last ten seconds
                if (seconds <= 10 && p.endIcon.getVisibility() == View.VISIBLE) {
                    p.endIcon.setVisibility(View.GONE);
                } else if (seconds > 10 && p.endIcon.getVisibility() == View.GONE) {
                    p.endIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
