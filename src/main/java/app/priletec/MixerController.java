/*
 * Builds and starts an audio mixing task for the voice room. startMixing returns at once unless
 * ready is true. It then puts the stream id in AppGlobals.text first in the input list, followed
 * by every id in inputStreams, sets the push URL as the only output, and starts the task with a
 * kind 0 MixerStartCallback. mixerTask, engine, mixerSize and inputStreams must already be set
 * when ready is true.
 */
package app.priletec;

import android.graphics.Rect;

import app.base.AppUtils;
import app.state2.AppGlobals;
import app.stats.PlayStats;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoMixerInputContentType;
import im.zego.zegoexpress.entity.ZegoMixerInput;
import im.zego.zegoexpress.entity.ZegoMixerOutput;
import im.zego.zegoexpress.entity.ZegoMixerTask;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import live.zego.LiveEngineManager;

/**
 * 语音房混流
 */
public final class MixerController {
    public LiveEngineManager mixerInfo;
    public ZegoMixerTask mixerTask;//混流任务
    public ZegoExpressEngine engine;
    public boolean started;
    public boolean stopping;
    public String localStreamId;
    public boolean ready;//是否可以开始混流
    public PlayStats mixerSize;//混流画面W=mixerSize.endTime, H=mixerSize.durationSec
    public CopyOnWriteArrayList inputStreams;//参与混流的所有拉流的streamId

    public final void startMixing() {
        CopyOnWriteArrayList newStreams = this.inputStreams;
        if (!this.ready) {
            return;
        }

        ArrayList<ZegoMixerInput> mixerInputList = new ArrayList();
        // The first input gets a rectangle the size of the mix output. For example, endTime 360
        // and durationSec 640 give Rect(0,0,360,640). The inputs added in the loop are audio-only
        // and get an empty rectangle.
        mixerInputList.add(new ZegoMixerInput(AppGlobals.text, ZegoMixerInputContentType.AUDIO, new Rect(0,0, this.mixerSize.endTime, this.mixerSize.durationSec)));
        int i = 0;
        for ( ; i < newStreams.size(); i++) {
                mixerInputList.add(new ZegoMixerInput((String) newStreams.get(i), ZegoMixerInputContentType.AUDIO, new Rect(0,0,0,0)));
        }

        this.mixerTask.setInputList(mixerInputList);
        ZegoMixerOutput mixerOutputList = new ZegoMixerOutput((String) AppGlobals.billingClient.pushUrl);
        ArrayList outputLists = new ArrayList();
        outputLists.add(mixerOutputList);

        this.mixerTask.setOutputList(outputLists);
        AppUtils.logError("语音房开始混流");
        this.engine.startMixerTask(mixerTask, new MixerStartCallback(0));

    }
}
