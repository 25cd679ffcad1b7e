// Stand-in for the Zego Express SDK (not served): one output of a mixer task (a stream id or URL).
package im.zego.zegoexpress.entity;

public class ZegoMixerOutput {
    public String target;

    public ZegoMixerOutput(String target) {
        this.target = target;
    }
}
