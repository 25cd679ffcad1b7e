/*
 * A Thread subclass whose mode picks the job and decides how target is cast. Modes 0, 1, 3 and 4
 * log in to XMPP for a chat screen and send that screen's pending text to its peer uid. A finally
 * block then posts a title update to the UI thread, chosen by isLoggedIn, so the title is set even
 * when login throws. Mode 2 downloads an update file and reports through the service's Handler,
 * and mode 5 reposts stored runnables. The three-argument constructor makes a mode-6 worker that
 * runs a given Runnable; the first constructor gives Thread no Runnable, and only mode 6 calls
 * super.run().
 */
package app.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import app.chat.task.ServiceCenterTextRunnable;
import app.chat.task.SetTextRunnable;
import app.misc.helpers.VariantHolder;

import com.elbetix.service.UpdateService;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.utils.ImageFileUtils;
import com.elbetix.utils.XmppManager;
import com.showself.ui.show.TelraFenActivity;

import java.util.Iterator;
import java.util.Map;

public final class WithdrawBaseLevel extends Thread {
    /**
     * Set by the caller, or fixed at 6 by the three-argument constructor, which falls to the
     * default branch.
     */
    public final int mode;
    /**
     * Cast per mode to a ChatView, ChatInputView, UpdateService, ChatActivity,
     * ChatServiceCenterActivity, VariantHolder or the z1.a_2 config.
     */
    public final Object target;

    public WithdrawBaseLevel(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ChatView chatView = (ChatView) target;
                TelraFenActivity telraFenActivity = chatView.activity;
                try {
                    // A null loginInfo throws NullPointerException here, which the catch below
                    // swallows; the finally still reports the state as not logged in.
                    chatView.chatService.login(chatView.loginInfo.getUserId());
                    XmppManager xmppManager = chatView.chatService;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Appending to an empty string turns the int uid into its decimal text, so
                    // 1234 becomes "1234".
                    stringBuilder.append("");
                    stringBuilder.append(chatView.targetUid);
                    xmppManager.sendMessage2(stringBuilder.toString(), chatView.lastMessage);
                } catch (Exception ex) {
                    // the title below reflects whether the login succeeded
                } finally {
                    // Views may only be touched on the UI thread, so the title task goes through
                    // runOnUiThread: SetTextTask mode 0 for a live session, 1 otherwise.
                    if (chatView.chatService.isLoggedIn()) {
                        telraFenActivity.runOnUiThread(new SetTextTask(this, 0));
                    } else {
                        telraFenActivity.runOnUiThread(new SetTextTask(this, 1));
                    }
                }
            }
            break;

            case 1: {
                ChatInputView chatInputView = (ChatInputView) target;
                Activity activity = chatInputView.activity;
                try {
                    // Same sequence as mode 0 for a ChatInputView, whose XMPP manager field is
                    // utils and whose pending text is pendingText.
                    chatInputView.utils.login(chatInputView.loginInfo.getUserId());
                    XmppManager xmppManager = chatInputView.utils;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append(chatInputView.fuid);
                    xmppManager.sendMessage2(stringBuilder.toString(), chatInputView.pendingText);
                } catch (Exception ex) {
                    // the title below reflects whether the login succeeded
                } finally {
                    if (chatInputView.utils.isLoggedIn()) {
                        activity.runOnUiThread(new SetStatusTextTask(this, 0));
                    } else {
                        activity.runOnUiThread(new SetStatusTextTask(this, 1));
                    }
                }
            }
            break;
            case 2: {
                UpdateService updateService = (UpdateService) target;
                Handler handler = updateService.updateTask;
                Message message = new Message();
                try {
                    // The file is downloaded to the temp file path, and a result above 0 sends
                    // what = 1 to updateTask.
                    if (updateService.downloadFile(UpdateService.downloadUrl, ImageFileUtils.tempFile.toString()) > 0) {
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (Exception ex) {
                    // Any exception during the download sends what = 0 instead.
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
            break;
            case 3: {
                ChatActivity chatActivity = (ChatActivity) target;
                try {
                    // ChatActivity variant: heartbeatJson is sent to friendUid, and
                    // SetTextRunnable shows the outcome.
                    chatActivity.connectionManager.login(chatActivity.loginInfo.getUserId());
                    XmppManager xmppManager = chatActivity.connectionManager;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append(chatActivity.friendUid);
                    xmppManager.sendMessage2(stringBuilder.toString(), chatActivity.heartbeatJson);
                } catch (Exception ex) {
                    // the title below reflects whether the login succeeded
                } finally {
                    if (chatActivity.connectionManager.isLoggedIn()) {
                        chatActivity.runOnUiThread(new SetTextRunnable(this, 0));
                    } else {
                        chatActivity.runOnUiThread(new SetTextRunnable(this, 1));
                    }
                }
            }
            break;
            case 4: {
                ChatServiceCenterActivity chatServiceCenterActivity = (ChatServiceCenterActivity) target;
                try {
                    // ChatServiceCenterActivity variant: statusMessage is sent to customerUserId,
                    // and ServiceCenterTextRunnable shows the outcome.
                    chatServiceCenterActivity.xmppManager.login(chatServiceCenterActivity.loginInfo.getUserId());
                    XmppManager xmppManager = chatServiceCenterActivity.xmppManager;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("");
                    stringBuilder.append(chatServiceCenterActivity.customerUserId);
                    xmppManager.sendMessage2(stringBuilder.toString(), chatServiceCenterActivity.statusMessage);
                } catch (Exception ex) {
                    // the title below reflects whether the login succeeded
                } finally {
                    if (chatServiceCenterActivity.xmppManager.isLoggedIn()) {
                        chatServiceCenterActivity.runOnUiThread(new ServiceCenterTextRunnable(this, 0));
                    } else {
                        chatServiceCenterActivity.runOnUiThread(new ServiceCenterTextRunnable(this, 1));
                    }
                }
            }
            break;
            case 5: {
                // Holding the holder's lock keeps other code synchronised on it from changing the
                // map mid-loop. A null or empty map ends the thread at once.
                synchronized ((VariantHolder) target) {
                    if (((VariantHolder) target).second == null) {
                        return;
                    }
                    if (((Map) ((VariantHolder) target).second).size() == 0) {
                        return;
                    }
                    Iterator it = ((Map) ((VariantHolder) target).second).entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ((Handler) ((VariantHolder) target).first).removeCallbacks((Runnable) entry.getValue());
                        ((Handler) ((VariantHolder) target).first).post((Runnable) entry.getValue());
                    }
                }
            }
            break;
            default:
                // executor thread: background priority, optionally failing on network access
                Process.setThreadPriority(9);
                // When the config's b field is true, StrictMode kills this thread on any network
                // access from it.
                if (((z1.a_2) target).b) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    // Runs the Runnable from the three-argument constructor. Any Throwable is
                    // logged at level 6 (Log.ERROR) under the tag when that level is loggable, and
                    // it does not reach the thread's uncaught-exception handler.
                    super.run();
                } catch (Throwable e) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", e);
                    }
                }
        }
    }

    /**
     * Builds a named worker thread around runnable; mode 6 sends run() to the default branch.
     */
    public WithdrawBaseLevel(z1.a_2 executorConfig, Runnable runnable, String name) {
        super(runnable, name);
        this.mode = 6;
        this.target = executorConfig;
    }
}
