/*
 * Posted by CategoryHallFragment to run the task of whichever tab is selected when it fires: mode
 * 0 comes from scheduleRefresh, other modes from the reset event.
 */
package app.liveshow.fragment;

public final class RefreshRunnable implements Runnable {
    public final int mode;
    public final CategoryHallFragment owner;

    public RefreshRunnable(CategoryHallFragment categoryHallFragment, int mode) {
        this.mode = mode;
        this.owner = categoryHallFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // scheduleRefresh posts mode 0 only after finding a task for the tab, and it
                // clears pending posts when a page is selected.
                final CategoryHallFragment hall = this.owner;
                ((TimedTask) hall.refreshTasks.get(hall.currentIndex)).execute();
                return;
            default:
                final CategoryHallFragment hall2 = this.owner;
                TimedTask timedTask = (TimedTask) hall2.refreshTasks.get(hall2.currentIndex);
                if (timedTask != null) {
                    timedTask.execute();
                    return;
                }
                return;
        }
    }
}
