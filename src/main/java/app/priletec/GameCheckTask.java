/*
 * A Runnable that runs one of two retry checks on a PullStreamManager, and does nothing while the
 * session is paused. Kind 0 restarts stream pulling up to five times, then reports -106. Any other
 * kind restarts publishing of the main stream while mixEnabled is false, posts itself again after
 * 3 seconds, and reports -105 once frameIndex reaches 5.
 */
package app.priletec;

import app.base.AppUtils;
import app.state2.AppGlobals;

import im.zego.zegoexpress.constants.ZegoPublishChannel;

public final class GameCheckTask implements Runnable {
    public final int kind;
    public final PullStreamManager session;

    @Override
    public final void run() {
        switch (this.kind){
            case 0:{
                if (!session.paused){
                    // Either condition means no retry is needed, so the counter resets and a later
                    // failure starts counting from zero.
                    if (session.pkStarted || ((session).streamIds.size() <= 0)) {
                        session.pullRetryTime = 0;
                    }else if ((session).pullRetryTime >= 5) {
                        session.pullRetryTime = 0;
                        session.liveController.controller.cameraView.onPushStateChanged(-106);
                        AppUtils.logError("----game-checkGamePull->>" + "-106");
                    }else {
                        // A check that sees 4 raises the count to 5 and pulls again. The next
                        // check sees 5, stops retrying and reports -106.
                        session.pullRetryTime += 1;
                        session.startPullingStreams();
                        session.scheduleStreamPull();
                    }
                }
                break;
            }
            default:{
                if(!session.paused) {
                    if (!session.mixEnabled) {
                        session.engine.startPublishingStream((String) AppGlobals.billingClient.streamId, ZegoPublishChannel.MAIN);
                        int frameIndex = session.frameIndex;
                        // The publish call above still runs before -105 is reported. After that no
                        // further check is posted and frameIndex is not reset here.
                        if(frameIndex >= 5){
                            session.liveController.controller.cameraView.onPushStateChanged(-105);
                        }else if(!session.mixEnabled){
                            session.frameIndex = frameIndex + 1;
                            AppUtils.logError("----game-checkGamePush->>-105");
                            session.handler.postDelayed(new GameCheckTask(session, 1), 3000L);
                        }
                    }else {
                        session.frameIndex = 0;
                    }
                    break;
                }
            }
        }

    }

    public GameCheckTask(PullStreamManager session, int kind) {
        super();
        this.kind = kind;
        this.session = session;
    }
}
