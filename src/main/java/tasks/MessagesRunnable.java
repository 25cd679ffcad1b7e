package tasks;

import com.elbetix.ui.notificationbox.ChatMenuActivity;

/**
 * Loads a page of conversations off the main thread, then runs the UI step on the main thread.
 * Kind 8: the conversation list screen (target) gets the page of its current offset in
 * selectedList, and the refresh runnable (ui) merges it into the list.
 */
public final class MessagesRunnable implements Runnable {
    public final Object target;
    public final Runnable ui;
    public final int kind;

    public MessagesRunnable(Object target, Runnable ui, int kind) {
        this.target = target;
        this.ui = ui;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                ChatMenuActivity activity = (ChatMenuActivity) target;
                activity.selectedList = activity.chatStore.queryUserList(activity.loginInfo.getUserId(), activity.offset, activity.pageSize);
                if (ui != null && !activity.isFinishing()) {
                    activity.runOnUiThread(ui);
                }
                break;
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
