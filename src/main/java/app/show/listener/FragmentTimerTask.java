/*
 * Timer callback that moves work onto the UI thread of the fragment's activity, running
 * SwitchRunnable mode 8 with this task, which carries flag, count, label and a tick counter.
 */
package app.show.listener;

import app.hall.SwitchRunnable;

import com.elbetix.show.fragment.YJLiveShowFragment;

import java.util.TimerTask;

/**
 * 定时把任务切回 fragment 所在 Activity 的 UI 线程执行。
 */
public final class FragmentTimerTask extends TimerTask {

    public final YJLiveShowFragment fragment;

    public final int flag;

    public final int count;

    public final String label;

    public FragmentTimerTask(YJLiveShowFragment fragment, int flag, int count, String label) {
        this.fragment = fragment;
        this.flag = flag;
        this.count = count;
        this.label = label;
    }

    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int tick = 0;

    @Override
    public final void run() {
        // When the activity reference is null, this run does nothing.
        if (this.fragment.liveActivity != null) {
            this.fragment.liveActivity.runOnUiThread(new SwitchRunnable(this, 8));
        }
    }
}
