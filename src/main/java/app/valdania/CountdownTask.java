package app.valdania;

import app.chat.task.MultiTaskRunnable;

import java.util.TimerTask;

/**
 * Per-second tick of the PK clock shown to the room (scheduled on a java.util.Timer): counts the
 * remaining seconds down and has the UI thread show them (MultiTaskRunnable mode 16 for kind 0,
 * the viewer's clock, and 17 for kind 1, the running-PK clock). At 0 it stops itself.
 */
public final class CountdownTask extends TimerTask {
    public final ValdaNiaPanel panel;
    public int seconds;
    public final int kind;

    public CountdownTask(ValdaNiaPanel panel, int seconds, int kind) {
        this.panel = panel;
        this.seconds = seconds;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (seconds > 0) {
            seconds--;
        }
        panel.activity.runOnUiThread(new MultiTaskRunnable(this, kind == 0 ? 16 : 17));
        if (seconds <= 0) {
            cancel();
        }
    }
}
