/*
 * One TimerTask class serves several periodic jobs on the show activity, chosen by mode. Mode 0
 * sends bubble status, 1 refreshes the live page, 2 retries the Openfire connection, 3 sends
 * presence heartbeats, and any other mode drains the queued message and animation lists onto the
 * GL thread. All state (counters, timers, queues, the connection) lives on the activity, so each
 * run reads and updates those fields. Work that touches the UI or GL is handed to runOnUiThread or
 * runOnGLThread, with this task passed along. Every mode except 0 checks isFinishing first and
 * cancels its own timer.
 */
package app.telrafen.handler;

import app.chat.task.MultiTaskRunnable;
import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import app.live.tasks.DispatchTask;

import java.util.List;
import java.util.TimerTask;

import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;

public final class ShowTimerTask extends TimerTask {
    public final TelraFenActivity activity;

    /**
     * Picks the job in run(); values other than 0 to 3 fall through to the queue-draining branch.
     */
    public final int mode;

    public ShowTimerTask(TelraFenActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // mode 0: 有加入人数时发送气泡状态
                try {
                    if (activity.joinCount > 0) {
                        activity.sendBubbleStatus();
                    }
                } catch (Exception e) {
                    // Exceptions are swallowed so they do not leave run(). An uncaught exception
                    // in a TimerTask ends the java.util.Timer thread and every task on it.
                    e.getMessage();
                }
                break;
            case 1:
                // mode 1: 页面结束时取消计时器，否则在 UI 线程刷新直播页
                if (activity.isFinishing()) {
                    activity.cancelGameTimer();
                } else if (activity.isShowTypeOne() && activity.isPlayingLive() && activity.liveShowFragment != null) {
                    // MultiTaskRunnable with code 9 gets this task, and through it the activity,
                    // on the UI thread.
                    activity.runOnUiThread(new MultiTaskRunnable(this, 9));
                }
                break;
            case 2:
                // mode 2: 累计 Openfire 重连次数，达到上限时提示，否则在条件满足时重新连接
                int imax = activity.maxRetries;
                if (activity.isFinishing()) {
                    if (activity.scheduleTimer != null) {
                        activity.scheduleTimer.cancel();
                        activity.scheduleTimer = null;
                    }
                } else {
                    // A tick that finds the chat signed in is no failure, and the chain ends.
                    if (activity.messageHolder != null && activity.messageHolder.connection != null
                            && activity.messageHolder.connection.isConnected()
                            && activity.messageHolder.connection.isAuthenticated()) {
                        break;
                    }
                    // gameMode counts failed ticks across runs. With maxRetries 5, the fifth
                    // failure alerts; the broadcaster stops there, while a viewer is toasted again
                    // at 10, 15 and so on.
                    activity.gameMode++;
                    Utils.log("of连接失败正在重连次数：" + activity.gameMode);
                    // On the broadcaster side the alert also cancels and nulls scheduleTimer, so
                    // no further retries run.
                    if (activity.isPushStream && activity.gameMode % imax == 0) {
                        // 主播端
                        activity.runOnUiThread(new OpenfireFailureRunnable(this, 0));
                        if (activity.scheduleTimer != null) {
                            activity.scheduleTimer.cancel();
                            activity.scheduleTimer = null;
                        }
                    } else {
                        // 用户公共端
                        if (!activity.isPushStream && activity.gameMode % imax == 0) {
                            activity.runOnUiThread(new OpenfireFailureRunnable(this, 1));
                        }

                        // Reconnects only while the activity is in the foreground with a logged-in
                        // user, meaning a user id other than 0.
                        if (activity.isForeground && activity.loginInfo.getUserId() != 0) {
                            if (Utils.isNetworkAvailable(activity.getApplicationContext())) {
                                if (activity.messageHolder != null) {
                                    if (activity.messageHolder.connection == null
                                            || !activity.messageHolder.connection.isConnected()
                                            || !activity.messageHolder.connection.isAuthenticated()) {
                                        // connectOpenfire receives the running failure count.
                                        activity.connectOpenfire(activity.gameMode);
                                    }
                                }
                            } else {
                                // Without a network, a new mode-2 task is scheduled once after
                                // timeoutMs. A new instance is needed because java.util.Timer
                                // rejects a TimerTask that was already scheduled. scheduleTimer
                                // must be non-null here.
                                activity.pendingTask = new ShowTimerTask(activity, 2);
                                activity.scheduleTimer.schedule(activity.pendingTask, activity.timeoutMs);
                            }
                        } else {
                            activity.loginInfo.getUserId();
                        }
                    }
                }
                break;
            case 3:
                // mode 3: 发送 XMPP Presence 保活包
                if (activity.isFinishing()) {
                    activity.cancelHeartbeat();
                } else if (activity.isPushStream && activity.isForeground && activity.loginInfo.getUserId() != 0) {
                    try {
                        // mainPageIndex counts heartbeats. Ticks 1 to 3 are logged, then only 100,
                        // 200 and so on.
                        activity.mainPageIndex++;
                        // 前三次及每第 100 次打印日志
                        if (activity.mainPageIndex > 3) {
                            if (activity.mainPageIndex % 100 == 0) {
                                Utils.log("openfire链接成功，开始轮询出席状态---》》" + activity.mainPageIndex);
                            }
                        } else {
                            Utils.log("openfire链接成功，开始轮询出席状态---》》" + activity.mainPageIndex);
                        }
                        // messageHolder itself is not null-checked. A null holder throws inside
                        // the try and lands in the catch, like a send failure.
                        if (activity.messageHolder.connection != null) {
                            Presence presence = new Presence(Presence.Type.available);
                            activity.messageHolder.connection.sendPacket(presence);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Utils.log("xmpp异常会导致出席验证出现异常,当前重连次数:" + activity.gameMode);
                        // gameMode is not incremented here. A failure swaps the heartbeat for a
                        // scheduled reconnect only when the current reconnect count is a multiple
                        // of maxRetries; otherwise the next tick simply sends again.
                        if (activity.gameMode % activity.maxRetries == 0) {
                            activity.scheduleReconnect();
                            activity.cancelHeartbeat();
                        }
                    }
                }
                break;
            default:
                // 其他: 从队列取出消息/动画，分发到 GL 线程
                List<JSONObject> animations = activity.pendingAnimations;
                // Each tick takes at most one message and one animation.
                List<JSONObject> messages = activity.pendingMessages;
                try {
                    if (activity.isFinishing()) {
                        activity.cancelMainTimer();
                    } else {
                        if (messages != null && !messages.isEmpty()) {
                            // A message is removed only when cocos is ready, the GL view exists
                            // and logUploading is set. If canShowGame() is then false, the removed
                            // message is dropped, not put back.
                            if (activity.cocosReady && activity.mGLSurfaceView != null && ShowSelfApp.getInstance().logUploading) {
                                JSONObject messageObject = messages.remove(0);
                                if (activity.canShowGame()) {
                                    activity.runOnGLThread(new DispatchTask(this, messageObject, 18));
                                }
                            }
                        }

                        // canRefresh allows one animation at a time. FaceUnityParseRunnable clears
                        // it, and FaceUnityPropRunnable sets it again once the effect's faceTime
                        // has passed.
                        if (animations != null && !animations.isEmpty() && activity.canRefresh) {
                            JSONObject animationObject = animations.remove(0);
                            if (activity.canShowGame()) {
                                activity.runOnGLThread(new FaceUnityParseRunnable(this, animationObject));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                break;
        }
    }

}
