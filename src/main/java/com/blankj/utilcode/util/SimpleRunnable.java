package com.blankj.utilcode.util;

import com.elbetix.R;
import com.elbetix.utils.XmppManager;
import com.showself.utils.Utils;

import app.base.BaseActivity;

/**
 * The app's capture-free runnables, merged by R8 into one class in this package (not utilcode
 * code).
 */
public final class SimpleRunnable implements Runnable {

    public final int kind;

    public SimpleRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // The image to save could not be loaded.
                Utils.showToastRes(R.string.myApp_no_open_file);
                return;
            case 2:
                // Login screen, off the main thread: drops the chat connection left from the
                // previous session.
                XmppManager.getInstance().disconnect();
                return;
            case 3:
                // Home screen after the second back press: the launcher is already in front, now
                // every screen closes and the app ends.
                BaseActivity.exit();
                return;
            case 6:
                // Category hall: the dialog's confirm ("talk to anchor") opens the chat list.
                android.content.Context context = com.elbetix.ui.activity.ShowSelfApp.getInstance();
                android.content.Intent intent = new android.content.Intent(context, com.elbetix.ui.notificationbox.ChatMenuActivity.class);
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
