// Stand-in for the Zego Express SDK (not served): a stream mixing task.
package im.zego.zegoexpress.entity;

import java.util.ArrayList;

/**
 * Holds the mixer task's inputs, outputs and settings; each setter just replaces the field with
 * the object it is given, with no checks.
 */
public class ZegoMixerTask {
    public String taskID;
    public ArrayList<ZegoMixerInput> inputList = new ArrayList<>();
    public ArrayList<ZegoMixerOutput> outputList = new ArrayList<>();
    public ZegoMixerVideoConfig videoConfig = new ZegoMixerVideoConfig();
    public ZegoMixerAudioConfig audioConfig = new ZegoMixerAudioConfig();
    public String backgroundImageURL;
    public boolean enableSoundLevel;

    public ZegoMixerTask(String taskID) {
        this.taskID = taskID;
    }

    public void setInputList(ArrayList<ZegoMixerInput> inputList) {
        this.inputList = inputList;
    }

    public void setOutputList(ArrayList<ZegoMixerOutput> outputList) {
        this.outputList = outputList;
    }

    public void setVideoConfig(ZegoMixerVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    public void setAudioConfig(ZegoMixerAudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public void setBackgroundImageURL(String backgroundImageURL) {
        this.backgroundImageURL = backgroundImageURL;
    }

    public void enableSoundLevel(boolean enable) {
        this.enableSoundLevel = enable;
    }
}
