package com.blankj.utilcode.util;

import android.os.Process;

import com.elbetix.utils.XmppManager;

/**
 * The app's exit thread (not utilcode code), started by BaseActivity.exit after every screen was
 * asked to finish: it closes the chat connection and ends the process.
 */
public final class ExitThread extends Thread {

    public ExitThread() {
        super("app-exit");
    }

    @Override
    public final void run() {
        try {
            XmppManager.getInstance().disconnect();
        } finally {
            Process.killProcess(Process.myPid());
        }
    }
}
